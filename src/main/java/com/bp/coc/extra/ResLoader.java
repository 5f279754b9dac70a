/*
 * Adapts each IResourceLoader call to a static Cocos2dxRenderer method and passes the arguments
 * through unchanged. It keeps no state, so one instance can serve any host.
 */
package com.bp.coc.extra;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.cocos2dx.lib.IResourceLoader;

/**
 * The resource loader of the app's scene hosts: each call goes to the engine.
 */
public class ResLoader implements IResourceLoader {

    /**
     * The Aysc methods only hand the request on; whether the work runs asynchronously is up to the
     * engine.
     */
    @Override
    public void loadUnlockResDirAysc(String dirResourcePath, boolean clear, int unlockId) {
        Cocos2dxRenderer.loadUnlockResDir(dirResourcePath, clear, unlockId);
    }

    @Override
    public void loadResDirAysc(String dirResourcePath, boolean clear, OnReplaceSenceListener listener) {
        Cocos2dxRenderer.loadResDir(dirResourcePath, clear, listener);
    }

    @Override
    public void loadResZipAysc(String resourcePath) {
        Cocos2dxRenderer.loadResZip(resourcePath);
    }

    @Override
    public void addSpritesByResDir(String name, String resPath, boolean clear) {
        Cocos2dxRenderer.addSprites(name, resPath, clear);
    }

    /**
     * The zip variant calls the same addSprites method as the directory one, with the same
     * arguments.
     */
    @Override
    public void addSpritesByResZip(String name, String resPath, boolean clear) {
        Cocos2dxRenderer.addSprites(name, resPath, clear);
    }

    @Override
    public void sendCommandEvent(String command, String[] args, OnCommandEventListener listener) {
        Cocos2dxRenderer.sendCommand(command, args, listener);
    }

    @Override
    public void screenShoot(String[] args, OnScreenShootListener listener) {
        Cocos2dxRenderer.screenShoot(args, listener);
    }

    @Override
    public void changeFontInfo(String type, String name, String align, String bgColor, String textColor,
                               String size, String text, OnScreenShootListener listener) {
        // The seven font settings are packed in this fixed order into one array: type, name,
        // align, bgColor, textColor, size, text.
        Cocos2dxRenderer.changeFontInfo(new String[]{type, name, align, bgColor, textColor, size, text}, listener);
    }

    @Override
    public void exit() {
        Cocos2dxRenderer.exit();
    }
}
