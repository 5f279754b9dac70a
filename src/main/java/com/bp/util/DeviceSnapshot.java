/*
 * Serializable record of device and app properties: OS and kernel versions, screen metrics, memory
 * and product identifiers. Values are set from outside through setters. Only the OS version and
 * the product brand, model and device can be read back one at a time; toString prints the fields
 * as text. Because it is Serializable, an instance can be written to app storage with
 * DeviceUtils.saveObject.
 */
package com.bp.util;

import java.io.Serializable;

public class DeviceSnapshot implements Serializable {
    /**
     * Fixed version stamp, so copies serialised earlier still load after changes that Java
     * serialisation treats as compatible.
     */
    private static final long serialVersionUID = 1L;

    /*浏览器的UA*/
    private String userAgent;
    private String androidId;
    private String androidAdid;
    // android api
    private int osVersion;
    private String osVersionName;
    private String kernelVersion;
    /**
     * Numeric app version; apkVersionName holds the display string.
     */
    private int apkVersion;
    private String apkVersionName;
    private int otaVersion;
    private int screenWidth;
    private int screenHeight;
    private float screenSize;
    /**
     * Total memory is stored as text rather than as a number.
     */
    private String memoryTotal;
    private String productBrand;
    private String productName;
    private String productModel;
    private String productDevice;

    public void setAndroidAdid(String androidAdid) {
        this.androidAdid = androidAdid;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
    }

    public void setKernelVersion(String kernelVersion) {
        this.kernelVersion = kernelVersion;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setOsVersionName(String osVersionName) {
        this.osVersionName = osVersionName;
    }

    public void setProductBrand(String productBrand) {
        this.productBrand = productBrand;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDevice(String productDevice) {
        this.productDevice = productDevice;
    }

    /**
     * Writes one "name:value" line per field in declaration order, each ending in a newline. Unset
     * strings print as "null" and unset numbers as 0. productDevice is not part of the output.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("userAgent:").append(this.userAgent).append('\n');
        sb.append("androidId:").append(this.androidId).append('\n');
        sb.append("androidAdid:").append(this.androidAdid).append('\n');
        sb.append("osVersion:").append(this.osVersion).append('\n');
        sb.append("osVersionName:").append(this.osVersionName).append('\n');
        sb.append("kernelVersion:").append(this.kernelVersion).append('\n');
        sb.append("apkVersion:").append(this.apkVersion).append('\n');
        sb.append("apkVersionName:").append(this.apkVersionName).append('\n');
        sb.append("otaVersion:").append(this.otaVersion).append('\n');
        sb.append("screenWidth:").append(this.screenWidth).append('\n');
        sb.append("screenHeight:").append(this.screenHeight).append('\n');
        sb.append("screenSize:").append(this.screenSize).append('\n');
        sb.append("memoryTotal:").append(this.memoryTotal).append('\n');
        sb.append("productBrand:").append(this.productBrand).append('\n');
        sb.append("productName:").append(this.productName).append('\n');
        sb.append("productModel:").append(this.productModel).append('\n');

        return sb.toString();
    }

    /**
     * Returns the value given to setOsVersion, or 0 until it is set.
     */
    public int getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }

    public void setOtaVersion(int otaVersion) {
        this.otaVersion = otaVersion;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setMemoryTotal(String memoryTotal) {
        this.memoryTotal = memoryTotal;
    }

    public void setApkVersion(int apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getProductBrand() {
        return productBrand;
    }

    public String getProductModel() {
        return productModel;
    }

    public String getProductDevice() {
        return productDevice;
    }

    public void setScreenSize(float screenSize) {
        this.screenSize = screenSize;
    }

}
