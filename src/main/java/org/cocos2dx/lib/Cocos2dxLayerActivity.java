/*
 * Specialises the unlock activity for a layout resource. The layout becomes the content view at
 * the start of onCreate, and the surface view and an optional edit text are then found in it by
 * id. init configures the surface view and attaches a new Cocos2dxRenderer, and handleOnExit
 * passes exit on to that renderer.
 */
package org.cocos2dx.lib;

import android.os.Bundle;

public   abstract class Cocos2dxLayerActivity extends Cocos2dxBaseUnlockActivity{


	/**
	 * Created in init and null until then, which handleOnExit checks.
	 */
	private Cocos2dxRenderer _renderer;
	protected abstract int getCocos2dxGLSurfaceViewId();
	protected abstract int getCocos2dxEditTextId();
	protected abstract int  getLayoutId();
	private Cocos2dxEditText getCocos2dxEditText(){
		// An id of zero or less means the layout has no edit text.
		if(this.getCocos2dxEditTextId()<=0){
			return null;
		}
		return (Cocos2dxEditText)findViewById(this.getCocos2dxEditTextId());
	}
	@Override
	protected Cocos2dxGLSurfaceView getCocos2dxGlSurfaceView(){
	        // If the id is not in the layout this returns null, and the base onCreate builds a new
	        // surface view instead.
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
        if(Cocos2dxBaseUnlockActivity.isAndroidEmulator())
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
	protected void onStartCreateView(Bundle savedInstanceState) {
		super.onStartCreateView(savedInstanceState);
		 setContentView(this.getLayoutId());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	protected void onFinishedCreateView(Bundle savedInstanceState) {
		super.onFinishedCreateView(savedInstanceState);
	}
}
