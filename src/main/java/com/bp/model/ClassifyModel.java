package com.bp.model;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * One row of the classify list: an app with its preview image, or a native ad row.
 */
public class ClassifyModel {
    public String name;
    public String preUrl;
    public String pkgName;
    public boolean isAd;
    /**
     * transient: the ad object is left out when the model is serialized.
     */
    public transient UnifiedNativeAd nativeAd;
}
