/*
 * A FrameLayout that hosts the engine inside other UI. It gives the same loader forwarding, dialog
 * messages and GL-thread queueing as the activity host. The constructor does all setup through
 * onCreate: hook, loader (null becomes IResourceLoader.NULL), context, Cocos2dxHandler, surface
 * view, init, Cocos2dxHelper.init, then the finishing hook. Pausing and resuming are driven by
 * onVisibilityChanged instead of an activity lifecycle, and finish() only runs handleOnExit.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.bp.coc.extra.OnCommandEventListener;
import com.bp.coc.extra.OnNativeCallbackListener;
import com.bp.coc.extra.OnReplaceSenceListener;
import com.bp.coc.extra.OnScreenShootListener;

/**
 * Setup runs inside this class's constructor. Subclass overrides of getResourceLoader,
 * getCocos2dxGlSurfaceView, init and the hooks therefore execute before any subclass field
 * initializer or constructor body, and must not rely on state set there.
 */
abstract class Cocos2dxBaseView extends FrameLayout implements IResourceLoader,
        Cocos2dxHelper.Cocos2dxHelperListener,OnNativeCallbackListener   {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final String TAG = Cocos2dxActivity.class.getSimpleName();

	// ===========================================================
	// Fields
	// ===========================================================

	private Cocos2dxHandler mHandler;

	/**
	 * Assigned only in onCreate. runOnGLThread, onResume and onPause all dereference it.
	 */
	private Cocos2dxGLSurfaceView mGLSurfaceView;

    /**
     * This initializer runs before the constructor body calls onCreate, so it does not overwrite
     * the value that setupResLoader stores.
     */
    private IResourceLoader _resLoader = null;

    private Context sContext = null;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public  Cocos2dxBaseView(Context context)
	{
		super(context);
		// All setup happens here, so the view is ready as soon as it is constructed.
		this.onCreate(context);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

    /**
     * 加载资源场景。
     * @param dirResourcePath 场景资源所在文件夹
     * @param clear 是否清理缓存 true:执行removeCacheXXX false:不执行
     * @param listener 加载完成监听接口
     */
	@Override
	public final void loadResDirAysc(final String dirResourcePath,
			final boolean clear, final OnReplaceSenceListener listener)
    {
        // Only forwards to _resLoader, like the other loader methods here. With no loader
        // supplied, the call reaches IResourceLoader.NULL.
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

    /**
     * 加载资源锁屏场景。
     * @param dirResourcePath 场景资源所在文件夹
     * @param clear 是否清理缓存 true:执行removeCacheXXX false:不执行
     * @param id 锁屏场景编号
     */
    @Override
    public final void loadUnlockResDirAysc(final String dirResourcePath, final boolean clear,final int id)
    {
        this._resLoader.loadUnlockResDirAysc(dirResourcePath, clear, id);
    }

    @Override
	public final void runOnGLThread(final Runnable r) 
    {
		// queueEvent hands r to the surface view's GL thread, so it runs later and not on the
		// caller's thread.
		this.mGLSurfaceView.queueEvent(r);
	}

	@Override
	public final void showDialog(final String pTitle, final String pMessage)
    {
		// The dialog is shown by the Cocos2dxHandler built from the constructor's context, not
		// here.
		final Message msg = new Message();
		msg.what = Cocos2dxHandler.HANDLER_SHOW_DIALOG;
		msg.obj = new Cocos2dxHandler.DialogMessage(pTitle, pMessage);
		this.mHandler.sendMessage(msg);
	}

	@Override
	public final void showEditTextDialog(final String pTitle, final String pContent, final int pInputMode, final int pInputFlag, final int pReturnType, final int pMaxLength)
    {
		final Message msg = new Message();
		msg.what = Cocos2dxHandler.HANDLER_SHOW_EDITBOX_DIALOG;
		msg.obj = new Cocos2dxHandler.EditBoxMessage(pTitle, pContent, pInputMode, pInputFlag, pReturnType, pMaxLength);
		this.mHandler.sendMessage(msg);
	}


	@Override
	public final void sendCommandEvent(String command, String[] args, OnCommandEventListener listener) {
		// Runs on the caller's thread. onSendCommandEvent defers the same call to the GL thread.
		_resLoader.sendCommandEvent(command, args, listener);
	}


    @Override
    public final void onSendCommandEvent(final String command, final String[] args,
                                         final OnCommandEventListener listener) {
        // Deferred to the GL thread. The loader is fetched from getResourceLoader() when the
        // runnable runs, not taken from _resLoader.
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
	public final void changeFontInfo(String type, String name,
                                     String align, String bg_color, String text_color,
                                     String size, String text,
                                     OnScreenShootListener listener) {
		// Forwards all seven font settings and the listener to the loader unchanged.
		_resLoader.changeFontInfo(type, name, align, bg_color, text_color, size, text, listener);
	}

	@Override
	public final void onReloadSceneByResDir(final String dirResourcePath,
			final boolean clear, final OnReplaceSenceListener listener) {
		runOnGLThread(new Runnable() {
			public void run() {
				getResourceLoader().loadResDirAysc(dirResourcePath, clear, listener);
			}
		});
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

	// ===========================================================
	// Methods
	// ===========================================================
    protected final void onCreate(final Context context) {
        // The hook runs first so that Cocos2dxLayerView can inflate its layout before any id
        // lookup below.
        this.onStartCreateView(context);
        this.setupResLoader(this.getResourceLoader());
        // Stored before getCocos2dxGlSurfaceView is called, because its default builds the surface
        // view from sContext; swapping these lines would pass null.
        this.sContext = context;
        this.mHandler = new Cocos2dxHandler(context);
        this.mGLSurfaceView = getCocos2dxGlSurfaceView();
        this.init(this.mGLSurfaceView);
        Cocos2dxHelper.init(context, this);
        this.onFinishedCreateView(context);
    }


	/**
	 * Not an Android lifecycle callback. onVisibilityChanged calls it when the view becomes
	 * visible.
	 */
	protected void onResume() {
		Cocos2dxHelper.onResume();
		this.mGLSurfaceView.onResume();
	}

	protected void onPause() {
		Cocos2dxHelper.onPause();
		this.mGLSurfaceView.onPause();
	}

    protected  IResourceLoader getResourceLoader() {
        return IResourceLoader.NULL;
    }
    /**
     * Default for hosts without a layout: a new surface view built on sContext.
     */
    protected Cocos2dxGLSurfaceView getCocos2dxGlSurfaceView()
    {
        return new Cocos2dxGLSurfaceView(this.sContext);
    }
    protected void onStartCreateView(Context context)
    {
	    
	}
    protected void onFinishedCreateView(Context context)
    {
	    
	}
    protected abstract void handleOnExit();
	
    private void setupResLoader(IResourceLoader resourceLoader) 
    {

    	if (resourceLoader == null) 
    	{
			this._resLoader = IResourceLoader.NULL;
		} 
    	else 
    	{
			this._resLoader = resourceLoader;
		}
	}
	
    /**
     * View has no finish(), so this only runs the exit hook.
     */
    public void finish()
    {
        handleOnExit();
    }
    
	protected abstract void init (Cocos2dxGLSurfaceView view);

	protected final static boolean isAndroidEmulator() {
		// Returns true, so the layout subclasses' init sets the fixed 8-8-8-8, 16-bit depth,
		// no-stencil EGL config.
		return true;
	}

	protected boolean isMakeBackgroundTransparent() {
		return false;
	}

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // GONE and INVISIBLE both pause the helper and the surface view; VISIBLE resumes them.
        // Android also calls this when an ancestor's visibility changes, so the same state can
        // arrive more than once.
        if(visibility == GONE)
        {
            this.onPause();
        } else if(visibility == INVISIBLE)
        {
            this.onPause();
        } else {
            this.onResume();
        }
    }
}
