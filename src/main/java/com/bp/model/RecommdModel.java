package com.bp.model;

/**
 * An app recommended when leaving the main screen.
 */
public class RecommdModel {
    /**
     * Public fields with no setters; every value stays as the server sent it.
     */
    public String pkgName;
    public String title;
    public String desc;
    public String iconPath;
    public String recomPath;
}
