/*
 * Runs a wallpaper browsing screen on a Cocos2d-x layer activity. It fetches a wallpaper list into
 * a horizontally snapping preview banner and shows the selected live wallpaper through the native
 * GL surface. Locked items must be unlocked through a reward ad before they can be applied.
 * onStartCreateView wires the wallpaper manager, reward manager and views, then starts the network
 * requests whose callbacks fill the lists. currentIndex picks the model that clicks, unlocking,
 * applying and onPause act on. Live items advance their WallpaperDownloadTask, and the native
 * engine reports a finished scene through onReplaceEnd, which reveals the surface only when that
 * path equals currentPath.
 */
package com.prisanex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.activity.adapter.ClassifyAdapter;
import com.bp.activity.adapter.ResPreAdapter;
import com.bp.ads.AdManager;
import com.bp.cache.WallpaperManager;
import com.bp.coc.extra.CustomCocos2dxLayerActivity;
import com.bp.coc.extra.NativeCallbackCenter;
import com.bp.coc.extra.OnReplaceSenceListener;
import com.bp.download.db.AppDatabaseHelper;
import com.bp.device.Cancelable;
import com.bp.lifecycle.Listener;
import com.bp.lifecycle.RewardCallback;
import com.bp.model.ClassifyModel;
import com.bp.model.GoToLauncherModel;
import com.bp.model.RecommdModel;
import com.bp.model.WallpaperModel;
import com.bp.net.BaseRequest;
import com.bp.net.BitmapLoader;
import com.bp.net.LauncherVersionRequest;
import com.bp.net.RecomExitRequest;
import com.bp.net.VersionCheckRequest;
import com.bp.net.WallpaperTypeRequest;
import com.bp.util.DeviceUtils;
import com.bp.util.DimenUtil;
import com.bp.util.EventTracker;
import com.bp.util.Logger;
import com.bp.util.SharedPrefsUtils;
import com.bp.util.WallpaperUtils;
import com.bp.widget.BannerDecoration;
import com.bp.widget.ExitRecomDialog;
import com.bp.widget.MoreContainer;
import com.bp.widget.PageSnapHelper;
import com.bp.widget.PopMark;
import com.bp.widget.PopRecommLauncher;
import com.bp.widget.SnapHelper;
import com.bp.widget.SufaceContainer;
import com.bp.widget.VerticListItemDecoration;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import live.wallpaper.t910000651.R;

/**
 * Receives native scene callbacks as OnReplaceSenceListener and handles every button click through
 * the single onClick switch on view id.
 */
public class ActMainActivity extends CustomCocos2dxLayerActivity implements OnReplaceSenceListener, View.OnClickListener {
    /**
     * Shared with ResPreAdapter by reference, so edits show in the banner after
     * notifyDataSetChanged. Holds one unlocked placeholder model until setWallpaperList replaces
     * it.
     */
    List<WallpaperModel> wallpaperList = new ArrayList<>();

    List<ClassifyModel> classifyList = new ArrayList<>();
    /**
     * Rebuilt by setWallpaperList and holds the tasks of live wallpapers whose state is not 2.
     */
    ArrayList<WallpaperDownloadTask> downloadTasks = new ArrayList<>();
    boolean surfaceVisible = false;
    Handler handler = new Handler();
    boolean popupShown = false;
    /**
     * showCurrentWallpaper reuses the running scene only when previousIndex equals currentIndex
     * and the engine already shows currentPath.
     */
    int currentIndex = 0;
    int previousIndex = 0;
    /**
     * Scene directory of the selected live wallpaper, built as task.path + separator + "lwp" +
     * separator, and compared with the path reported in onReplaceEnd.
     */
    private String currentPath;
    /**
     * Copy of currentPath taken when apply is pressed, so a successful result stores the applied
     * directory even if currentPath has changed since.
     */
    private String previousPath;
    /**
     * Cleared when apply is clicked, which stops showMarkPopup from opening its popup.
     */
    boolean popupEnabled = true;
    TextView lockText;
    private FrameLayout rewardContainer;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    /**
     * Cleared by resetState. While false, onReplaceEnd records the shown path but never reveals
     * the surface.
     */
    private boolean dynamicActive = true;
    private ResPreAdapter previewAdapter;
    private View lockView;
    private RelativeLayout applyButton;
    private RelativeLayout unlockButton;
    private WallpaperManager wallpaperSetter;
    RewardAdManager lockController;
    private UnlockListener unlockListener;
    private ProgressDialog loadingDialog;
    AlphaAnimation fadeAnimation;
    ViewGroup adContainer;
    ImageView bannerIcon;
    RelativeLayout loadingLayout;
    private LinearLayoutManager bannerLayoutManager;
    private PopRecommLauncher launcherPopup;
    boolean classifyOpen;
    RecyclerView classifyRecycler;
    ClassifyAdapter classifyAdapter;
    private MoreContainer moreContainer;
    /**
     * Timestamp gating requestWallpaperListIfStale to one request per 300000 ms window.
     */
    private long lastRecommTime;
    /**
     * Set by showRecommendDialog, so the exit recommendation appears at most once and a later back
     * press finishes the activity.
     */
    private boolean recommShown;
    List<RecommdModel> recommList;
    private ImageView redDot;
    private View blackBackground;
    Bitmap recommIconBitmap;
    Bitmap recommBgBitmap;
    Bitmap launcherBitmap;
    String paramName;
    /**
     * Package name saved in onPause, restored only when the activity is recreated within ten
     * minutes.
     */
    private String lastPosition;
    private long lastSwitchTime;
    /**
     * When true, findWallpaperIndex returns 0 whatever it finds.
     */
    boolean useIndexFallback;
    /**
     * Live wallpaper service name captured at apply time and checked in onActivityResult for the
     * two listed manufacturers.
     */
    private String tempFileName;
    FrameLayout loadingContainer;
    private CircleImageView typeImage;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    GoToLauncherModel launcherModel;
    boolean multipleWallpapers;
    private SufaceContainer surfaceContainer;
    int itemCenterPadding;
    boolean drawHandled;
    ViewTreeObserver.OnDrawListener drawListener;
    /**
     * Set when the restored item is live. The next showWallpaperPath consumes it to make the
     * surface and GL view visible first.
     */
    private boolean pendingShow;
    RelativeLayout contentLayout;
    private boolean firstStart;
    int contentWidth;
    int contentHeight;
    RelativeLayout progressLayout;
    ProgressBar progressBar;
    TextView progressText;
    String currentShowPath;
    RecyclerView bannerRecycler;
    /**
     * Replaced with the default type code in onFinishedCreateView, and parsed as an Integer in
     * applyWallpaperType.
     */
    private String typeCode = "";
    private TextView moreButton = null;
    /**
     * Set by onNewIntent when an incoming type code differs from the current one.
     */
    private boolean typeChanged = false;
    private Handler mHandler = new Handler();
    int pageSize = 4;
    int bannerSpan;
    boolean layoutReady;
    boolean unusedFlag;

    static {
        // Loads the native engine library once per class load, before any instance can make native
        // calls.
        System.loadLibrary("cocos2dcpp");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 10 is the set-wallpaper result. The preview flag is cleared first, then success is
        // decided and the directory is recorded.
        if (requestCode == 10) {
            Logger.info("set wallpaper return : MANUFACTURER = " + Build.MANUFACTURER + " , resultCode = " + resultCode + ", ok_code = " + Activity.RESULT_OK + " cancel_code = " + Activity.RESULT_CANCELED);
            AppDatabaseHelper.getInstance(this).setPreviewSet(false);
            // For these manufacturers resultCode is not used. Success is decided by whether the
            // preview service named by tempFileName is active.
            if (Build.MANUFACTURER.equalsIgnoreCase("OPPO") || Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                if (WallpaperUtils.isPreviewServiceActive(ActMainActivity.this, tempFileName)) {
                    DeviceUtils.showToast(ActMainActivity.this, R.string.hint_set_wallpaper_success);
                    // Stores previousPath, not currentPath, so the saved directory is the one
                    // captured when apply was pressed.
                    AppDatabaseHelper.getInstance(ActMainActivity.this).setResDir(false, previousPath);
                    showLauncherPopup(true);
                } else {
                    showLauncherPopup(false);
                }
            } else {
                if (resultCode == Activity.RESULT_OK) {
                    DeviceUtils.showToast(ActMainActivity.this, R.string.hint_set_wallpaper_success);
                    AppDatabaseHelper.getInstance(ActMainActivity.this).setResDir(false, previousPath);
                    showLauncherPopup(true);
                } else {
                    showLauncherPopup(false);
                }
            }
        } else if (requestCode == 100) {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            // 弹出推荐启动器
            showLauncherPopup(true);
        }
    }

    @Override
    public void onBackPressed() {
        Logger.info("onbackpress!!1");
        // Back handling in order: close the classify panel, then show the exit recommendation once
        // if any exists, otherwise finish. With two recommendations, the first press shows the
        // dialog and the second finishes.
        if (classifyOpen) {
            hideClassifyPanel();
            return;
        }
        if (recommList != null && recommList.size() != 0 && !recommShown) {
            showRecommendDialog(recommList.get(0), recommIconBitmap, recommBgBitmap);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // May be null when currentIndex is out of range. The apply branch passes null on to
        // setWallpaper, which ignores it, and share does nothing.
        WallpaperModel m = getCurrentModel();
        int id = v.getId();
        if (id == R.id.iv_lock) {    // 解锁
            // Both unlock entry points show reward slot 0, the slot UnlockListener was registered
            // under.
            lockController.show(0);
        } else if (id == R.id.aplay) {
            popupEnabled = false;
            if (m != null) {
                // An interstitial is tried only for live wallpapers that are free, or that were
                // unlocked earlier but not just now, since onRewarded sets isFirstUnLock. When the
                // interstitial is shown, setWallpaper is not called here.
                if ((m.level == 0 || (m.unLock == 1 && !m.isFirstUnLock)) && m.wallpaperType == 1) {
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        // Hides the banner container before the interstitial appears.
                        adContainer.setVisibility(View.GONE);
                        interstitialAd.show();
                    } else {
                        setWallpaper(m);
                    }
                } else {
                    setWallpaper(m);
                }
            } else {
                setWallpaper(m);
            }
        } else if (id == R.id.getmore) {    // 更多
            openClassifyPanel(0);
        } else if (id == R.id.btn_unlock) {
            lockController.show(0);
        } else if (id == R.id.share) {
            if (m != null) {
                // Tracks the share with the current package name, then opens a chooser sending
                // this app's store page address as plain text.
                EventTracker.trackEvent("LWP_MainPage", "Share_Click", m.pkgName, 0L);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_content));
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(intent, getString(org.cocos2dx.lib.R.string.app_name)));
            }
        } else if (id == R.id.classify_back) {
            hideClassifyPanel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the reward manager after the base class has torn down the engine.
        lockController.destroy();
    }

    @Override
    protected void onFinishedCreateView(Bundle bundle) {
        super.onFinishedCreateView(bundle);
        // Registers this activity so the native side's replace callbacks arrive here.
        NativeCallbackCenter.setListener(this);
        // Resets typeCode to the default on each create, so onNewIntent compares against the
        // default.
        typeCode = getString(R.string.default_type_code);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This local shadows the field. getTypeCodeFromIntent already substitutes the default for
        // a missing or empty extra.
        String typeCode = getTypeCodeFromIntent(intent);
        if (!TextUtils.isEmpty(typeCode) && !typeCode.equals(this.typeCode)) {
            typeChanged = true;
            this.typeCode = typeCode;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        lockController.pause();
        // Saves the time and current package name that onStartCreateView reads back to restore the
        // banner position.
        SharedPrefsUtils.putLong(this, "wallpaper_list_destroy_time", System.currentTimeMillis());
        SharedPrefsUtils.putString(this, "wallpaper_list_last_position", getCurrentModel().pkgName);
    }

    @Override
    public void onReplaceEnd(String currentshowpath) {
        // Stored even when nothing is revealed, so showCurrentWallpaper can tell that this path is
        // already loaded.
        this.currentShowPath = currentshowpath;
        Logger.debug("onReplaceEnd: currentshowpath = " + currentShowPath);
        Logger.debug("onReplaceEnd: currentPath = " + currentPath);
        if (dynamicActive) {
            // Drops stale finishes. If the user moved from item A to live item B before A's scene
            // finished, A's path differs from currentPath and the surface stays hidden.
            if (currentshowpath.equals(currentPath)) {
                runOnUiThread(new DelayedStartRunnable(this));
            }
        }
    }

    @Override
    public void onReplaceEnd() {
    }

    @Override
    public void onReplaceStart() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.debug("on Restart");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the reward manager that onPause paused.
        lockController.resume();
    }

    @Override
    protected void onStartCreateView(Bundle bundle) {
        super.onStartCreateView(bundle);
        Logger.info("onStartCreateView !!!");
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("param_name")) {
            // Missing or absent key leaves paramName null.
            paramName = extras.getString("param_name", "");
        }
        long last = SharedPrefsUtils.getLong(this, "wallpaper_list_destroy_time", 0L);
        // 600000 ms is ten minutes. An older save leaves lastPosition null, so findWallpaperIndex
        // falls back to 0.
        if (System.currentTimeMillis() - last < 600000L) {
            lastPosition = SharedPrefsUtils.getString(this, "wallpaper_list_last_position", "");
        }
        handler.postDelayed(new RefreshRunnable(this), 1000L);
        loadInterstitialAd();
        // Adds the placeholder so getCurrentModel has an item at index 0 before the list arrives.
        addDefaultWallpaper();
        wallpaperSetter = WallpaperManager.getInstance();
        wallpaperSetter.setListener(new WallpaperListCallback(this));
        lockController = RewardAdManager.getInstance();
        // The reward manager is initialised, given the slot 0 callback, and only then asked to
        // load, so load events reach UnlockListener.
        lockController.init(this);
        unlockListener = new UnlockListener();
        lockController.registerCallback(0, unlockListener);
        lockController.ensureLoaded();
        // Must run before the post below, because initViews assigns contentLayout. It also starts
        // the list requests.
        initViews();
        // View.post defers LayoutReadyRunnable to the UI queue, running once contentLayout is
        // attached.
        contentLayout.post(new LayoutReadyRunnable(this));
        firstStart = SharedPrefsUtils.getBoolean(this, "START_FIST", true);
        // The first launch only clears the flag. Later launches schedule PopCheckRunnable three
        // seconds after start.
        if (firstStart) {
            SharedPrefsUtils.putBoolean(this, "START_FIST", false);
        } else {
            mHandler.postDelayed(new PopCheckRunnable(this), 3000L);
        }
    }

    final void resetState() {
        // Clearing dynamicActive first makes any scene that finishes during the reset leave the
        // surface hidden.
        dynamicActive = false;
        surfaceVisible = false;
        setSurfaceVisible(surfaceVisible);
        progressLayout.setVisibility(View.GONE);
        rewardContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
        bannerIcon.setVisibility(View.GONE);
        refreshView();
    }

    final void showCurrentWallpaper() {
        // Indexes the list directly, so callers must keep currentIndex within wallpaperList.
        WallpaperModel m = (WallpaperModel) wallpaperList.get(currentIndex);
        Logger.info("WallpaperManager : " + m.id + "::" + m.unLock);
        Logger.info("WallpaperSelect : index = " + currentIndex + " wallpapertype = " + m.wallpaperType);
        Logger.debug("wallpaper pkgname = " + m.pkgName);
        if (m.wallpaperType == 1) {
            Logger.info("WallpaperSelect : show dynamic ");
            dynamicActive = true;
            // Example: a task path of "/data/x" gives "/data/x/lwp/", the form the engine reports
            // back in onReplaceEnd.
            currentPath = m.task.path + File.separator + "lwp" + File.separator;
            // Same item with its scene already shown: only the buttons and surface are restored.
            // Otherwise the GL view and loading overlay are shown and the task is advanced.
            if (previousIndex == currentIndex && currentPath.equals(currentShowPath)) {
                Logger.info("WallpaperSelect : show dynamic 1");
                updateButtonsForLevel(m);
                surfaceVisible = true;
                setSurfaceVisible(surfaceVisible);
            } else {
                Logger.info("WallpaperSelect : show dynamic 2");
                getCocos2dxGlSurfaceView().setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.VISIBLE);
                m.task.advance();
            }
        } else {
            updateButtonsForLevel(m);
        }
    }

    final void setupLayoutPadding() {
        // Item width is contentHeight / 1.778, centred by equal side padding. Example: 1080 by
        // 1600 gives a width of about 899.9, padding (int) 90.06 = 90, and itemCenterPadding 449.
        float width = contentHeight / 1.778f;
        Logger.info("bannerview content\u00a0width = " + contentWidth + " height = " + contentHeight + " itemWidth = " + width);
        int padding = (int) ((contentWidth - width) / 2.0f);
        surfaceContainer.setPadding(padding, 0, padding, 0);
        rewardContainer.setPadding(padding, 0, padding, 0);
        loadingContainer.setPadding(padding, 0, padding, 0);
        // Places the type icon 28 px in from the item's top-left corner.
        bannerIcon.setPadding(padding + 28, 28, 0, 0);
        itemCenterPadding = (int) (width / 2.0f);
        // Narrows the banner padding by 9 dp, the same figure passed to BannerDecoration.
        bannerRecycler.setPadding(padding - DimenUtil.dpToPx(9.0f), 0, padding - DimenUtil.dpToPx(9.0f), 0);
        // Inflated without attaching and then added, so each call adds another reward view and
        // loading view.
        View rewardView = LayoutInflater.from(this).inflate(R.layout.w_reward_layout, rewardContainer, false);
        lockText = rewardView.findViewById(R.id.tv_lock_2);
        lockView = rewardView.findViewById(R.id.iv_lock);
        lockView.setOnClickListener(this);
        rewardContainer.addView(rewardView);

        View loadingView = LayoutInflater.from(this).inflate(R.layout.w_load_layout, loadingContainer, false);
        loadingImage = loadingView.findViewById(R.id.iv_loading);
        loadingContainer.addView(loadingView);

        // The loading frames start animating immediately, even while loadingContainer is hidden.
        loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.iv_loading_anim);
        loadingImage.setBackground(loadingAnimation);
        loadingAnimation.start();
    }

    private void addDefaultWallpaper() {
        WallpaperModel emptyModel = new WallpaperModel();
        emptyModel.unLock = 1;
        wallpaperList.add(emptyModel);
    }

    final void showMarkPopup() {
        // Both conditions must hold. Pressing apply at any time before this runs suppresses the
        // popup.
        if (popupEnabled && !popupShown) {
            PopMark popup = new PopMark(this);
            popup.setListener(new PopDismissListener(this));
            popup.showPopWindow(getAnchorView(), BpApplication.getAppContext().getPackageName());
        }
    }

    final void requestAppConfig() {
        // The version values sent are fixed strings, not read from the package.
        HashMap<String, String> params = new HashMap<>();
        params.put("pkgName", this.getPackageName());
        params.put("versionCode", "10251");
        params.put("versionName", "1.2.2");
        BaseRequest request = new VersionCheckRequest();
        request.setParams(params);
        request.execute(new VersionCheckCallback(this));
    }

    final void refreshView() {
        try {
            // Posting to the UI thread lets network callbacks call refreshView. Any exception is
            // logged, not thrown.
            runOnUiThread(new ResetProgressRunnable(this));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    final void hideClassifyPanel() {
        // The exit animations are attached before the views turn GONE, so they play while hiding.
        classifyOpen = false;
        Animation moreAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        Animation backAnim = AnimationUtils.loadAnimation(this, R.anim.bg_out);
        blackBackground.setAnimation(backAnim);
        moreContainer.setAnimation(moreAnim);
        moreContainer.setVisibility(View.GONE);
        blackBackground.setVisibility(View.GONE);
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Nulling the dialog lets showLoadingDialog create a fresh one next time.
            loadingDialog = null;
        }
    }

    final WallpaperModel getCurrentModel() {
        // Out-of-range values, including any index into an empty list, yield null instead of
        // throwing.
        if (currentIndex >= 0 && currentIndex < wallpaperList.size()) {
            return (WallpaperModel) wallpaperList.get(currentIndex);
        }
        return null;
    }

    private Cancelable requestWallpaperList() {
        BaseRequest request = new LauncherVersionRequest();
        HashMap<String, String> params = new HashMap<>();
        // Sends the default type code resource, not the typeCode field. The returned Cancelable is
        // ignored by initViews.
        params.put("type", getString(R.string.default_type_code));
        params.put("pkgName", getPackageName());
        request.setParams(params);
        return request.execute(new LauncherResultCallback(this));
    }

    private Cancelable requestClassifyList() {
        BaseRequest request = new RecomExitRequest();
        HashMap<String, String> params = new HashMap<>();
        // Uses the same parameters as requestWallpaperList, but sends a RecomExitRequest whose
        // result goes to RecommendCallback.
        params.put("type", getString(R.string.default_type_code));
        params.put("pkgName", getPackageName());
        request.setParams(params);
        return request.execute(new RecommendCallback(this));
    }

    private void initClassifyPanel() {
        moreContainer = findViewById(R.id.rl_more);
        // Lets a fling close the panel, in addition to the back button and classify_back.
        moreContainer.setListener(new RightFlingListener(this));
        blackBackground = findViewById(R.id.bg_black_view);
        classifyRecycler = findViewById(R.id.classify_recycle);
        findViewById(R.id.classify_back).setOnClickListener(this);
        findViewById(R.id.classify_set).setOnClickListener(this);
        classifyAdapter = new ClassifyAdapter(this);
        classifyRecycler.setLayoutManager(new LinearLayoutManager(this));
        classifyRecycler.addItemDecoration(new VerticListItemDecoration(this, 12));
        classifyRecycler.setAdapter(classifyAdapter);
        classifyAdapter.setListener(new MoreItemClickListener(this));
    }

    private void initViews() {
        // The banner is set up first because setWallpaperList and setupLayoutPadding depend on
        // bannerRecycler and previewAdapter.
        initBannerList();
        initClassifyPanel();
        rewardContainer = findViewById(R.id.fl_reward_ad);
        loadingContainer = findViewById(R.id.fl_loading);
        contentLayout = findViewById(R.id.rl_content);
        ImageView luckyBox = findViewById(R.id.lucky_boxy);
        applyButton = findViewById(R.id.aplay);
        unlockButton = findViewById(R.id.btn_unlock);
        unlockButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        progressLayout = findViewById(R.id.progress_display);
        progressBar = findViewById(R.id.proress);
        progressText = findViewById(R.id.proresstext);
        bannerIcon = findViewById(R.id.bannericon);
        luckyBox.setOnClickListener(this);
        surfaceContainer = findViewById(R.id.frame_surfaceview);
        typeImage = (CircleImageView) findViewById(R.id.type_image);
        redDot = (ImageView) findViewById(R.id.iv_red_dot);
        moreButton = (TextView) findViewById(R.id.btn_more);
        loadingLayout = (RelativeLayout) findViewById(R.id.wallpaper_loging);
        // When the preference hides the more button, getmore also gets no click listener.
        boolean hideButton = SharedPrefsUtils.getBoolean(BpApplication.getAppContext(), "sp_key_hide_more_button", false);
        if (hideButton) {
            moreButton.setVisibility(View.GONE); //隐藏按钮上的更多按钮
        } else {
            moreButton.setVisibility(View.VISIBLE); //显示按钮上的更多按钮
            findViewById(R.id.getmore).setOnClickListener(this);
        }

        adContainer = findViewById(R.id.rl_linear);
        loadBannerAd();
        // The fade runs from fully transparent to opaque, and is only created here.
        fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        Glide.with(this).load(R.drawable.icon_type).apply(com.bumptech.glide.request.RequestOptions.noAnimation()).into(typeImage);
        refreshView();
        // Both requests are sent last, after every view field they may touch has been assigned.
        requestWallpaperList();
        requestClassifyList();
    }

    private void loadBannerAd() {
        AdManager.showBanner(
                BpApplication.getAppContext(),
                getString(R.string.banner_ad_id),
                adContainer,
                new EmptyAdListener(this)
        );
    }

    final void applyWallpaperType() {
        try {
            // A non-numeric typeCode makes Integer.valueOf throw. The exception is logged and no
            // wallpapers are loaded.
            wallpaperSetter.loadWallpapers(Integer.valueOf(typeCode), this.getPackageName());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    final void loadInterstitialAd() {
        interstitialAd = AdManager.loadInterstitial(
                BpApplication.getAppContext(),
                getString(R.string.Interstitial_ad_apply_id),
                new MainAdListener(this)
        );
    }

    final void requestWallpaperListIfStale() {
        // Returns early unless DeviceUtils.isExpired says 300000 ms have passed. The timestamp is
        // updated before sending, so calls in the next window are dropped even if this request
        // fails.
        if (!DeviceUtils.isExpired(lastRecommTime, 300000L)) {
            return;
        }

        lastRecommTime = System.currentTimeMillis();
        BaseRequest request = new WallpaperTypeRequest();
        HashMap<String, String> params = new HashMap<String, String>();
        String orderNo = getString(R.string.default_type_code);
        params.put("type", orderNo);
        params.put("pkgName", getPackageName());
        request.setParams(params);
        request.execute(new MoreDataCallback(this));
    }

    final void loadNativeAd() {
        Logger.info("native ad id = " + getStringRes(R.string.native_ad_id_more));
        AdManager.loadNativeAd(this, getStringRes(R.string.native_ad_id_more), new NativeAdLoadListener(this));
    }

    public final View getAnchorView() {
        return findViewById(R.id.view_wallpaler);
    }

    // 初始化底部壁纸列表滑动控件
    public void initBannerList() {
        bannerRecycler = (RecyclerView) findViewById(R.id.rv_banner);
        bannerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        previewAdapter = new ResPreAdapter(wallpaperList);
        BannerDecoration itemDecoration = new BannerDecoration(9);
        bannerRecycler.setLayoutManager(bannerLayoutManager);
        bannerRecycler.setAdapter(previewAdapter);
        bannerRecycler.addItemDecoration(itemDecoration);
        SnapHelper snapHelper = new PageSnapHelper();
        snapHelper.setListener(new WallpaperPageListener(this));
        snapHelper.attachToRecyclerView(bannerRecycler);
    }

    final void showWallpaperPath(String path) {
        // The first reveal after setWallpaperList restores the surface and GL view before the
        // scene reload starts.
        if (pendingShow) {
            setSurfaceVisible(true);
            getCocos2dxGlSurfaceView().setVisibility(View.VISIBLE);
            pendingShow = false;
        }
        // The scene reload runs on a new background thread, off the UI thread.
        new Thread(new ReloadSceneRunnable(this, path)).start();
    }

    void setWallpaperList(List<WallpaperModel> list) {
        // Clearing drops the placeholder, and the adapter sees the new list once notified below.
        wallpaperList.clear();
        downloadTasks.clear();
        for (int i = 0; i < list.size(); i++) {
            try {
                WallpaperModel model = (WallpaperModel) list.get(i);
                if (model.wallpaperType == 1) {
                    // Each live model gets a download task keyed by its position in the incoming
                    // list.
                    model.task = new WallpaperDownloadTask(i, model.resPath);
                    model.task.listener = new WallpaperDownloadListener(this, model);
                    // Tasks already in state 2 are not queued in downloadTasks.
                    if (model.task.state != 2) {
                        downloadTasks.add(model.task);
                    }
                }
                wallpaperList.add(model);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        // Two or more items set multipleWallpapers, which the first-start draw hint requires.
        if (wallpaperList.size() >= 2) {
            multipleWallpapers = true;
        } else {
            multipleWallpapers = false;
        }
        try {
            // Restores the saved package when present, otherwise index 0.
            currentIndex = findWallpaperIndex(lastPosition);
            bannerRecycler.scrollToPosition(currentIndex);
            previewAdapter.notifyDataSetChanged();
            // Only on a first launch that lands on item 0 with several items is a DrawListener
            // attached to the banner's draws.
            if (firstStart && currentIndex == 0 && multipleWallpapers) {
                drawListener = new DrawListener(this);
                bannerRecycler.getViewTreeObserver().addOnDrawListener(drawListener);
            }
            // A live item starts loading here. pendingShow lets showWallpaperPath reveal the
            // surface once the scene path arrives.
            if (wallpaperList.get(currentIndex).wallpaperType == 1) {
                pendingShow = true;
                loadingContainer.setVisibility(View.VISIBLE);
                currentPath = wallpaperList.get(currentIndex).task.path + File.separator + "lwp" + File.separator;
                wallpaperList.get(currentIndex).task.advance();
            }
            if (wallpaperList.get(currentIndex).wallpaperType == 0) {
                progressLayout.setVisibility(View.GONE);
                updateButtonsForLevel(wallpaperList.get(currentIndex));
            }
            // Non-ad items get a type icon and lock text matching static (0) or live wallpapers.
            if (wallpaperList.get(currentIndex).isAd == 0) {
                if (wallpaperList.get(currentIndex).wallpaperType == 0) {
                    bannerIcon.setImageDrawable(getResources().getDrawable(R.drawable.bpic_app_picicon));
                    lockText.setText("the wallpaper");
                } else {
                    bannerIcon.setImageDrawable(getResources().getDrawable(R.drawable.bpic_app_move_picicon));
                    lockText.setText("the live wallpaper");
                }
                bannerIcon.setVisibility(View.VISIBLE);
            }

            lastSwitchTime = System.currentTimeMillis();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private String getTypeCodeFromIntent(Intent intent) {
        String typeCode = "";
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("type_code")) {
            typeCode = bundle.getString("type_code");
        }
        // An absent or empty extra falls back to the default type code.
        if (TextUtils.isEmpty(typeCode)) {
            typeCode = getString(R.string.default_type_code);
        }
        return typeCode;
    }

    private void showLoadingDialog(Context context) {
        // The dialog is indeterminate and cancelable, but outside touches are disabled and back
        // keys go to BackKeyListener.
        loadingDialog = ProgressDialog.show(context, "", context.getResources().getString(R.string.loading_video), true, true);
        loadingDialog.setOnKeyListener(new BackKeyListener(this));
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    public void showToast(final CharSequence text) {
        try {
            // On the main thread the toast shows directly. Otherwise it is posted through
            // ToastRunnable.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                Toast.makeText(this, text, Toast.LENGTH_LONG).show();
            } else {
                runOnUiThread(new ToastRunnable(this, text));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getStringRes(int resId) {
        return getString(resId);
    }

    public void openOrDownloadWallpaper(String url, Listener listener) {
        String picPath = WallpaperUtils.getWallpaperFilePath(url);
        File file = new File(picPath);
        // A cached file opens the system wallpaper setter through the file provider. If that
        // throws, the file is decoded and set asynchronously.
        if (file.exists()) {
            try {
                WallpaperUtils.openWallpaperSetter(this, picPath, "live.wallpaper.t910000651.fileprovider");
            } catch (Exception e) {
                Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                WallpaperUtils.setWallpaperAsync(this, bitmap, listener);
            }
        } else {
            // Without a cached file, the image is downloaded and BitmapSaveCallback receives the
            // target path and listener.
            BitmapLoader.loadBitmap(BpApplication.getAppContext(), url, new BitmapSaveCallback(this, picPath, listener));
        }
    }

    /**
     * 显示推荐启动器popup
     */
    public void showLauncherPopup(boolean showSetting) {
        GoToLauncherModel launcherModel = this.launcherModel;
        // Requires an open launcher model and a loaded bitmap. The popup is built once with the
        // first bitmap and reused.
        if (launcherModel != null && launcherModel.open) {
            if (launcherBitmap != null) {
                if (launcherPopup == null) {
                    launcherPopup = new PopRecommLauncher(this, launcherBitmap);
                }
                launcherPopup.setListener(new LauncherRecommListener(this));
                launcherPopup.showPopWindow(getAnchorView(), BpApplication.getAppContext().getPackageName());
            }
        }
    }

    public void setWallpaper(WallpaperModel m) {
        Log.i("setWallpaper  : ", m != null ? m.guidePath + ":" + m.resPath : "null");
        if (m != null) {
            if (m.isFirstUnLock) {
                // Clearing the flag means the next apply of the same live wallpaper takes the
                // interstitial path in onClick.
                m.isFirstUnLock = false;
            }
            // Needs a guide path or a resource path. Otherwise nothing is tracked or applied.
            if (!TextUtils.isEmpty(m.guidePath) || !TextUtils.isEmpty(m.resPath)) {
                EventTracker.trackEvent("LWP_MainPage", "Apply_Click", m.pkgName, currentIndex);
                if (m.wallpaperType == 1) {  // 动态壁纸直接设置
                    // The path and service name are captured here so onActivityResult can check
                    // and store them when the result returns.
                    previousPath = currentPath;
                    tempFileName = WallpaperUtils.getLiveWallpaperServiceName(this);
                    WallpaperUtils.reportWallpaperSet((Context) this, currentPath, tempFileName);
                } else {
                    loadingLayout.setVisibility(View.VISIBLE);
                    // The overlay is shown first, and GuideWallpaperRunnable runs 100 ms later on
                    // this thread's looper.
                    new Handler().postDelayed(new GuideWallpaperRunnable(this, m), 100L);
                }
            }
        }
    }

    void updateButtonsForLevel(WallpaperModel m) {
        int level = DeviceUtils.getWallpaperLevel(m);
        Logger.info("view level = " + level);
        // Level 0 shows apply, or hides the ad container for ad items. Levels 1 and 2 both show
        // the reward overlay and unlock button. Other levels leave the views unchanged.
        switch (level) {
            case 0:
                rewardContainer.setVisibility(View.GONE);
                if (m.isAd == 0) {
                    applyButton.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.VISIBLE);
                } else {
                    adContainer.setVisibility(View.GONE);
                }
                unlockButton.setVisibility(View.GONE);
                break;
            case 1:
                rewardContainer.setVisibility(View.VISIBLE);
                applyButton.setVisibility(View.GONE);
                unlockButton.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                break;
            case 2:
                rewardContainer.setVisibility(View.VISIBLE);
                applyButton.setVisibility(View.GONE);
                unlockButton.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void showRecommendDialog(RecommdModel item, Bitmap bmIcon, Bitmap bmBg) {
        // Set before the dialog opens, so a second back press finishes instead of reopening it.
        recommShown = true;
        Logger.info("recomm showing");
        ExitRecomDialog recommDialog = new ExitRecomDialog(new ExitDialogListener(this, item));
        recommDialog.showPopWindow(this, getAnchorView(), item, bmIcon, bmBg);
    }

    void openClassifyPanel(int position) {
        // position is only reported to the event tracker. The panel content is handled by
        // ClassifyLayoutReadyRunnable once classifyRecycler is posted to.
        EventTracker.trackEvent("LWP_MainPage", "More_Click", null, position);
        classifyOpen = true;
        redDot.setVisibility(View.GONE);
        Animation in = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        Animation bgIn = AnimationUtils.loadAnimation(this, R.anim.bg_in);
        blackBackground.setAnimation(bgIn);
        moreContainer.setAnimation(in);
        moreContainer.setVisibility(View.VISIBLE);
        blackBackground.setVisibility(View.VISIBLE);
        classifyRecycler.post(new ClassifyLayoutReadyRunnable(this));
    }

    void setSurfaceVisible(boolean b) {
        if (b) {
            surfaceContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the container's place in the layout while hiding the surface.
            surfaceContainer.setVisibility(View.INVISIBLE);
        }
    }

    private int findWallpaperIndex(String pkg) {
        // A null or unmatched package leaves index 0, and the first match wins. The fallback flag
        // overrides the result after the search.
        int index = 0;
        for (int i = 0; i < wallpaperList.size(); i++) {
            String pkgName = ((WallpaperModel) wallpaperList.get(i)).pkgName;
            if (pkgName != null && pkgName.equals(pkg)) {
                index = i;
                break;
            }
        }
        if (useIndexFallback) {
            return 0;
        }
        return index;
    }

    final void onReady() {
    }

    final long getRecommendInterval() {
        // 259200000 ms is 72 hours.
        return 259200000;
    }

    @Override
    protected int getCocos2dxEditTextId() {
        return 0;
    }

    @Override
    protected int getCocos2dxGLSurfaceViewId() {
        // Tells the base activity which view in the layout hosts the GL surface.
        return R.id.surface;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.w_activity_main_noemoji;
    }

    @Override
    public void onEngineInitialized() {
    }

    /**
     * Handles reward slot 0 events for the current wallpaper.
     */
    private class UnlockListener implements RewardCallback {
        @Override
        public void onClosed(boolean z) {
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onResult(int i) {
            // getCurrentModel can return null, and this line would then throw; onRewarded
            // checks for it.
            EventTracker.trackEvent("LWP_MainPage", "Unlock_Click", getCurrentModel().pkgName, i);
        }

        @Override
        public void onShowFailed() {
            // Failing to show the ad opens the loading dialog, and onLoadEnd dismisses it.
            showLoadingDialog(ActMainActivity.this);
        }

        @Override
        public void onLoadEnd() {
            dismissLoadingDialog();
        }

        @Override
        public void onRewarded() {
            Logger.info("unlockserver unlock success");
            // Swaps to the apply button, then marks the model as freshly unlocked so the next
            // apply skips the interstitial, and persists the unlock.
            rewardContainer.setVisibility(View.GONE);
            applyButton.setVisibility(View.VISIBLE);
            unlockButton.setVisibility(View.GONE);
            WallpaperModel m = getCurrentModel();
            if (m != null) {
                m.isFirstUnLock = true;
                wallpaperSetter.unlockWallpaper(m);
                EventTracker.trackEvent("LWP_MainPage", "Unlock_Click", m.pkgName, 1L);
            }
        }

        @Override
        public void onLoadStart() {
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLeftApplication() {
        }
    }
}
