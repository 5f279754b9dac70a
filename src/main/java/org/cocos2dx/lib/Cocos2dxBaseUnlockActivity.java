/*
 * A base activity that hosts the engine's GL surface view and adds FLAG_DISMISS_KEYGUARD to its
 * window. Resource loading, commands and screenshots are passed on to the IResourceLoader from
 * getResourceLoader(), and a null loader is replaced by IResourceLoader.NULL. Dialogs are sent as
 * messages to a Cocos2dxHandler, and engine tasks are queued onto the surface view. onCreate sets
 * a fixed order: hook, loader, handler, surface view, init, Cocos2dxHelper.init, hook, then a
 * one-second visibility check. onResume and onPause keep the helper, the surface view, the battery
 * receiver and mIsVisable in step.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;

import com.bp.coc.extra.BatteryReceiver;
import com.bp.coc.extra.InsideMethodHelper;
import com.bp.coc.extra.OnBatteryChangeListener;
import com.bp.coc.extra.OnCommandEventListener;
import com.bp.coc.extra.OnMethodInsideListener;
import com.bp.coc.extra.OnNativeCallbackListener;
import com.bp.coc.extra.OnReplaceSenceListener;
import com.bp.coc.extra.OnScreenShootListener;

/**
 * Subclasses must supply init and handleOnExit. They may override getResourceLoader,
 * getCocos2dxGlSurfaceView and the two create-view hooks.
 */
abstract class Cocos2dxBaseUnlockActivity extends Activity implements
        IResourceLoader, Cocos2dxHelper.Cocos2dxHelperListener,
        OnNativeCallbackListener,OnBatteryChangeListener, OnMethodInsideListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final String TAG = Cocos2dxActivity.class.getSimpleName();

	// ===========================================================
	// Fields
	// ===========================================================

	private Cocos2dxHandler mHandler;

	/**
	 * Set once in onCreate. runOnGLThread, onResume and onPause all dereference it, so they depend
	 * on onCreate having run first.
	 */
	private Cocos2dxGLSurfaceView sGLSurfaceView;

    /**
     * Null only before onCreate. setupResLoader replaces a null loader with IResourceLoader.NULL,
     * so the forwarding methods need no null checks.
     */
    private IResourceLoader _resLoader = null;

    private Context sContext = null;

    private BatteryReceiver bReceiver;
	/**
	 * True between onResume and onPause. The check posted by pauseEngineIfNeededWhenCreated reads
	 * it to decide whether to pause the surface view.
	 */
	private boolean mIsVisable = false;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

    /**
     * 加载资源锁屏场景。
     * @param dirResourcePath 场景资源所在文件夹
     * @param clear 是否清理缓存 true:执行removeCacheXXX false:不执行
     * @param unlockId 锁屏场景编号
     */
    @Override
    public final void loadUnlockResDirAysc(final String dirResourcePath, final boolean clear,final int unlockId)
    {
        // Like the other loader methods here, this only forwards to _resLoader. When no loader was
        // supplied, the call reaches IResourceLoader.NULL.
        this._resLoader.loadUnlockResDirAysc(dirResourcePath, clear, unlockId);
    }
	@Override
	public void loadResDirAysc(final String dirResourcePath,
			final boolean clear, final OnReplaceSenceListener listener)
    {
        this._resLoader.loadResDirAysc(dirResourcePath, clear, listener);
	}


    /**
     * 加载资源包
     * @param resourcePath 资源包所在路径
     *
     */
	@Override
	public final void loadResZipAysc(final String resourcePath) {
        this._resLoader.loadResZipAysc(resourcePath);
	}

	@Override
	public void addSpritesByResDir(String name, String resPath,
			boolean clear) {
        this._resLoader.addSpritesByResDir(name, resPath, clear);
	}

	@Override
	public void addSpritesByResZip(String name, String resPath,
			boolean clear) {
        this._resLoader.addSpritesByResZip(name, resPath, clear);
	}

	@Override
	public final void runOnGLThread(final Runnable r) 
    {
		// queueEvent hands r to the surface view's GL thread. r runs later rather than on the
		// caller's thread, so callers must not expect it to be done when this returns.
		this.sGLSurfaceView.queueEvent(r);
	}

	@Override
	public final void showDialog(final String pTitle, final String pMessage)
    {
		// Nothing is shown here. The message carries the title and text to mHandler, which acts on
		// HANDLER_SHOW_DIALOG on its looper thread.
		final Message msg = new Message();
		msg.what = Cocos2dxHandler.HANDLER_SHOW_DIALOG;
		msg.obj = new Cocos2dxHandler.DialogMessage(pTitle, pMessage);
		this.mHandler.sendMessage(msg);
	}

	@Override
	public final void showEditTextDialog(final String pTitle, final String pContent, final int pInputMode,final int pInputFlag, final int pReturnType, final int pMaxLength)
    {
		// Takes the same route as showDialog, with all six edit-box settings packed into one
		// EditBoxMessage.
		final Message msg = new Message();
		msg.what = Cocos2dxHandler.HANDLER_SHOW_EDITBOX_DIALOG;
		msg.obj = new Cocos2dxHandler.EditBoxMessage(pTitle, pContent, pInputMode, pInputFlag, pReturnType, pMaxLength);
		this.mHandler.sendMessage(msg);
	}

	@Override
	public void sendCommandEvent(String command, String[] args, OnCommandEventListener listener) {
		// Runs the command on the caller's thread. onSendCommandEvent instead defers it to the GL
		// thread.
		_resLoader.sendCommandEvent(command, args, listener);
	}

	@Override
	public final void onSendCommandEvent(final String command, final String[] args,
                                         final OnCommandEventListener listener) {
		// Deferred to the GL thread. The loader comes from getResourceLoader() at the moment the
		// runnable runs, not from _resLoader.
		runOnGLThread(new Runnable() {
			public void run() {
				getResourceLoader().sendCommandEvent(command, args, listener);
			}
		});
	}

	@Override
	public final void screenShoot(String[] args, OnScreenShootListener listener) {
		_resLoader.screenShoot(args, listener);
	}

	@Override
	public final void onReloadSceneByResDir(final String dirResourcePath,
			final boolean clear, final OnReplaceSenceListener listener) {
		// Same deferral as onSendCommandEvent: the scene directory is reloaded on the GL thread.
		runOnGLThread(new Runnable() {
			public void run() {
				getResourceLoader().loadResDirAysc(dirResourcePath, clear,
						listener);
			}
		});
	}    
	
	@Override
	public final void onBatteryChange(String level, String status) {
		// Called by the BatteryReceiver registered in onResume. The level and status become the
		// args {level, status} of a "BatteryChange" command, sent with OnCommandEventListener.NULL
		// instead of a null listener.
		_resLoader.sendCommandEvent(
				"BatteryChange", new String[]{level,status},
                OnCommandEventListener.NULL);
	}

	
	// ===========================================================
	// Methods
	// ===========================================================
	private void pauseEngineIfNeededWhenCreated() {
		// 创建1秒后若界面仍不可见，则暂停GL视图
		Thread checkThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The sleep runs on a separate thread so onCreate returns at once. An
					// interrupt only ends the wait early; the check below still runs.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				// Posted to mHandler, so the check runs on the handler's thread about one second
				// after onCreate. If onResume has set mIsVisable by then, or the activity is
				// finishing, the view is left as it is; otherwise it is paused.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!isFinishing() && !mIsVisable) {
							sGLSurfaceView.onPause();
						}
					}
				});
			}
		});
		checkThread.start();
	}

    /**
     * The default supplies IResourceLoader.NULL. It is called once in onCreate and again each time
     * a deferred command or reload runs.
     */
    protected  IResourceLoader getResourceLoader() {
        return IResourceLoader.NULL;
    }
    
    /**
     * Called from finish(). Cocos2dxLayerActivity passes it on to its renderer.
     */
    protected abstract void handleOnExit();
 	
    private void setupResLoader(IResourceLoader resourceLoader) {

    	if (resourceLoader == null) {
			this._resLoader = IResourceLoader.NULL;
		} else {
			this._resLoader = resourceLoader;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs right after super.finish(), so the exit hook fires when finishing is requested, not
		// from onDestroy.
		this.handleOnExit();
	}

    /**
     * The surface the scene draws into. Layout subclasses return the one in their layout.
     */
    protected Cocos2dxGLSurfaceView getCocos2dxGlSurfaceView() {
        // Returns the field, which is still null when onCreate first calls this. Unless a subclass
        // overrides it, onCreate therefore builds a new surface view.
        return this.sGLSurfaceView;
    }

    public Context getContext()
    {
        // Set to this activity in onCreate; null before then.
        return this.sContext;
    }

	protected abstract void init(Cocos2dxGLSurfaceView glSurfaceView);

	protected static boolean isAndroidEmulator() {
		// Returns true, so the layout subclasses' init sets an EGL config with 8 bits per colour
		// channel, 8 alpha, 16 depth and no stencil.
		return true;
	}

	protected boolean isMakeBackgroundTransparent() {
		// The layout subclasses pass this value to the Cocos2dxRenderer constructor.
		return false;
	}

	/**
	 * Runs right after super.onCreate, before the loader, handler or surface view exist.
	 * Cocos2dxLayerActivity calls setContentView here so that later id lookups in onCreate find
	 * its views.
	 */
	protected void onStartCreateView(Bundle savedInstanceState) {

	}

	/**
	 * Runs after Cocos2dxHelper.init and before the one-second visibility check starts.
	 */
	protected void onFinishedCreateView(Bundle savedInstanceState) {

	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
        // Added before super.onCreate, so the window already carries the flag when the activity is
        // first created.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		super.onCreate(savedInstanceState);
        onStartCreateView(savedInstanceState);
        // Must come before anything forwards to _resLoader. A null from getResourceLoader()
        // becomes IResourceLoader.NULL.
        this.setupResLoader(this.getResourceLoader());
        this.bReceiver = new BatteryReceiver(this);
        this.sContext = this;
		this.mHandler = new Cocos2dxHandler(this);
		// Registers this activity so that calls made through InsideMethodHelper reach
		// runInsideMethodGetVoid.
		InsideMethodHelper.setMethodRunListener(this);

		// Taken from the hook, which layout hosts answer from their layout. Created here only when
		// no view exists yet. It uses the application context so the view does not hold the
		// activity as its context.
		this.sGLSurfaceView = this.getCocos2dxGlSurfaceView();
		if (this.sGLSurfaceView==null) 
		{
			this.sGLSurfaceView = new Cocos2dxGLSurfaceView(this.getApplicationContext());
		}
		// init receives the surface view before Cocos2dxHelper.init, so the layout subclasses have
		// already set the renderer on it.
		this.init(this.sGLSurfaceView);
		Cocos2dxHelper.init(this, this);
		onFinishedCreateView(savedInstanceState);
		pauseEngineIfNeededWhenCreated();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set here so that the pending one-second check finds the activity visible and leaves the
		// view running.
		this.mIsVisable = true;
        Cocos2dxHelper.onResume();
		this.sGLSurfaceView.onResume();
        // Registered on each resume and unregistered on each pause, which keeps the pair balanced.
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        this.registerReceiver(this.bReceiver, BatteryReceiver.getFilter());
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mIsVisable = false;
        Cocos2dxHelper.onPause();
        this.sGLSurfaceView.onPause();
        this.unregisterReceiver(this.bReceiver);
	}

	
	@Override
	public void runInsideMethodGetVoid(final String method, final String[] parms) {
		// Only "GOTO" is acted on; any other method name is ignored. method must not be null, and
		// parms must hold at least one entry, which is read as the URI to view.
		if (method.equals("GOTO")) {
			// Starting the VIEW intent is posted through mHandler, and FLAG_ACTIVITY_NEW_TASK
			// opens the target in a new task.
			mHandler.post(new Runnable(){
				@Override
				public void run() {
					Intent i = new Intent();
					i.setAction("android.intent.action.VIEW");
					i.setData(Uri.parse(parms[0]));
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        startActivity(i);
				}
			});
		}
	}
}
