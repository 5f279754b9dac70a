/*
 * Drives the main activity under Robolectric through its popups, dialogs and back handling, and
 * checks what each one shows, starts, stores and reports. The helpers build state in steps.
 * onScene starts the activity and waits for a scene path. onLockedPage then flings the banner
 * twice and waits for the third wallpaper's scene, so the unlock button is visible. Popups are
 * read from the application's latest popup window, started activities from the activity shadow's
 * queue, and reported events through awaitEvent from the base class. Host.advance between steps
 * gives posted work and timers time to run.
 */
package com.prisanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bp.BpApplication;
import com.bp.util.SharedPrefsUtils;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import live.wallpaper.t910000651.R;

public class PopupsTest extends AppTestBase {

    /**
     * True only for VISIBLE, so INVISIBLE and GONE both count as hidden.
     */
    private static boolean visible(ActMainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the popup most recently shown in the application context, whichever screen opened
     * it, so callers must read it after the action that shows the popup.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(BpApplication.getAppContext()).getLatestPopupWindow();
    }

    /** The latest popup when it is showing and holds the view id, else null. */
    private static PopupWindow showing(int id) {
        // The content-view lookup tells popups apart: if the latest popup is, say, the update
        // popup while the rating popup's tv_submit is asked for, the result is null.
        PopupWindow popup = latestPopup();
        return popup != null && popup.isShowing() && popup.getContentView().findViewById(id) != null ? popup : null;
    }

    /**
     * Takes the next queued started activity off the shadow's queue, so a second call sees the one
     * after it; yields the data string of a view intent, or null when nothing was started.
     */
    private static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    /**
     * Waits for a non-null scene path with a limit of 10000, then one more second before callers
     * act on the scene.
     */
    private static ActMainActivity onScene() throws Exception {
        ActMainActivity main = Host.start().get();
        Host.idleUntil(() -> main.currentShowPath != null, 10000);
        Host.advance(Duration.ofSeconds(1));
        return main;
    }

    private static ActMainActivity onLockedPage() throws Exception {
        ActMainActivity main = onScene();
        // Two horizontal flings at 8000, each followed by two seconds, move the banner to the
        // entry at index 2 that the next lines wait for.
        for (int i = 0; i < 2; i++) {
            main.bannerRecycler.fling(8000, 0);
            Host.advance(Duration.ofSeconds(2));
        }
        // The shown path is that item's task path plus /lwp/, so the wait ends only once that
        // item's scene is on screen.
        String galaxy = main.wallpaperList.get(2).task.path + "/lwp/";
        Host.idleUntil(() -> galaxy.equals(main.currentShowPath), 10000);
        Host.advance(Duration.ofSeconds(1));
        // Every caller relies on this: the chosen item starts locked.
        assertTrue(visible(main, R.id.btn_unlock));
        return main;
    }

    @Test
    public void rewardedAdUnlocksTheItemAndTheNextApplySkipsTheInterstitial() throws Exception {
        ActMainActivity main = onLockedPage();

        main.findViewById(R.id.btn_unlock).performClick();
        Host.advance(Duration.ofSeconds(1));

        assertTrue(visible(main, R.id.aplay));
        assertFalse(visible(main, R.id.btn_unlock));
        assertFalse(visible(main, R.id.fl_reward_ad));
        assertEquals(1, main.getCurrentModel().unLock);
        assertTrue(main.getCurrentModel().isFirstUnLock);
        assertTrue(SharedPrefsUtils.getString(main, "sp_key_unlock_wallpaper", "").startsWith("103:"));
        assertNotNull(awaitEvent("Unlock_Click", 1L));

        main.findViewById(R.id.aplay).performClick();
        // Apply goes straight to an activity started for result with request code 10. This is what
        // the test name means by skipping the interstitial.
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(10, chooser.requestCode);
    }

    @Test
    public void loadingDialogShowsUntilTheAdIsShown() throws Exception {
        ActMainActivity main = onLockedPage();

        // With the ad preloaded, the lock icon opens a loading dialog, and that dialog is gone
        // within one second once the ad has run and unlocked the item.
        main.lockController.loadAd();
        main.findViewById(R.id.iv_lock).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Host.advance(Duration.ofSeconds(1));
        assertFalse(loading.isShowing());
        assertEquals(1, main.getCurrentModel().unLock);
    }

    @Test
    public void backOnTheLoadingDialogCancelsThePendingShow() throws Exception {
        ActMainActivity other = onLockedPage();
        other.lockController.loadAd();
        other.findViewById(R.id.btn_unlock).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        // A full back press, down then up, cancels the waiting dialog. The pending show must then
        // not unlock, so the count stays 0 and the unlock button stays visible.
        waiting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waiting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.advance(Duration.ofSeconds(1));
        assertEquals(0, other.getCurrentModel().unLock);
        assertTrue(visible(other, R.id.btn_unlock));
    }

    @Test
    public void failedLoadReports1000AndCloseWithoutRewardReports1001() throws Exception {
        ActMainActivity main = onLockedPage();

        // With failNextLoad set to 3, the click reports Unlock_Click with 1000 and closes the
        // loading dialog instead of unlocking.
        RewardedVideoAd.failNextLoad = 3;
        main.lockController.loadAd();
        main.findViewById(R.id.btn_unlock).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(awaitEvent("Unlock_Click", 1000L));
        assertFalse(loading.isShowing());

        // With watchedToEnd false the ad closes without a reward, so 1001 is reported and the item
        // stays locked.
        RewardedVideoAd.watchedToEnd = false;
        main.findViewById(R.id.btn_unlock).performClick();
        assertNotNull(awaitEvent("Unlock_Click", 1001L));
        assertEquals(0, main.getCurrentModel().unLock);
        assertTrue(visible(main, R.id.btn_unlock));
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() throws Exception {
        ActMainActivity main = Host.start().get();

        main.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and that inner intent
        // carries the app's own store page as its text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=live.wallpaper.t910000651",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(awaitEvent("Share_Click", null));
    }

    @Test
    public void firstBackShowsTheExitRecommendationWhoseButtonsOpenItsPageOrFinish() throws Exception {
        ActMainActivity main = Host.start().get();
        // Waits until both recommendation bitmaps are loaded before the first back press, which is
        // expected to show the exit popup.
        Host.idleUntil(() -> main.recommIconBitmap != null && main.recommBgBitmap != null, 10000);

        main.onBackPressed();
        PopupWindow dialog = showing(R.id.bt_recomm_download);
        assertNotNull(dialog);
        assertTrue(((TextView) dialog.getContentView().findViewById(R.id.tv_recomm_title)).getText().toString().endsWith("Cityscape"));

        // Download opens the recommended app's store page and reports ExitRecomClick but leaves
        // the activity running; only the cancel icon finishes it.
        dialog.getContentView().findViewById(R.id.bt_recomm_download).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=live.wallpaper.cityscape", opened(main));
        assertNotNull(awaitEvent("ExitRecomClick", null));
        assertFalse(main.isFinishing());

        dialog.getContentView().findViewById(R.id.iv_recomm_cancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backClosesTheOpenPanelThenFinishesOnTheSecondPressOrWithoutAList() throws Exception {
        ActMainActivity main = Host.start().get();
        Host.idleUntil(() -> main.recommList != null, 10000);

        // An open classify panel takes the first back press: it closes and rl_more goes GONE,
        // without finishing.
        main.openClassifyPanel(0);
        main.onBackPressed();
        assertFalse(main.classifyOpen);
        assertEquals(View.GONE, main.findViewById(R.id.rl_more).getVisibility());
        assertFalse(main.isFinishing());

        // With the panel closed, one more press still does not finish; the press after that does.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        ActMainActivity noList = Host.start().get();
        // With recommList cleared on a fresh activity, a single press finishes it.
        noList.recommList = null;
        noList.onBackPressed();
        assertTrue(noList.isFinishing());
    }

    @Test
    public void launcherPopupFollowsAnApplyAndItsButtonsOpenTheLauncherOrAllowPopupsAgain() throws Exception {
        ActMainActivity main = onScene();
        Host.idleUntil(() -> main.launcherBitmap != null, 10000);

        // Apply starts a chooser for result. Feeding RESULT_OK back brings up the launcher popup
        // and turns popupEnabled off.
        main.findViewById(R.id.aplay).performClick();
        Host.advance(Duration.ofMillis(500));
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        PopupWindow launcher = showing(R.id.btn_go);
        assertNotNull(launcher);
        assertFalse(main.popupEnabled);

        launcher.getContentView().findViewById(R.id.btn_go).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=live.launcher.fresh", opened(main));
        assertNotNull(awaitEvent("Wp_To_Launhcer", null));
        assertFalse(launcher.isShowing());

        // Shows the popup again with true. Closing it through launcher_recomm_pop_close dismisses
        // it and turns popupEnabled back on.
        main.showLauncherPopup(true);
        launcher.getContentView().findViewById(R.id.launcher_recomm_pop_close).performClick();
        assertFalse(launcher.isShowing());
        assertTrue(main.popupEnabled);
    }

    @Test
    public void versionCheckShowsTheUpdatePopupOnlyForANewVersion() throws Exception {
        ActMainActivity main = Host.start().get();
        // The update popup is expected to appear on its own after start, with no user action.
        assertTrue(Host.idleUntil(() -> showing(R.id.tv_update_now) != null, 10000));
        PopupWindow update = latestPopup();

        update.getContentView().findViewById(R.id.tv_update_now).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=live.wallpaper.t910000651", opened(main));
        assertFalse(update.isShowing());

        // Neither response may show a new popup: one has hasNew false, the other a nonzero code.
        // So the latest popup must still be the one already closed.
        new VersionCheckCallback(main).onSuccess("{\"code\":0,\"msg\":\"ok\",\"result\":{\"hasNew\":false}}");
        new VersionCheckCallback(main).onSuccess("{\"code\":1,\"msg\":\"no\",\"result\":{\"hasNew\":true}}");
        Host.advance(Duration.ofSeconds(1));
        assertSame(update, latestPopup());

        // A second start shows the popup again. Left alone for 16 seconds, it closes itself
        // without finishing the activity.
        ActMainActivity later = Host.start().get();
        assertTrue(Host.idleUntil(() -> showing(R.id.tv_update_now) != null, 10000));
        PopupWindow timed = latestPopup();
        Host.advance(Duration.ofSeconds(16));
        assertFalse(timed.isShowing());
        assertFalse(later.isFinishing());
    }

    @Test
    public void ratingPopupShowsFromTheSecondStartLightsTheStarsAndStoresItsDismissal() throws Exception {
        // Clearing START_FIST makes this start count as a later one, which the rating popup needs.
        SharedPrefsUtils.putBoolean(BpApplication.getAppContext(), "START_FIST", false);
        ActMainActivity main = Host.start().get();
        assertTrue(Host.idleUntil(() -> showing(R.id.tv_submit) != null, 10000));
        PopupWindow rating = latestPopup();
        // After three seconds, the face and every star are checked by the drawable resource they
        // were created from.
        Host.advance(Duration.ofSeconds(3));
        ImageView face = rating.getContentView().findViewById(R.id.iv_face);
        assertEquals(R.drawable.fivestar, shadowOf(face.getDrawable()).getCreatedFromResId());
        for (int star : new int[] {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5}) {
            ImageView lit = rating.getContentView().findViewById(star);
            assertEquals(R.drawable.star_yellow, shadowOf(lit.getDrawable()).getCreatedFromResId());
        }

        rating.getContentView().findViewById(R.id.tv_submit).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=live.wallpaper.t910000651", opened(main));
        assertNotNull(awaitEvent("Mark_Click", null));
        // Submitting stores the dismissal time, which must fall within the last minute.
        long dismissed = SharedPrefsUtils.getLong(main, "POP_MARK_DISMISSTIME", 0L);
        assertTrue(System.currentTimeMillis() - dismissed < 60000L);
    }

    @Test
    public void ratingPopupWaitsForTheSecondStartSeventyTwoHoursAndARunWithoutApply() throws Exception {
        // Each case waits five seconds and expects no rating popup: a first start, a dismissal one
        // hour ago (under seventy-two hours), and a start with popupEnabled forced off.
        ActMainActivity first = Host.start().get();
        Host.advance(Duration.ofSeconds(5));
        assertTrue(showing(R.id.tv_submit) == null);

        SharedPrefsUtils.putLong(first, "POP_MARK_DISMISSTIME", System.currentTimeMillis() - 3600000L);
        Host.start();
        Host.advance(Duration.ofSeconds(5));
        assertTrue(showing(R.id.tv_submit) == null);

        // A zero dismissal time lifts that block, leaving popupEnabled false as the only thing
        // that keeps the popup away.
        SharedPrefsUtils.putLong(first, "POP_MARK_DISMISSTIME", 0L);
        ActMainActivity applied = Host.start().get();
        applied.popupEnabled = false;
        Host.advance(Duration.ofSeconds(5));
        assertTrue(showing(R.id.tv_submit) == null);
    }
}
