/*
 * Drives the main screen's apply button for live scenes, which go through the system live
 * wallpaper chooser, and for static images, which are downloaded, saved and set as the system
 * wallpaper. Each test first calls startOnScene, which clears the first-start flag and waits until
 * a scene path is shown. applyLive then clicks the button and returns the chooser intent the
 * activity started for a result. That intent is fed back through receiveResult, and the outcome is
 * read from the latest toast, the AppConfigDao preview flag and resource folders, and the shadowed
 * wallpaper. ShadowBuild manufacturer overrides select the OPPO and HUAWEI paths.
 */
package com.prisanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bp.BpApplication;
import com.bp.download.db.AppDatabaseHelper;
import com.bp.download.db.AppConfigDao;
import com.bp.util.SharedPrefsUtils;
import com.bp.util.WallpaperUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import live.wallpaper.t910000651.R;

public class ApplyTest extends AppTestBase {

    /**
     * Text of the toast the app shows once a wallpaper has been applied; the tests wait for it or
     * check that it is absent.
     */
    private static final String SUCCESS = "Wallpaper set successfully";

    /** The latest toast's text, also for the app's toasts with their own layout. */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast built with its own view carries its text in that view's R.id.message TextView,
        // so it is read from there.
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
        }
        // String.valueOf turns a null text into the string "null" instead of failing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clears START_FIST so the first-start hint does not run, opens the main screen, waits up to
     * 10 s for a scene path and then lets one more second of delayed work run.
     */
    private static ActMainActivity startOnScene() throws Exception {
        SharedPrefsUtils.putBoolean(BpApplication.getAppContext(), "START_FIST", false);
        ActMainActivity main = Host.start().get();
        Host.idleUntil(() -> main.currentShowPath != null, 10000);
        Host.advance(Duration.ofSeconds(1));
        return main;
    }

    /**
     * Clicks apply, lets 500 ms of delayed work run, then returns the next activity started for a
     * result, or null if none was started.
     */
    private static ShadowActivity.IntentForResult applyLive(ActMainActivity main) {
        main.findViewById(R.id.aplay).performClick();
        Host.advance(Duration.ofMillis(500));
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /**
     * A fling with positive horizontal velocity moves the banner one page forward; the two seconds
     * let the scroll finish before the current page is read.
     */
    private static void nextPage(ActMainActivity main) {
        main.bannerRecycler.fling(8000, 0);
        Host.advance(Duration.ofSeconds(2));
    }

    @Test
    public void applyingALiveWallpaperShowsTheInterstitialThenOpensTheLiveWallpaperChooser() throws Exception {
        ActMainActivity main = startOnScene();
        String scene = main.currentShowPath;

        ShadowActivity.IntentForResult started = applyLive(main);

        assertNotNull(started);
        // The chooser is started with request code 10; receiveResult later hands this code back to
        // the activity's result handling.
        assertEquals(10, started.requestCode);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.getAction());
        ComponentName service = started.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals("com.bp.wallpaper.LivewWallpaperService", service.getClassName());
        AppConfigDao config = AppDatabaseHelper.getInstance(main);
        // While the chooser is open, the config marks a preview and holds the shown scene as the
        // preview folder, getResDir(true).
        assertTrue(config.isPreviewSet());
        assertEquals(scene, config.getResDir(true));
        // The ad container is visible once the chooser has been started.
        assertTrue(main.adContainer.getVisibility() == View.VISIBLE);
    }

    @Test
    public void chooserResultDecidesSuccessAndTheAppliedFolder() throws Exception {
        ActMainActivity main = startOnScene();
        String scene = main.currentShowPath;
        AppConfigDao config = AppDatabaseHelper.getInstance(main);

        ShadowActivity.IntentForResult cancelled = applyLive(main);
        // A cancelled chooser clears the preview flag, shows no success toast and does not record
        // the scene as the applied folder, getResDir(false).
        shadowOf(main).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        assertFalse(config.isPreviewSet());
        // String.valueOf keeps a missing toast comparable instead of passing null to the
        // assertion.
        assertNotEquals(SUCCESS, String.valueOf(toastText()));
        assertNotEquals(scene, config.getResDir(false));

        ShadowActivity.IntentForResult accepted = applyLive(main);
        // An accepted chooser shows the success toast, makes the scene the applied folder and
        // clears the preview flag.
        shadowOf(main).receiveResult(accepted.intent, Activity.RESULT_OK, null);
        assertEquals(SUCCESS, toastText());
        assertEquals(scene, config.getResDir(false));
        assertFalse(config.isPreviewSet());
        // A popup window then appears on the application context; idleUntil reports whether it
        // appeared within 5 s.
        assertTrue(Host.idleUntil(() -> shadowOf(BpApplication.getAppContext()).getLatestPopupWindow() != null, 5000));
    }

    @Test
    public void onOppoTheActiveServiceDecidesSuccessAndTheServiceNameAlternates() throws Exception {
        // On OPPO the chooser's result code does not decide the outcome: the active service does,
        // so a cancelled result still counts as success below.
        ShadowBuild.setManufacturer("OPPO");
        ActMainActivity main = startOnScene();
        // The system's own chooser sets the live wallpaper; the test holds its permission.
        shadowOf(BpApplication.getAppContext()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager wallpapers = WallpaperManager.getInstance(main);
        // With LivewWallpaperService already active, getLiveWallpaperServiceName answers
        // LivewWallpaperService1, and that is the component the chooser is asked for.
        wallpapers.setWallpaperComponent(new ComponentName(main, "com.bp.wallpaper.LivewWallpaperService"));
        assertEquals("com.bp.wallpaper.LivewWallpaperService1", WallpaperUtils.getLiveWallpaperServiceName(main));

        ShadowActivity.IntentForResult started = applyLive(main);
        ComponentName chosen = started.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals("com.bp.wallpaper.LivewWallpaperService1", chosen.getClassName());
        // The chosen component is made active before the result arrives, so RESULT_CANCELED still
        // ends in the success toast and the shown path becomes the applied folder.
        wallpapers.setWallpaperComponent(chosen);
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);

        assertEquals(SUCCESS, toastText());
        assertEquals(main.currentShowPath, AppDatabaseHelper.getInstance(main).getResDir(false));
    }

    @Test
    public void applyingAStaticWallpaperDownloadsSavesAndSetsIt() throws Exception {
        ActMainActivity main = startOnScene();
        // The second page, live.wallpaper.forest, is a static item, so apply downloads its image
        // instead of opening the chooser.
        nextPage(main);
        assertEquals("live.wallpaper.forest", main.getCurrentModel().pkgName);

        main.findViewById(R.id.aplay).performClick();
        // The loading layout is shown at once on click, before the download has run.
        assertEquals(View.VISIBLE, main.loadingLayout.getVisibility());

        // Up to 15 s for the download, save and set; the loading layout is hidden only after the
        // success toast.
        assertTrue(Host.idleUntil(() -> SUCCESS.equals(toastText()), 15000));
        assertTrue(Host.idleUntil(() -> main.loadingLayout.getVisibility() == View.GONE, 5000));
        // The image is saved at the path WallpaperUtils derives from guidePath, and the shadowed
        // WallpaperManager holds a bitmap for FLAG_SYSTEM.
        assertTrue(new File(WallpaperUtils.getWallpaperFilePath(main.getCurrentModel().guidePath)).exists());
        Bitmap set = shadowOf(WallpaperManager.getInstance(main)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(set);
    }

    @Test
    public void aSavedImageIsUsedWithoutADownload() throws Exception {
        ActMainActivity main = startOnScene();
        nextPage(main);
        // A guidePath the server does not have makes any download fail, so success can only come
        // from the file written below.
        main.getCurrentModel().guidePath = "http://api.example/files/not-on-the-server.png";
        File saved = new File(WallpaperUtils.getWallpaperFilePath(main.getCurrentModel().guidePath));
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            // A small valid PNG is written at the path derived from that guidePath.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        main.findViewById(R.id.aplay).performClick();

        assertTrue(Host.idleUntil(() -> SUCCESS.equals(toastText()), 10000));
    }

    @Test
    public void onHuaweiTheRomsSetterOpensWithTheFileProviderUri() throws Exception {
        // On HUAWEI the saved image goes to the ROM's own setter: a com.android.gallery3d activity
        // started with request code 100 and a content URI from the app's FileProvider authority.
        ShadowBuild.setManufacturer("HUAWEI");
        ActMainActivity main = startOnScene();
        nextPage(main);

        main.findViewById(R.id.aplay).performClick();
        // The setter is started only after the download, so the test waits for any started
        // activity before reading it.
        assertTrue(Host.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 15000));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();

        assertEquals(100, started.requestCode);
        assertEquals("live.wallpaper.t910000651.fileprovider", started.intent.getData().getAuthority());
        assertEquals("com.android.gallery3d", started.intent.getComponent().getPackageName());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        // When the setter returns, the loading layout is hidden again.
        assertEquals(View.GONE, main.loadingLayout.getVisibility());
    }
}
