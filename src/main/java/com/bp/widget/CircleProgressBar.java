/*
 * Custom view that draws a round progress indicator: a filled inner disc, a full ring, a centred
 * label and a clockwise arc from twelve o'clock proportional to progress over maxProgress.
 * Colours, widths and text come from XML attributes read once in init into four paints; onDraw
 * recomputes centre and radius from the current size on every frame, and the update methods only
 * store progress and request a redraw.
 */
package com.bp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import live.wallpaper.t910000651.R;

public class CircleProgressBar extends View{
    private static final String TAG = "CircleProgressBar";

    private int progress_color;
    private int progress_inner;
    private int stroke_color;

    public void setText(String text) {
    }

    /**
     * Ring widths in pixels; both are subtracted from half the shorter side to give the inner
     * radius.
     */
    private float progressWidth;
    private float strokeWidth;
    private CharSequence text;
    private int textColor;
    private float textSize;

    /**
     * Zero until setMaxProgress is called; while zero, onDraw skips the progress arc.
     */
    private long maxProgress = 0;
    private long progress = 0;

    private Paint mPaint;
    private Paint mStrokePaint;
    private Paint mProgressPaint;

    private RectF strokeOvel;
    private RectF progressOvel;
    private Paint textPaint;

    /**
     * Centre and inner radius, recomputed at the start of every onDraw from the view size.
     */
    private float x;
    private float y;
    private float radio;


    /**
     * Without attributes every value takes its default.
     */
    public CircleProgressBar(Context context) {
        super(context);
        init(context,null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }


    /**
     * Reads each attribute of the CircleProgressBar styleable with its fallback: colours and text
     * size from resources, stroke width 0 and progress width 1 pixel. All reads must happen before
     * recycle at the end.
     */
    private void init(Context context, AttributeSet attrs) {
        //获取自定义的样式，下标为R.styleable.CircleProgressBar中属性的位置
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);

        text = typedArray.getText(R.styleable.CircleProgressBar_cpb_text);
        // Without the attribute the text is empty.
        if (text == null) {
            text = "";
        }
        Log.d(TAG,text.toString());
        textColor = typedArray.getColor(R.styleable.CircleProgressBar_cpb_text_color,getResources().getColor(R.color.fontWhite));


        textSize = typedArray.getDimension(R.styleable.CircleProgressBar_cpb_text_size,getResources().getDimension(R.dimen.fontSizeTitle));
        Log.d(TAG,"textSize = "+textSize);
        strokeWidth = typedArray.getDimension(R.styleable.CircleProgressBar_cpb_stroke_width, 0);
        progressWidth = typedArray.getDimension(R.styleable.CircleProgressBar_cpb_progress_width, 1);
        Log.i(TAG,"strok = "+strokeWidth);
        Log.i(TAG,"progressWidth = "+progressWidth);


        progress_inner = typedArray.getColor(R.styleable.CircleProgressBar_cpb_inner_color, getResources().getColor(R.color.progressBar_inner));
        progress_color =typedArray.getColor(R.styleable.CircleProgressBar_cpb_progress_color, getResources().getColor(R.color.arc_blue));
        stroke_color =typedArray.getColor(R.styleable.CircleProgressBar_cpb_stroke_color, getResources().getColor(R.color.stroke_color));


        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(progress_inner);
        mPaint.setStyle(Paint.Style.FILL);


        // Draws the full ring, and later the progress arc, with the stroke width.
        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(progress_color);
        mStrokePaint.setStrokeWidth(strokeWidth);


        // Overlays the progress arc using the progress width.
        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setColor(progress_color);
        mProgressPaint.setStrokeWidth(progressWidth);


        // Centre alignment makes drawText treat the x coordinate as the middle of the text.
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT);

        strokeOvel = new RectF();
        progressOvel = new RectF();

        typedArray.recycle();
    }

    /**
     * 绘制大环的位置，progressBar底色的大小
     * */
    private void setRectFPosition(RectF strokeOvel,float strokeWidth, float progressWidth){
        // The ring rectangle is the square of the shorter side around the centre, inset by both
        // widths on each side, so the stroke stays inside the view.
        float half = Math.min(getWidth(), getHeight()) / 2 - strokeWidth - progressWidth;
        strokeOvel.left = x - half;
        strokeOvel.top = y - half;
        strokeOvel.right = x + half;
        strokeOvel.bottom = y + half;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        int mw = getMeasuredWidth();
        Log.i(TAG,"w::"+w);
        Log.i(TAG,"h::"+h);
        Log.i(TAG,"mw::"+mw);


        Log.i(TAG,"size = "+w);
        // Uses the shorter side, so the circle fits a non-square view, centred in it; for example
        // 200x120 gives a centre at (100,60) and a circle 120 across.
        int size = w;
        if(w != h){
            size =  Math.min(w,h);
        }
        // Integer division: a 201-pixel-wide view centres at 100, not 100.5.
        x = w / 2;
        y = h / 2;
        // Inner radius excludes both ring widths; with size 120, progress width 4 and stroke
        // width 2 the radius is 54.
        radio = size / 2 - progressWidth - strokeWidth;

        Log.i(TAG,"x = "+x);
        Log.i(TAG,"y = "+y);
        Log.i(TAG,"r = "+radio);
        //绘制内圆，背景
        canvas.drawCircle(x, y, radio, mPaint);

        //绘制外圆，progress背景
        setRectFPosition(strokeOvel,strokeWidth,progressWidth);
        setRectFPosition(progressOvel,strokeWidth,progressWidth);

        // Start angle -90 is twelve o'clock; a 360-degree sweep draws the complete ring.
        canvas.drawArc(strokeOvel, -90, 360, false, mStrokePaint);

        // 画文字
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textBaseFlagX = x;
        // Shifts the baseline so the middle of the glyph box sits on the centre: with top -30 and
        // bottom 8 the baseline lands at y+11.
        float textBaseFlagY = y - fm.top / 2 - fm.bottom / 2 ;
        int startY = (int) textBaseFlagY;
        canvas.drawText(text.toString(), textBaseFlagX, startY, textPaint);


        // Switches the shared stroke paint so the progress arc under the overlay uses
        // stroke_color.
        mStrokePaint.setColor(stroke_color);
        // With no maximum set, only the disc, ring and text are drawn.
        if(maxProgress == 0){
            return;
        }
        // The sweep is progress/maxProgress of a full turn; 30 of 120 draws 90 degrees clockwise
        // from the top.
        canvas.drawArc(strokeOvel, -90,(float)progress / (float)maxProgress * 360, false, mStrokePaint);
        // Drawn on the same path, so this paint's width and colour sit over the stroke arc.
        canvas.drawArc(strokeOvel, -90,(float)progress / (float)maxProgress * 360, false, mProgressPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only stores the value; the new maximum shows on the next redraw, such as one from
     * updateProgress.
     */
    public void setMaxProgress(long maxProgress){
        this.maxProgress = maxProgress;
    }
    /**
     * invalidate must be called on the UI thread.
     */
    public void updateProgress(long progress){
        this.progress = progress;
        invalidate();
    }
    /**
     * postInvalidate may be called from any thread, so work off the UI thread uses this variant.
     */
    public void updateProgressNotInUI(int progress){
        this.progress = progress;
        postInvalidate();
    }

}
