/*
 * Settings contract covering the preview flag, the preview and real resource directories, and
 * locker path and switch.
 */
package com.bp.download.db;

public interface AppConfigDao {

    void setPreviewSet(boolean set);


    boolean isPreviewSet();

    void setResDir(boolean isPreviewDir,String path);

    String getResDir(boolean isPreviewDir);

    String getLockerPath();

    /**
     * 是否打开了锁屏功能
     */
    boolean isLockerSwitch();
}
