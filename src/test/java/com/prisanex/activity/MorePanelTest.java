/*
 * Covers the More panel on the main screen, with its list of wallpaper packs and a native ad in
 * the third row, and the separate ActClassifyActivity list. It also checks event tracking,
 * Facebook start-up and banner ads. withOpenPanel opens the panel with the getmore button and
 * waits for the classify adapter to hold five rows. touch and flingOverTheHeader dispatch
 * hand-built MotionEvents. Tracked events are read back from what StubServer received, through
 * awaitEvent.
 */
package com.prisanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.activity.adapter.ClassifyAdapter;
import com.bp.ads.AdManager;
import com.bp.util.SharedPrefsUtils;
import com.bp.widget.AdClickViewContainer;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import live.wallpaper.t910000651.R;

import stubserver.StubServer;

public class MorePanelTest extends AppTestBase {

    private static boolean visible(ActMainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Waits up to 10 s for all five rows, then lets 500 ms more of delayed work run so the rows
     * are laid out.
     */
    private static ActMainActivity withOpenPanel() throws Exception {
        ActMainActivity main = Host.start().get();
        main.findViewById(R.id.getmore).performClick();
        Host.idleUntil(() -> main.classifyAdapter.getItemCount() == 5, 10000);
        Host.advance(Duration.ofMillis(500));
        return main;
    }

    /**
     * Sends one event straight to the given view, not through the window, with the current uptime
     * as both down time and event time.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void moreButtonOpensThePanelWithTheClassifyListAndANativeAdThirdRow() throws Exception {
        ActMainActivity main = withOpenPanel();

        assertTrue(main.classifyOpen);
        assertTrue(visible(main, R.id.rl_more));
        assertTrue(visible(main, R.id.bg_black_view));
        // Opening the panel hides iv_red_dot.
        assertFalse(visible(main, R.id.iv_red_dot));
        // The button reports More_Click with value 0, while a fling past the last page reports 1.
        assertEquals(0L, awaitEvent("More_Click", 0L).get("value").getAsLong());
        assertTrue(main.classifyList.get(2).isAd);
        assertEquals("Ocean pack", main.classifyList.get(0).name);

        RecyclerView list = main.classifyRecycler;
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Pack images in the first row take the full width of the list.
        assertEquals(list.getWidth(), row.itemView.findViewById(R.id.classify_type_image).getLayoutParams().width);
        View ad = list.findViewHolderForAdapterPosition(2).itemView;
        // The third row is a GoogleAdHolder filled with the native ad's title, call-to-action text
        // and a visible action view.
        assertTrue(list.findViewHolderForAdapterPosition(2) instanceof ClassifyAdapter.GoogleAdHolder);
        assertEquals("Sponsored app", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Install", ((TextView) ad.findViewById(R.id.native_ad_call_text)).getText().toString());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.native_ad_call_to_action).getVisibility());
    }

    @Test
    public void panelItemOpensItsPageInThePlayStoreWhenInstalled() throws Exception {
        ActMainActivity main = withOpenPanel();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(BpApplication.getAppContext().getPackageManager()).installPackage(store);

        main.classifyRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=live.wallpaper.forestpack", page.getDataString());
        assertEquals("com.android.vending", page.getPackage());
        assertNotNull(awaitEvent("Wallpaper_Item_Click", null));
    }

    /**
     * Sends down, move and up 20 px below the panel's top, centred so the gesture spans dx around
     * the middle: for dx -100 it runs from 50 px right of centre to 50 px left. The events go to
     * the decor view, so the window's own dispatch decides who receives them.
     */
    private static void flingOverTheHeader(ActMainActivity main, int dx) {
        View panel = main.findViewById(R.id.rl_more);
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        float x = at[0] + panel.getWidth() / 2f - dx / 2f;
        float y = at[1] + 20;
        View window = main.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x + dx / 2f, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, x + dx, y, 0));
        Host.advance(Duration.ofSeconds(2));
    }

    @Test
    public void backButtonOrARightFlingClosesThePanelWhichKeepsItsTouchesFromTheBanner() throws Exception {
        ActMainActivity main = withOpenPanel();
        main.findViewById(R.id.classify_back).performClick();
        assertFalse(main.classifyOpen);
        assertFalse(visible(main, R.id.rl_more));

        main.openClassifyPanel(0);
        Host.advance(Duration.ofMillis(500));
        // A leftward fling over the panel neither closes it nor reaches the banner: the page stays
        // 0.
        flingOverTheHeader(main, -100);
        assertEquals(0, main.currentIndex);
        assertTrue(main.classifyOpen);

        // A rightward fling closes the panel.
        flingOverTheHeader(main, 100);
        assertFalse(main.classifyOpen);
        assertFalse(visible(main, R.id.rl_more));
    }

    @Test
    public void hiddenMoreButtonSettingHidesIt() throws Exception {
        // When the flag is set before start, btn_more is hidden.
        SharedPrefsUtils.putBoolean(BpApplication.getAppContext(), "sp_key_hide_more_button", true);
        ActMainActivity main = Host.start().get();
        assertFalse(visible(main, R.id.btn_more));
    }

    @Test
    public void adRowIsClickableOnlyForATouchStartingOnItsRegisteredViews() throws Exception {
        ActMainActivity main = withOpenPanel();
        View ad = main.classifyRecycler.findViewHolderForAdapterPosition(2).itemView;
        AdClickViewContainer container = ad.findViewById(R.id.rl_ad_home);
        int[] title = new int[2];
        ad.findViewById(R.id.native_ad_title).getLocationOnScreen(title);
        int[] home = new int[2];
        container.getLocationOnScreen(home);

        // A touch that starts on the registered title view keeps the container clickable.
        touch(container, MotionEvent.ACTION_DOWN, title[0] + 1, title[1] + 1);
        assertTrue(container.isClickable());
        touch(container, MotionEvent.ACTION_UP, title[0] + 1, title[1] + 1);

        // A touch that starts 2 px inside the container's right edge, away from the registered
        // views, turns clickability off.
        touch(container, MotionEvent.ACTION_DOWN, home[0] + container.getWidth() - 2, home[1] + 1);
        assertFalse(container.isClickable());
    }

    @Test
    public void classifyScreenListsTypeThreeAndKeepsItsRowsOnAnEmptyOrFailedReply() throws Exception {
        ActivityController<ActClassifyActivity> controller = Robolectric.buildActivity(ActClassifyActivity.class).setup();
        ActClassifyActivity screen = controller.get();
        // The classify screen loads its own list of two rows, the first being Neon pack.
        assertTrue(Host.idleUntil(() -> screen.adapter.getItemCount() == 2, 10000));
        Host.advance(Duration.ofMillis(200));
        assertEquals("Neon pack", screen.models.get(0).name);
        RecyclerView.ViewHolder row = screen.recycler.findViewHolderForAdapterPosition(0);

        // An empty result and a failure, passed straight to ClassifyLoadCallback, both leave the
        // two rows in place.
        new ClassifyLoadCallback(screen).onSuccess("{\"code\":0,\"msg\":\"ok\",\"result\":[]}");
        new ClassifyLoadCallback(screen).onFailure();
        assertEquals(2, screen.adapter.getItemCount());

        row.itemView.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=live.wallpaper.neonpack",
                shadowOf(screen).getNextStartedActivity().getDataString());

        // Back finishes the screen with activity_out_none as the enter animation and
        // slide_out_right as the exit animation.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        assertEquals(R.anim.activity_out_none, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_right, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void trackedEventsCarryTheSessionAGrowingIndexAndTheVersionWhileUploadIsOn() throws Exception {
        Host.start();
        // A first start tracks Splash_First_Open, and a second splash start tracks Splash_Open.
        JsonObject first = awaitEvent("Splash_First_Open", null);
        Robolectric.buildActivity(ActSplashActivity.class).setup();
        JsonObject again = awaitEvent("Splash_Open", null);

        BpApplication app = BpApplication.getAppContext();
        // Events carry the stored sid, the package name, the app version and First_start_time as
        // installTime, and index grows from one event to the next.
        assertEquals(SharedPrefsUtils.getString(app, "sid", ""), first.get("sid").getAsString());
        assertTrue(again.get("index").getAsInt() > first.get("index").getAsInt());
        assertEquals("live.wallpaper.t910000651", first.get("pkgName").getAsString());
        assertEquals("V1.2.2.10251", first.get("appVersion").getAsString());
        assertEquals(SharedPrefsUtils.getString(app, "First_start_time", ""), first.get("installTime").getAsString());

        // With sp_key_wallpaper_upload_info false, trackEvent sends nothing: after a 1.5 s wait,
        // awaitEvent still returns null once its own 10 s have run out.
        SharedPrefsUtils.putBoolean(app, "sp_key_wallpaper_upload_info", false);
        com.bp.util.EventTracker.trackEvent("LWP_Test", "Not_Sent", null, 0);
        Host.idleUntil(() -> false, 1500);
        assertNull(awaitEvent("Not_Sent", null));
    }

    @Test
    public void applicationStartInitialisesFacebookWithAppEvents() {
        // Facebook finishes initialising some time after the application starts, so the test waits
        // up to 10 s for it.
        assertTrue(Host.idleUntil(() -> FacebookSdk.isFullyInitialized() && FacebookSdk.getAutoLogAppEventsEnabled(), 10000));
    }

    @Test
    public void bannerGoesIntoItsSlotAndTheSplashAdIsSkippedWhenAdsAreOff() throws Exception {
        ActMainActivity main = Host.start().get();
        // The main screen puts an AdView into its ad container.
        assertTrue(main.adContainer.getChildAt(0) instanceof AdView);
        List<String> heard = new ArrayList<>();
        // showBanner into a new FrameLayout reports only onBannerLoaded within 500 ms, and the
        // bpset log holds the ad-opened line.
        AdManager.showBanner(main, "banner", new FrameLayout(main), new AdManager.BannerListener() {
            @Override
            public void onBannerLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onBannerOpened() {
                heard.add("opened");
            }

            @Override
            public void onBannerClosed() {
                heard.add("closed");
            }
        });
        Host.advance(Duration.ofMillis(500));
        assertEquals(List.of("loaded"), heard);
        assertTrue(ShadowLog.getLogsForTag("bpset").stream().anyMatch(log -> log.msg.endsWith("ads --> onAdOpened")));

        ShadowLog.clear();
        // With sp_key_ad_show false, a new start logs no onAdOpened line under bpset.
        SharedPrefsUtils.putBoolean(main, "sp_key_ad_show", false);
        Host.start();
        assertFalse(ShadowLog.getLogsForTag("bpset").stream().anyMatch(log -> log.msg.endsWith("ads --> onAdOpened")));
    }
}
