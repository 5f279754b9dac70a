/*
 * The fragment counterpart of Cocos2dxLayerActivity, with ids looked up in _rootView. Both lookups
 * therefore depend on onCreateView having inflated it before it calls getCocos2dxGlSurfaceView and
 * init. init configures the surface view and attaches a new Cocos2dxRenderer, and handleOnExit
 * forwards exit to that renderer.
 */
package org.cocos2dx.lib;

public  abstract class Cocos2dxLayerFragment extends Cocos2dxFragment  {

	private Cocos2dxRenderer _renderer;
	protected abstract int getCocos2dxGLSurfaceViewId();
	protected abstract int getCocos2dxEditTextId();
	private Cocos2dxEditText getCocos2dxEditText(){
		if(this.getCocos2dxEditTextId()<=0){
			return null;
		}
		return (Cocos2dxEditText)this._rootView.findViewById(this.getCocos2dxEditTextId());
	}
	@Override
	protected Cocos2dxGLSurfaceView getCocos2dxGlSurfaceView(){
	        // The layout must contain this id, because init dereferences the result.
	        return (Cocos2dxGLSurfaceView) this._rootView.findViewById(this.getCocos2dxGLSurfaceViewId());
	}
	@Override
	protected void handleOnExit() {
		// The null check covers an exit that arrives before init has created the renderer.
		if(_renderer!=null){
			_renderer.handleOnExit();
		}
	}

	@Override
	protected final void init(Cocos2dxGLSurfaceView glSurfaceView) {
    	glSurfaceView.setIsHandleOnKeyDownEventListener(false);
        if(Cocos2dxFragment.isAndroidEmulator())
        {
            glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);  //模拟器使用
        }
		this._renderer = new Cocos2dxRenderer(this.isMakeBackgroundTransparent());
		_renderer.setOnNativeCallbackListener(this);
        glSurfaceView.setCocos2dxRenderer(this._renderer);
        if(this.getCocos2dxEditText() != null)
        glSurfaceView.setCocos2dxEditText(this.getCocos2dxEditText());
	}
}
