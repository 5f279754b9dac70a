package com.bp.coc.extra;

/**
 * Receives a screenshot of the scene.
 */
public interface OnScreenShootListener {
}
