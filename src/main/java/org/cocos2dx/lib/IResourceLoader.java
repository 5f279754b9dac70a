/*
 * Declares the calls a scene host answers: loading resource folders and zips, adding sprites,
 * sending commands, taking screenshots, changing font info and exiting. It also supplies NULL, an
 * implementation in which every method returns at once. A holder of NULL can make any of these
 * calls without a null check, and nothing happens.
 */
package org.cocos2dx.lib;

import com.bp.coc.extra.OnCommandEventListener;
import com.bp.coc.extra.OnReplaceSenceListener;
import com.bp.coc.extra.OnScreenShootListener;

/**
 * The resource calls a scene host makes; NULL does nothing.
 */
public interface IResourceLoader {
    /**
     * One shared instance serves every holder because it keeps no state. It never calls the
     * listener it is handed, so a caller waiting on onReplaceStart, onReplaceEnd or a screenshot
     * result through NULL gets no callback at all.
     */
    IResourceLoader NULL = new IResourceLoader() {
        @Override
        public void loadUnlockResDirAysc(String dirResourcePath, boolean clear, int unlockId) {
        }

        @Override
        public void loadResDirAysc(String dirResourcePath, boolean clear, OnReplaceSenceListener listener) {
        }

        @Override
        public void loadResZipAysc(String resourcePath) {
        }

        @Override
        public void addSpritesByResDir(String name, String resPath, boolean clear) {
        }

        @Override
        public void addSpritesByResZip(String name, String resPath, boolean clear) {
        }

        @Override
        public void sendCommandEvent(String command, String[] args, OnCommandEventListener listener) {
        }

        @Override
        public void screenShoot(String[] args, OnScreenShootListener listener) {
        }

        @Override
        public void changeFontInfo(String type, String name, String align, String bgColor, String textColor,
                                   String size, String text, OnScreenShootListener listener) {
        }

        @Override
        public void exit() {
        }
    };

    void loadUnlockResDirAysc(String dirResourcePath, boolean clear, int unlockId);

    /**
     * The listener is how a caller learns that the scene replacement began and ended. The clear
     * flag and the path are passed on as given; the interface itself fixes no threading rule.
     */
    void loadResDirAysc(String dirResourcePath, boolean clear, OnReplaceSenceListener listener);

    void loadResZipAysc(String resourcePath);

    void addSpritesByResDir(String name, String resPath, boolean clear);

    void addSpritesByResZip(String name, String resPath, boolean clear);

    void sendCommandEvent(String command, String[] args, OnCommandEventListener listener);

    void screenShoot(String[] args, OnScreenShootListener listener);

    void changeFontInfo(String type, String name, String align, String bgColor, String textColor,
                        String size, String text, OnScreenShootListener listener);

    void exit();
}
