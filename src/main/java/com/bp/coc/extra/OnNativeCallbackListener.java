package com.bp.coc.extra;

/**
 * What the engine asks of its host.
 */
public interface OnNativeCallbackListener {
    void onEngineInitialized();

    /**
     * clear and listener arrive as NativeCallbackCenter received them.
     */
    void onReloadSceneByResDir(String dirResourcePath, boolean clear, OnReplaceSenceListener listener);

    void onSendCommandEvent(String command, String[] args, OnCommandEventListener listener);
}
