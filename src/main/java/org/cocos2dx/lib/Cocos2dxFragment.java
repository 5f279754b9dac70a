/*
 * A support-library Fragment that hosts the engine, with the same loader forwarding, dialog
 * messages and GL-thread queueing as the activity and view hosts. Setup is spread over the
 * fragment lifecycle. onCreate runs the start hook, resolves the loader and keeps the activity's
 * base context. onCreateView inflates the layout, builds the handler and surface view, and calls
 * init and Cocos2dxHelper.init. onViewCreated runs the finishing hook. handleOnExit runs from both
 * onDestroyView and onDestroy, and onDestroy also clears the fields and makes the static release
 * calls.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bp.coc.extra.InsideMethodHelper;
import com.bp.coc.extra.OnCommandEventListener;
import com.bp.coc.extra.OnMethodInsideListener;
import com.bp.coc.extra.OnNativeCallbackListener;
import com.bp.coc.extra.OnReplaceSenceListener;
import com.bp.coc.extra.OnScreenShootListener;

public abstract class Cocos2dxFragment extends Fragment implements IResourceLoader,
        Cocos2dxHelper.Cocos2dxHelperListener,OnNativeCallbackListener,OnMethodInsideListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final String TAG = Cocos2dxActivity.class.getSimpleName();

	// ===========================================================
	// Fields
	// ===========================================================

	private Cocos2dxHandler mHandler;

	/**
	 * Set in onCreateView and cleared in onDestroy. runOnGLThread, onResume and onPause
	 * dereference it, so they work only between those two calls.
	 */
	private Cocos2dxGLSurfaceView mGLSurfaceView;

    private IResourceLoader _resLoader = null;

    /**
     * Holds the activity's base context from onCreate until onDestroy.
     */
    private Context sContext = null;

	// ===========================================================
	// Getter & Setter
	// ===========================================================

    @Override
    public Context getContext() {
        // Overrides Fragment.getContext. It returns null before onCreate and after onDestroy, and
        // the activity's base context rather than the activity in between.
        return this.sContext;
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
     * @param unlockid 锁屏场景编号
     */
    @Override
    public final void loadUnlockResDirAysc(final String dirResourcePath, final boolean clear, final int unlockid) {
		this._resLoader.loadUnlockResDirAysc(dirResourcePath, clear, unlockid);
	}

	@Override
    public final void runOnGLThread(final Runnable r) 
    {
		// queueEvent hands r to the surface view's GL thread, so r runs later and not on the
		// caller's thread.
		this.mGLSurfaceView.queueEvent(r);
	}

	@Override
	public final void showDialog(final String pTitle, final String pMessage)
    {
		final Message msg = new Message();
		msg.what = Cocos2dxHandler.HANDLER_SHOW_DIALOG;
		msg.obj = new Cocos2dxHandler.DialogMessage(pTitle, pMessage);
		// The handler built on the activity in onCreateView shows the dialog. It exists only
		// between onCreateView and onDestroy.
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
	public void sendCommandEvent(String command, String[] args, OnCommandEventListener listener) {
		// Runs on the caller's thread. onSendCommandEvent defers the same call to the GL thread.
		_resLoader.sendCommandEvent(command, args, listener);
	}


	@Override
	public final void onSendCommandEvent(final String command, final String[] args,
                                         final OnCommandEventListener listener) {
		// Deferred to the GL thread, with the loader fetched from getResourceLoader() at run time
		// rather than taken from _resLoader.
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

    protected  IResourceLoader getResourceLoader() {
        // The default supplies IResourceLoader.NULL. It is called in onCreate and again each time
        // a deferred command or reload runs.
        return IResourceLoader.NULL;
    }
    
    protected Cocos2dxGLSurfaceView getCocos2dxGlSurfaceView()
    {
        // The default builds a surface view from sContext, which onCreate has already set by the
        // time onCreateView asks for it. Cocos2dxLayerFragment instead finds the view in its
        // layout.
        return new Cocos2dxGLSurfaceView(this.sContext);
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
	
	protected abstract void init (Cocos2dxGLSurfaceView view);

	protected final static boolean isAndroidEmulator() {
		return true;
	}

	protected boolean isMakeBackgroundTransparent() {
		return false;
	}

    /**
     * Inflated in onCreateView before the surface view is requested, so subclass lookups by id can
     * search it. Cleared in onDestroy.
     */
    protected View _rootView;

    /**
     * Layout resource that onCreateView inflates into _rootView. That root becomes the fragment's
     * view.
     */
    protected abstract int  getLayoutId();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the loader is resolved and before any view exists.
        onStartCreateView(savedInstanceState);
        this.setupResLoader(this.getResourceLoader());
        // getActivity() is available here because onCreate comes after the fragment is attached.
        this.sContext = this.getActivity().getBaseContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned root to
        // container. Inflating first lets getCocos2dxGlSurfaceView and init search _rootView.
        this._rootView = inflater.inflate(getLayoutId(), container, false);
        InsideMethodHelper.setMethodRunListener(this);
        // The engine's dialogs need the activity's window, which the base context lacks.
        this.mHandler = new Cocos2dxHandler(this.getActivity());
        this.mGLSurfaceView = this.getCocos2dxGlSurfaceView();
        this.init(this.mGLSurfaceView);
        // Uses the base context from onCreate, while the handler above is built on the activity.
        Cocos2dxHelper.init(this.sContext, this);
        return this._rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onFinishedCreateView runs once the hierarchy returned by onCreateView exists.
        onFinishedCreateView(savedInstanceState);
    }


    protected void onStartCreateView(Bundle savedInstanceState) {

    }

    protected void onFinishedCreateView(Bundle savedInstanceState) {

    }


    @Override
    public void onResume() {
        super.onResume();
        Cocos2dxHelper.onResume();
        // Relies on onCreateView having set mGLSurfaceView.
        this.mGLSurfaceView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Cocos2dxHelper.onPause();
        this.mGLSurfaceView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fires when the view is torn down, which can happen while the fragment itself stays alive
        // on the back stack. onDestroy calls handleOnExit again later.
        handleOnExit();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // After these fields are cleared, the methods that use the handler or surface view must
        // not be called.
        this.sContext = null;
        this._rootView = null;
        this.mHandler = null;
        this.mGLSurfaceView = null;
        Cocos2dxGLSurfaceView.relaese();
        Cocos2dxHelper.release();
        // "GOTO" calls no longer reach this fragment, whose handler is gone.
        InsideMethodHelper.relase();
        handleOnExit();
    }

    @Override
    public void runInsideMethodGetVoid(final String method, final String[] parms) {
        // Only "GOTO" is acted on, and other names are ignored. method must not be null, and
        // parms[0] must hold the URI to view.
        if (method.equals("GOTO")) {
            // Runs later through mHandler. The fragment must still be attached at that time, since
            // Fragment.startActivity throws IllegalStateException when it is not.
            mHandler.post(new Runnable() {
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
