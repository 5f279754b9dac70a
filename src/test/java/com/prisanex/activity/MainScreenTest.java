/*
 * Exercises ActMainActivity's banner of wallpaper pages: a live scene is downloaded, unzipped and
 * shown in the surface view, progress is reported per page, and the start page is chosen. It also
 * covers page flings that lead into the More panel, the first-start hint scroll and the handling
 * of drags. Pages are driven through bannerRecycler with flings, scrolls and hand-built
 * MotionEvents, and Host.advance lets the resulting scrolls and delayed work run. notFirstStart
 * clears START_FIST so the hint does not run. openInProcess checks through /proc/self/fd that a
 * file has been closed.
 */
package com.prisanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.util.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import live.wallpaper.t910000651.R;

public class MainScreenTest extends AppTestBase {

    /**
     * Explicit intent that opens ActMainActivity directly; callers add extras such as param_name.
     */
    private static Intent mainIntent() {
        return new Intent(BpApplication.getAppContext(), ActMainActivity.class);
    }

    private static boolean visible(ActMainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void liveItemIsDownloadedUnzippedAndShownInTheScene() throws Exception {
        ActMainActivity main = Host.start().get();
        // Download task of the first item; its path is the folder the zip is unpacked into.
        WallpaperDownloadTask task = main.wallpaperList.get(0).task;

        assertTrue(Host.idleUntil(() -> main.currentShowPath != null, 10000));
        Host.advance(Duration.ofSeconds(1));
        assertTrue(visible(main, R.id.frame_surfaceview));
        // After unpacking, lwp/lwp.xml exists, and the shown path is that lwp folder ending in a
        // separator.
        assertTrue(new File(task.path, "lwp/lwp.xml").exists());
        assertEquals(task.path + File.separator + "lwp" + File.separator, main.currentShowPath);
        assertTrue(visible(main, R.id.aplay));
        assertFalse(visible(main, R.id.btn_unlock));
        WallpaperDownloadTask next = main.wallpaperList.get(2).task;
        // The third item's task also reaches state 2 without its page being shown.
        assertTrue(Host.idleUntil(() -> next.state == 2, 10000));
        // Once unpacking is done, wallpaper.lwp in the task folder is no longer held open by this
        // process.
        assertFalse(openInProcess(new File(task.path, "wallpaper.lwp")));
    }

    /** Whether one of this process's file descriptors is open on the file. */
    private static boolean openInProcess(File file) throws Exception {
        // Canonical form, because the /proc/self/fd links point at resolved absolute paths.
        Path target = file.getCanonicalFile().toPath();
        // Each entry under /proc/self/fd is a symbolic link to what that descriptor has open; this
        // listing exists only on Linux.
        try (DirectoryStream<Path> descriptors = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path descriptor : descriptors) {
                try {
                    if (Files.readSymbolicLink(descriptor).equals(target)) {
                        return true;
                    }
                } catch (IOException closedMeanwhile) {
                    // The descriptor was closed while listing.
                }
            }
        }
        return false;
    }

    private static void notFirstStart() {
        SharedPrefsUtils.putBoolean(BpApplication.getAppContext(), "START_FIST", false);
    }

    @Test
    public void replaceEndForAPathTheUserLeftIsIgnored() throws Exception {
        notFirstStart();
        ActMainActivity main = Host.start().get();
        Host.idleUntil(() -> main.currentShowPath != null, 10000);
        Host.advance(Duration.ofSeconds(1));
        String shownPath = main.currentShowPath;
        // Hides the surface so that only a matching onReplaceEnd can show it again.
        main.setSurfaceVisible(false);

        // A path other than the one on screen leaves the surface hidden.
        main.onReplaceEnd("/somewhere/else/lwp/");
        Host.advance(Duration.ofSeconds(1));
        assertFalse(visible(main, R.id.frame_surfaceview));

        // The path that is on screen makes the surface visible again.
        main.onReplaceEnd(shownPath);
        Host.advance(Duration.ofSeconds(1));
        assertTrue(visible(main, R.id.frame_surfaceview));
    }

    @Test
    public void progressIsShownForTheCurrentPageOnly() throws Exception {
        ActMainActivity main = Host.start().get();
        // Waits until the first page's scene is showing and its progress display has gone.
        Host.idleUntil(() -> !visible(main, R.id.progress_display) && visible(main, R.id.frame_surfaceview), 10000);

        // Progress for the third item, which is not on screen, does not bring the display back.
        new WallpaperDownloadListener(main, main.wallpaperList.get(2)).onProgress(40);
        Host.advance(Duration.ofMillis(100));
        assertFalse(visible(main, R.id.progress_display));

        // Progress for the current item shows the display, with 40 written as "40%".
        new WallpaperDownloadListener(main, main.wallpaperList.get(0)).onProgress(40);
        Host.advance(Duration.ofMillis(100));
        assertTrue(visible(main, R.id.progress_display));
        assertEquals("40%", main.progressText.getText().toString());
    }

    @Test
    public void zipThatDoesNotUnzipDeletesItsFolderAndResetsTheTask() throws Exception {
        Host.start();
        // A task built directly for a zip that fails to unzip; advance starts its download.
        WallpaperDownloadTask task = new WallpaperDownloadTask(7, "http://api.example/files/broken.zip");
        task.advance();

        // When unzipping fails, the task's folder is deleted and its state returns to 0.
        assertTrue(Host.idleUntil(() -> task.state == 0 && !new File(task.path).exists(), 10000));

        // A download that fails also goes back to 0, so the next advance tries again.
        WallpaperDownloadTask missing = new WallpaperDownloadTask(8, "http://api.example/files/missing.zip");
        missing.advance();
        assertTrue(Host.idleUntil(() -> missing.state == 0, 10000));
    }

    @Test
    public void emptyListShowsNetworkError() throws Exception {
        // An empty stored list makes the opened screen show the Network Error toast.
        SharedPrefsUtils.putString(BpApplication.getAppContext(), "wallpaper_data", "[]");

        Host.openMain(mainIntent());

        assertEquals("Network Error !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startPositionFollowsTheParamNameOrTheLastRecentPause() throws Exception {
        BpApplication app = BpApplication.getAppContext();
        org.robolectric.android.controller.ActivityController<ActMainActivity> paused = Host.start();
        // Moves to the second page, then pauses, which records the page and the time of leaving.
        paused.get().bannerRecycler.fling(8000, 0);
        Host.advance(Duration.ofSeconds(2));
        paused.pause();
        // A reopen soon after that pause starts on the page that was shown then.
        ActMainActivity restored = Host.openMain(mainIntent()).get();
        assertEquals("live.wallpaper.forest", restored.getCurrentModel().pkgName);

        // A destroy time 700 s in the past, 11 min 40 s, no longer restores the page, so the list
        // starts again at page 0.
        SharedPrefsUtils.putLong(app, "wallpaper_list_destroy_time", System.currentTimeMillis() - 700000L);
        ActMainActivity stale = Host.openMain(mainIntent()).get();
        assertEquals(0, stale.currentIndex);

        // param_name moves the named package to the front of the list and shows it first.
        ActMainActivity named = Host.openMain(mainIntent().putExtra("param_name", "live.wallpaper.galaxy")).get();
        assertEquals("live.wallpaper.galaxy", named.wallpaperList.get(0).pkgName);
        assertEquals(0, named.currentIndex);
    }

    @Test
    public void flingsMovePageByPageAndPastTheLastOpenTheMorePanel() throws Exception {
        notFirstStart();
        ActMainActivity main = Host.start().get();
        RecyclerView banner = main.bannerRecycler;

        // Each fling moves exactly one page.
        banner.fling(8000, 0);
        Host.advance(Duration.ofSeconds(2));
        assertEquals(1, main.currentIndex);
        assertTrue(visible(main, R.id.aplay));

        banner.fling(8000, 0);
        Host.advance(Duration.ofSeconds(2));
        assertEquals(2, main.currentIndex);
        // The third page shows the unlock button in place of apply.
        assertTrue(visible(main, R.id.btn_unlock));
        assertFalse(visible(main, R.id.aplay));

        // From the last page, index 4, a further fling opens the More panel and sends More_Click
        // with value 1.
        banner.scrollToPosition(4);
        Host.advance(Duration.ofSeconds(1));
        banner.fling(8000, 0);
        Host.advance(Duration.ofSeconds(2));
        assertTrue(main.classifyOpen);
        assertTrue(visible(main, R.id.rl_more));
        assertNotNull(awaitEvent("More_Click", 1L));
    }

    @Test
    public void hintScrollRunsOnceOnTheFirstStartOnly() throws Exception {
        ActMainActivity first = Host.start().get();
        // Robolectric draws no frames: the host's draw pass is dispatched by hand.
        first.getWindow().getDecorView().getViewTreeObserver().dispatchOnDraw();
        Host.advance(Duration.ofSeconds(2));
        // On the first start the hint scroll sets unusedFlag and leaves the banner on page 0.
        assertTrue(first.unusedFlag);
        assertEquals(0, first.currentIndex);

        // The first open has already cleared the first start, so this second open runs no hint.
        ActMainActivity later = Host.openMain(mainIntent()).get();
        later.getWindow().getDecorView().getViewTreeObserver().dispatchOnDraw();
        Host.advance(Duration.ofSeconds(2));
        assertFalse(later.unusedFlag);
    }

    @Test
    public void draggingTheBannerResetsThePageAndADragThatMovesNothingShowsApplyAgain() throws Exception {
        ActMainActivity main = Host.start().get();
        Host.idleUntil(() -> visible(main, R.id.frame_surfaceview), 10000);
        RecyclerView banner = main.bannerRecycler;
        long t = System.currentTimeMillis();

        // Towards the page before the first one: the banner cannot scroll there.
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 100, 0));
        // While the finger is down the re-apply button stays hidden.
        assertFalse(visible(main, R.id.re_aplay));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 200, 100, 0));
        Host.advance(Duration.ofSeconds(1));
        // When the drag that could not scroll ends, re-apply shows again and the page stays 0.
        assertTrue(visible(main, R.id.re_aplay));
        assertEquals(0, main.currentIndex);

        // A second drag 2 s later moves 140 px left, from 200 to 60, towards the next page; with
        // the finger still down, both re-apply and the scene are hidden.
        t += 2000;
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, 100, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 60, 100, 0));

        assertFalse(visible(main, R.id.re_aplay));
        assertFalse(visible(main, R.id.frame_surfaceview));
    }
}
