/*
 * Gives each host activity its own ResLoader and routes font changes and exit through it, so these
 * calls reach the engine the same way resource loads do.
 */
package com.bp.coc.extra;

import org.cocos2dx.lib.Cocos2dxLayerActivity;
import org.cocos2dx.lib.IResourceLoader;

/**
 * A layout scene host whose resource calls go to a ResLoader.
 */
public abstract class CustomCocos2dxLayerActivity extends Cocos2dxLayerActivity {
    private final ResLoader loader = new ResLoader();

    @Override
    protected IResourceLoader getResourceLoader() {
        return loader;
    }

    @Override
    public void changeFontInfo(String type, String name, String align, String bgColor, String textColor,
                               String size, String text, OnScreenShootListener listener) {
        loader.changeFontInfo(type, name, align, bgColor, textColor, size, text, listener);
    }

    @Override
    public void exit() {
        loader.exit();
    }
}
