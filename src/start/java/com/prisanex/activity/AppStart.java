/*
 * Runs the one test below through JUnit from a plain main method, under Robolectric's runner. The
 * test has Host bring up the main activity and waits for its live preview frame. It then builds a
 * text report from the activity's wallpaper list, its current model and the buttons that are on
 * screen.
 */
package com.prisanex.activity;

import android.view.View;

import com.bp.model.WallpaperModel;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import live.wallpaper.t910000651.R;

/**
 * Starts the app: the launcher activity under Robolectric, through the splash screen to the main
 * screen, and prints what the main screen then shows. Run it with `mvn -q test-compile exec:exec`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Prints each failure's stack trace to standard error. The process exits with 0 only when
     * every test passed and with 1 otherwise, so whatever launched it can read the outcome.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ActMainActivity main = Host.start().get();
        // Host.start has already waited for a current model; this waits up to 10 s more for the
        // preview frame. If the frame never appears, idleUntil returns false and the report still
        // prints, with the preview shown as not shown.
        Host.idleUntil(() -> main.findViewById(R.id.frame_surfaceview).getVisibility() == View.VISIBLE, 10000);
        StringBuilder screen = new StringBuilder("\n== Main screen (ActMainActivity) ==\n");
        List<WallpaperModel> list = main.wallpaperList;
        screen.append("Wallpapers from the server: ").append(list.size()).append('\n');
        for (int i = 0; i < list.size(); i++) {
            WallpaperModel m = list.get(i);
            // For example, an entry with isAd 1 prints as "(ad page)" in place of its package
            // name. wallpaperType 1 prints "live" and anything else "static". Only level 1
            // together with unLock 0 prints "locked".
            screen.append(String.format("  [%d] %-24s %-6s %s%n", i, m.isAd == 1 ? "(ad page)" : m.pkgName,
                    m.wallpaperType == 1 ? "live" : "static", m.level == 1 && m.unLock == 0 ? "locked" : "free"));
        }
        WallpaperModel current = main.getCurrentModel();
        screen.append("Current: ").append(current.pkgName).append('\n');
        screen.append("Live preview: ").append(shown(main, R.id.frame_surfaceview) ? "scene loaded and shown" : "not shown").append('\n');
        screen.append("Buttons shown:");
        // names and ids are parallel arrays, matched by index, so a label and its view id must
        // stay at the same position in each.
        String[] names = {"Apply", "Unlock", "Share", "More"};
        int[] ids = {R.id.aplay, R.id.btn_unlock, R.id.share, R.id.getmore};
        for (int i = 0; i < ids.length; i++) {
            if (shown(main, ids[i])) {
                screen.append(' ').append(names[i]);
            }
        }
        System.out.println(screen.append('\n'));
    }

    /**
     * isShown is true only when the view is attached and it and every ancestor are visible, so a
     * visible button inside a hidden parent reports false.
     */
    private static boolean shown(ActMainActivity main, int id) {
        return main.findViewById(id).isShown();
    }
}
