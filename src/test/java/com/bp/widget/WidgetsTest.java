/*
 * Checks RoundImageView, RoundImageView1 and CircleProgressBar by building each one from an
 * attribute set or from code, laying it out at a fixed size and drawing it into RecordingCanvas.
 * That canvas hands clipPath on to a real bitmap canvas but stores the path first. Its circle, arc
 * and text methods draw nothing and only log their radius, sweep, text, colours and geometry. The
 * assertions therefore see exactly what each widget asked the canvas to do.
 */
package com.bp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;

import com.prisanex.activity.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import live.wallpaper.t910000651.R;

public class WidgetsTest extends AppTestBase {

    /** A canvas that records the calls the widgets make. */
    static class RecordingCanvas extends Canvas {
        final List<String> calls = new ArrayList<>();
        final List<Integer> arcColors = new ArrayList<>();
        Path clip;
        int textColor;
        float centreX;
        float centreY;
        RectF arcOval;

        /**
         * A 200 by 200 bitmap backs the canvas, which is enough for the largest view drawn here,
         * 200 by 120.
         */
        RecordingCanvas() {
            super(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        }

        @Override
        public boolean clipPath(Path path) {
            // The very Path object is kept, so a test can use assertSame to show the widget clips
            // to its own path field and not to a copy.
            clip = path;
            return super.clipPath(path);
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            calls.add("circle " + radius);
            centreX = cx;
            centreY = cy;
        }

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            calls.add("arc " + sweepAngle);
            arcColors.add(paint.getColor());
            // The oval is copied, so a later change to the widget's RectF cannot alter what was
            // recorded.
            arcOval = new RectF(oval);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            calls.add("text " + text);
            textColor = paint.getColor();
        }
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void roundImageViewsClipToOneRadiusOrToFourCorners() {
        // With one radius of 12px, the clip is the view's own path and its bounds cover the whole
        // 100 by 60 view.
        AttributeSet one = Robolectric.buildAttributeSet().addAttribute(R.attr.riv_round_radius, "12px").build();
        RoundImageView uniform = new RoundImageView(activity(), one);
        uniform.layout(0, 0, 100, 60);
        RecordingCanvas canvas = new RecordingCanvas();
        uniform.draw(canvas);
        assertSame(uniform.path, canvas.clip);
        RectF bounds = new RectF();
        canvas.clip.computeBounds(bounds, true);
        assertEquals(new RectF(0, 0, 100, 60), bounds);
        assertEquals(12f, uniform.radius, 0f);

        // Four corner radii go into RoundImageView1's four separate fields, while its single
        // radius stays 0 because none was given.
        AttributeSet four = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.riv_left_top_radius, "1px")
                .addAttribute(R.attr.riv_right_top_radius, "2px")
                .addAttribute(R.attr.riv_left_bottom_radius, "3px")
                .addAttribute(R.attr.riv_right_bottom_radius, "4px").build();
        RoundImageView1 corners = new RoundImageView1(activity(), four);
        assertEquals(1f, corners.left_top_rad, 0f);
        assertEquals(2f, corners.right_top_rad, 0f);
        assertEquals(3f, corners.left_bottom_rad, 0f);
        assertEquals(4f, corners.right_bottom_rad, 0f);
        assertEquals(0f, corners.radius, 0f);

        // Only the top-left and bottom-right corners get a 20px radius. Region.setPath turns the
        // path into pixels inside the view's bounds. Points 1,1 and 98,58 lie in the rounded
        // corners and fall outside the clip, while 1,58 and 98,1 in the square corners stay
        // inside.
        AttributeSet diagonal = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.riv_left_top_radius, "20px")
                .addAttribute(R.attr.riv_right_bottom_radius, "20px").build();
        RoundImageView rounded = new RoundImageView(activity(), diagonal);
        rounded.layout(0, 0, 100, 60);
        Region clip = new Region();
        clip.setPath(rounded.path, new Region(0, 0, 100, 60));
        assertFalse(clip.contains(98, 58));
        assertTrue(clip.contains(1, 58));
        assertTrue(clip.contains(98, 1));
        assertFalse(clip.contains(1, 1));
    }

    @Test
    public void circleProgressBarDrawsItsRingAndTextAndTheArcOnceAMaximumIsSet() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cpb_text, "42%")
                .addAttribute(R.attr.cpb_text_color, "#ff0000")
                .addAttribute(R.attr.cpb_text_size, "20px")
                .addAttribute(R.attr.cpb_progress_width, "4px")
                .addAttribute(R.attr.cpb_stroke_width, "2px")
                .addAttribute(R.attr.cpb_progress_color, "#00ff00")
                .addAttribute(R.attr.cpb_stroke_color, "#0000ff").build();
        CircleProgressBar bar = new CircleProgressBar(activity(), attrs);
        // For this 120 by 120 view with a 4px progress width and a 2px stroke, the drawn circle
        // has radius 54, which is 6 less than half the side.
        bar.layout(0, 0, 120, 120);

        RecordingCanvas idle = new RecordingCanvas();
        bar.draw(idle);
        // Before any maximum is set, one draw gives a circle, a full 360-degree arc in the
        // progress colour and then the text, in that order.
        assertEquals(List.of("circle 54.0", "arc 360.0", "text 42%"), idle.calls);
        assertEquals(Color.RED, idle.textColor);
        assertEquals(Color.GREEN, (int) idle.arcColors.get(0));

        // 30 out of 120 gives a sweep of 360 × 30 / 120 = 90 degrees. Three arcs are drawn: two in
        // the stroke colour, then the progress arc in green.
        bar.setMaxProgress(120);
        bar.updateProgress(30);
        RecordingCanvas progress = new RecordingCanvas();
        bar.draw(progress);
        assertTrue(progress.calls.containsAll(List.of("arc 90.0")));
        assertEquals(List.of(Color.BLUE, Color.BLUE, Color.GREEN), progress.arcColors);
    }

    @Test
    public void circleProgressBarMadeInCodeWithoutTextDrawsItsRingCentredInAWideView() {
        // Built in code without attributes, the bar draws empty text. In a 200 by 120 view the
        // ring follows the shorter side: its centre is at (100, 60) with radius 59. The arc oval
        // is 100 ± 59 across and 60 ± 59 down, that is 41 to 159 by 1 to 119.
        CircleProgressBar bar = new CircleProgressBar(activity());
        bar.layout(0, 0, 200, 120);

        RecordingCanvas canvas = new RecordingCanvas();
        bar.draw(canvas);
        assertEquals(List.of("circle 59.0", "arc 360.0", "text "), canvas.calls);
        assertEquals(100f, canvas.centreX, 0f);
        assertEquals(60f, canvas.centreY, 0f);
        assertEquals(new RectF(41, 1, 159, 119), canvas.arcOval);
    }
}
