/*
 * The view counterpart of Cocos2dxLayerActivity. onStartCreateView, the first step of
 * construction, inflates getLayoutId() and adds it as a child, so the later id lookups search that
 * layout. init configures the surface view it finds and attaches a new Cocos2dxRenderer, and
 * handleOnExit passes exit to that renderer.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public   abstract class Cocos2dxLayerView extends Cocos2dxBaseView{


	/**
	 * Assigned by init while the Cocos2dxBaseView constructor is still running. Because the field
	 * has no initializer, Java does not reset it once that constructor returns.
	 */
	private Cocos2dxRenderer _renderer;

	public Cocos2dxLayerView(Context context) {
		super(context);
	}

	protected abstract int getCocos2dxGLSurfaceViewId();
	protected abstract int getCocos2dxEditTextId();
	protected abstract int getLayoutId();
	private Cocos2dxEditText getCocos2dxEditText(){
		if(this.getCocos2dxEditTextId()<=0){
			return null;
		}
		return (Cocos2dxEditText)findViewById(this.getCocos2dxEditTextId());
	}
	@Override
	protected Cocos2dxGLSurfaceView getCocos2dxGlSurfaceView(){
	        // The layout must contain this id, because init dereferences the result.
	        return (Cocos2dxGLSurfaceView) findViewById(this.getCocos2dxGLSurfaceViewId());
	}
	@Override
	protected final void handleOnExit() {
		if(_renderer!=null){
			_renderer.handleOnExit();
		}
	}

	@Override
	protected final void init(Cocos2dxGLSurfaceView glSurfaceView) {
    	glSurfaceView.setIsHandleOnKeyDownEventListener(false);
        if(Cocos2dxBaseView.isAndroidEmulator())
        {
            glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);  //模拟器使用
        }
		this._renderer = new Cocos2dxRenderer(this.isMakeBackgroundTransparent());
		_renderer.setOnNativeCallbackListener(this);
        glSurfaceView.setCocos2dxRenderer(this._renderer);
        if(this.getCocos2dxEditText() != null)
        glSurfaceView.setCocos2dxEditText(this.getCocos2dxEditText());
	}
	@Override
	protected final void onStartCreateView(Context context) {
		super.onStartCreateView(context);
        // The inflated root is added to this FrameLayout before onCreate looks up the surface view
        // and edit text by id.
        this.addView(View.inflate(context, getLayoutId(), null));
	}
}
