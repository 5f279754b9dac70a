package com.bp.coc.extra;

/**
 * Receives the scene's answer to a command; NULL ignores it.
 */
public interface OnCommandEventListener {
    /**
     * Passed where a caller wants no answer, so no null is needed.
     */
    OnCommandEventListener NULL = new OnCommandEventListener() {
    };
}
