/*
 * Runs a cocos2d-x scene as an Android live wallpaper. onCreateEngine makes a Cocos2dxEngine,
 * whose onCreate builds a renderer and a GL view. Each time the engine becomes visible, it asks
 * the subclass for a resource directory and loads it through the shared ResLoader. Sprite,
 * resource and command calls on the service are all forwarded to that loader. Engines share
 * _runningEngineList and a pause flag that gates drawing and GL-thread work. Method calls arriving
 * through InsideMethodHelper are handled by runInsideMethodGetVoid, which opens a URL for "GOTO".
 */
package com.bp.coc.extra;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.cocos2dx.lib.IResourceLoader;

/**
 * Subclasses supply the resource directory and the scene-replacement listener that are used when
 * an engine becomes visible.
 */
public  abstract  class Cocos2dxWallpaperService extends WallpaperService implements IResourceLoader,OnBatteryChangeListener,OnMethodInsideListener{
    private BatteryReceiver bReceiver;
    private IResourceLoader _loader = new ResLoader();
    /**
     * An engine adds itself when constructed and removes itself in onDestroy, so the list holds
     * the engines that have not been destroyed, in creation order.
     */
    private List<Cocos2dxEngine> _runningEngineList = new LinkedList<Cocos2dxEngine>();
    static{
        // Every uncaught exception in the process is logged and then handed to the handler that
        // was in place before, which reports it as usual.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // This is installed once, when the class is first loaded, and covers threads started
        // before and after.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // 捕获异常！
                Log.e("LivewWallpaperService", "uncaught exception on " + t.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
    @Override
    public void addSpritesByResDir(String sSpriteName, String image, boolean isReplace) {
        _loader.addSpritesByResDir(sSpriteName,image,isReplace);
    }

    @Override
    public void addSpritesByResZip(String sSpriteName, String file, boolean isReplace) {
        _loader.addSpritesByResZip(sSpriteName,file,isReplace);
    }

    /**
     * Loader exceptions are printed and swallowed here, so a failed load never propagates back
     * into the engine callback that asked for it.
     */
    @Override
    public void loadResDirAysc(String _resPathChild, boolean isUnPack, OnReplaceSenceListener liste) {
        try{
            _loader.loadResDirAysc(_resPathChild,isUnPack,liste);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void loadResZipAysc(String _resPathChild) {
        try{
            _loader.loadResZipAysc(_resPathChild);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private Handler mHandler;
    @Override
    public final Engine onCreateEngine() {
        Log.d("LivewWallpaperService", "LivewWallpaperService onCreateEngine");
        // The Handler binds to the calling thread's looper, which for a WallpaperService is the
        // main thread; "GOTO" requests are posted to it.
        mHandler = new Handler();
        // This replaces any earlier listener, so inside-method calls reach this service from now
        // on.
        InsideMethodHelper.setMethodRunListener(this);
        cocos2dxEngine = new Cocos2dxEngine();

        // Only the most recent engine is kept in the field; a preview and the set wallpaper each
        // get their own engine.
        return cocos2dxEngine;
    }
    private Cocos2dxEngine cocos2dxEngine;

    protected class Cocos2dxEngine extends Engine implements Cocos2dxHelper.Cocos2dxHelperListener,OnNativeCallbackListener {
        private Cocos2dxRenderer _renderer;
        private MySurfaceView _surfaceView;
        private boolean _isFinished = false;

        public Cocos2dxEngine() {
            super();
            // pause every engine that is already running
            Iterator<Cocos2dxEngine> iterator = _runningEngineList.iterator();
            while (iterator.hasNext()) {
                Cocos2dxEngine tempWallpaperEngine = iterator.next();
                tempWallpaperEngine._isPause = true;
            }
            // The contains check keeps an engine from being listed twice.
            if (!_runningEngineList.contains(this)) {
                _runningEngineList.add(this);
            }
            // Native callbacks go to the engine built most recently; onDestroy releases the
            // registration.
            NativeCallbackCenter.setListener(this);

        }

        private boolean isloaded = false;
        /**
         * Both onDrawFrame and runOnGLThread read this flag, so while it is set, no frames are
         * drawn and no GL work is queued.
         */
        private boolean _isPause = false;
        private String resPath = "";

        /**
         * Calls Display.getRealMetrics by reflection to get the full screen height, including
         * system bars. If the lookup or call throws, the trace is printed and 0 is returned.
         */
        private int getRealHeight() {
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            int realHeight = 0;
            try {
                Class<?> c = Class.forName("android.view.Display");
                Method method = null;
                method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
                realHeight = dm.heightPixels;
                return realHeight;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return realHeight;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            try {
                Log.d("LivewWallpaperService", "LivewWallpaperService Cocos2dxEngine onCreate hascode is " + hashCode());
                _renderer = new MyRenderer();
                Cocos2dxWallpaperService.this.getResources();
                WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                int width = point.x;
                int realHeight = getRealHeight();
                // The width comes from getSize, the app-usable area, while the height is the full
                // real height; on a 1080x2340 screen with a 126px bar, that pairs 1080 with 2340.
                _renderer.setScreenWidthAndHeight(width, realHeight);
                _renderer.setOnNativeCallbackListener(this);
                _surfaceView = new MySurfaceView(Cocos2dxWallpaperService.this);
                // The surface uses 8 bits each for red, green, blue and alpha, a 16-bit depth
                // buffer and no stencil.
                _surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
                _surfaceView.setCocos2dxRenderer(_renderer);
                // This engine is registered as the helper listener, so runOnGLThread and the
                // dialog calls from the helper land here.
                Cocos2dxHelper.init(Cocos2dxWallpaperService.this, this);
                // Without this, onTouchEvent below would receive no touches to forward to the GL
                // view.
                setTouchEventsEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDestroy() {
            Log.d("LivewWallpaperService", "LivewWallpaperService Cocos2dxEngine onDestroy  hascode is " + hashCode());

            // The flags are set before teardown so that any frame or queued runnable arriving
            // during shutdown is skipped.
            _isFinished = true;
            _isPause = true;
            isloaded = false;
            _runningEngineList.remove(this);
            super.onDestroy();
            // The view was never attached to a window, so its detach step is triggered by hand to
            // tear down its GL state.
            _surfaceView.onDestory();
            exit();
            NativeCallbackCenter.release(this);
        }

        @Override
        public final void onEngineInitialized() {
            Log.d("LivewWallpaperService", "onEngineInitialized");
            try {
                String tempPath = getWallpaperResDirPath();
                Log.d("LivewWallpaperService", "LivewWallpaperService onEngineInitialized start tempPath is " + tempPath + " hascode is " + hashCode() + " isloaded is " + isloaded + " isPreview is " + isPreview());
                // "passerror" and an empty path both leave resPath unchanged and load nothing.
                if ("passerror".equals(tempPath)) {
                    return;
                } else if (TextUtils.isEmpty(tempPath)) {
                    return;
                } else {
                        resPath = tempPath;
                }
                Log.d("LivewWallpaperService", "LivewWallpaperService onEngineInitialized path is " + resPath + " hascode is " + hashCode());
                // onVisibilityChanged calls this method on every show, so the directory is loaded
                // again each time the wallpaper becomes visible; isloaded is set but not checked
                // here.
                Cocos2dxWallpaperService.this.loadResDirAysc(resPath, true, getWallpaperOnReplaceSenceListener());
                isloaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public final void onReloadSceneByResDir(String _resPathChild, boolean isUnPack, OnReplaceSenceListener liste) {
            try {
                Log.d("LivewWallpaperService", "LivewWallpaperService onReloadSceneByResDir hascode is " + hashCode());
                _loader.loadResDirAysc(_resPathChild, isUnPack, liste);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSendCommandEvent(String name, String[] value, OnCommandEventListener listener) {
            try {
                Cocos2dxWallpaperService.this.sendCommandEvent(name, value, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent motionEvent) {
            super.onTouchEvent(motionEvent);
            _surfaceView.onTouchEvent(motionEvent);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            Log.d("LivewWallpaperService", "LivewWallpaperService Cocos2dxEngine " + "onVisibilityChanged=" + visible + " hascode is " + hashCode());
            if (visible) {
                // Order on show: load resources, resume the helper and the GL view, clear the
                // pause flag, then notify the subclass.
                onEngineInitialized();
                Cocos2dxHelper.onResume();
                _surfaceView.onResume();
                _isPause = false;
                Cocos2dxWallpaperService.this.onResume();
            } else {
                Cocos2dxHelper.onPause();
                _surfaceView.onPause();
                _isPause = true;
                Cocos2dxWallpaperService.this.onPause();
            }
        }

        @Override
        public void runOnGLThread(final Runnable runnable) {
            // Runnables posted while paused or finished are dropped, not kept for later.
            if (!_isFinished && !_isPause) {
                _surfaceView.queueEvent(runnable);
            }
        }

        @Override
        public void showDialog(String s, String s1) {

        }

        @Override
        public void showEditTextDialog(String s, String s1, int i, int i1, int i2, int i3) {

        }

        private class MyRenderer extends Cocos2dxRenderer {

            public MyRenderer() {
                super(false);
            }

            @Override
            public void onDrawFrame(final GL10 gl) {
                // When the engine is paused or finished, the frame is skipped entirely, so the
                // scene does not advance while hidden.
                if (!_isFinished && !_isPause) {
                    super.onDrawFrame(gl);
                }
            }

        }

        private class MySurfaceView extends Cocos2dxGLSurfaceView {

            public MySurfaceView(Context context) {
                super(context);
            }

            // render into the wallpaper's surface instead of a window surface
            @Override
            public SurfaceHolder getHolder() {
                return Cocos2dxEngine.this.getSurfaceHolder();
            }

            /**
             * Exposes the protected onDetachedFromWindow so the engine can tear down the view in
             * onDestroy.
             */
            public void onDestory() {
                super.onDetachedFromWindow();
            }
        }

    }

    /**
     * Returning "passerror" or an empty string makes the engine skip loading.
     */
    protected abstract String getWallpaperResDirPath();

    protected abstract OnReplaceSenceListener getWallpaperOnReplaceSenceListener();

    protected abstract boolean getWallpaperRelease();

    protected void onResume() {
    }

    protected void onPause() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the service ends the cocos2d-x director and then terminates the whole
        // process.
        Cocos2dxHelper.end();
        Cocos2dxHelper.terminateProcess();
    }

    @Override
    public void exit() {

    }

    @Override
    public final void onBatteryChange(String key, String value) {

    }

    @Override
    public void runInsideMethodGetVoid(final String methorName, final String[] parms) {
        // Only "GOTO" is handled: parms[0] is parsed as a URI and opened with a VIEW intent; other
        // names are ignored.
        if(methorName.equals("GOTO")){
            // The activity is started from the main-thread handler, since native callers may
            // arrive on another thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(parms[0]);
                    intent.setData(content_url);
                    // A Service has no task of its own, so startActivity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Cocos2dxWallpaperService.this.startActivity(intent);
                }

            });

        }
    }



    @Override
    public void sendCommandEvent(String command, String[] value, OnCommandEventListener listener) {
        try {
            // As with the loading calls, loader exceptions are printed and not rethrown.
            _loader.sendCommandEvent(command,value,listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
