package com.bp.coc.extra;

/**
 * Runs a method that the scene calls by name; NULL runs nothing.
 */
public interface OnMethodInsideListener {
    OnMethodInsideListener NULL = new OnMethodInsideListener() {
        @Override
        public void runInsideMethodGetVoid(String methodName, String[] params) {
        }
    };

    /**
     * The scene's arguments arrive as strings; the NULL instance ignores them.
     */
    void runInsideMethodGetVoid(String methodName, String[] params);
}
