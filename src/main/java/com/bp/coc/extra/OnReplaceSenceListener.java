package com.bp.coc.extra;

/**
 * Hears a scene replace: its start, the folder now shown, and its end.
 */
public interface OnReplaceSenceListener {
    void onReplaceStart();

    /**
     * Both end overloads are declared, so an implementor has to handle each.
     */
    void onReplaceEnd();

    void onReplaceEnd(String path);
}
