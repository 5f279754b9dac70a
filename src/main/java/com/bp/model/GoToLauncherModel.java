package com.bp.model;

/**
 * The launcher recommended after a wallpaper is applied; shown only while open is true.
 */
public class GoToLauncherModel {
    /**
     * When false, pkgName and recomPath are not used.
     */
    public boolean open;
    public String pkgName;
    public String recomPath;
}
