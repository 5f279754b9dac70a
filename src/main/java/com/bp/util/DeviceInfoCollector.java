/*
 * Gathers a snapshot of the device and app (Android ID, OS and APK versions, screen geometry,
 * total memory, product properties) into a DeviceSnapshot, stores it through
 * DeviceUtils.saveObject under the key "device_info", and hands it to a callback. All of this runs
 * synchronously inside the constructor: the snapshot is created empty, filled by
 * collectDeviceInfo, then passed to the callback before the constructor returns. getDeviceInfo
 * afterwards returns that same snapshot object.
 */
package com.bp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bp.BpApplication;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class DeviceInfoCollector {

    private final Context context;
    private final DeviceInfoCallback callback;

    public interface DeviceInfoCallback {
        void onDeviceInfo(DeviceSnapshot deviceInfo);
    }

    private DeviceSnapshot deviceInfo;
    private String cachedValue = null;

    /**
     * Any exception from collection is swallowed, so the callback still fires with whatever the
     * snapshot held at that point. A failure before the setters run leaves the snapshot as freshly
     * constructed and unsaved. Because the callback runs inside the constructor, it cannot rely on
     * the caller already holding a reference to this collector.
     */
    public DeviceInfoCollector(Context context, DeviceInfoCallback callback) {
        this.context = context;
        this.callback = callback;
        // Must run before collectDeviceInfo, which writes into deviceInfo through its setters.
        this.initDeviceInfo();

        try {
            this.collectDeviceInfo();
        }
        catch(Exception e) {  }

        if(null != deviceInfo) {
            this.notifyCallback(deviceInfo);
        }
    }


    private void collectDeviceInfo() {
        Logger.debug("getting device info");

        // Each field starts at a sentinel ("" or -1), and a failed lookup leaves that default in
        // the snapshot.
        String androidId = "";
        int osVersion = -1;

        String osVersionName = "";
        int apkVersion = -1;
        String apkVersionName = "";
        int otaVersion = -1;
        String kernelVersion = "";
        int screenWidth = -1;
        int screenHeight = -1;
        float screenSize = -1;
        String memory = "";
        String productBrand = "";
        String productName = "";
        String productModel = "";
        String productDevice = "";
        String adId = "";

        try{
            // If reading the Android ID throws, osVersion also keeps -1, since both sit in the
            // same try block.
            androidId = Settings.Secure.getString(BpApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            osVersion = android.os.Build.VERSION.SDK_INT;
            TelephonyManager telephonyManager = (TelephonyManager) BpApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);

            WifiManager wifiMan = (WifiManager) BpApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
        }
        catch(Exception e){
        }

        osVersionName = android.os.Build.VERSION.RELEASE;
        try{
            PackageManager manager = BpApplication.getAppContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(BpApplication.getAppContext().getPackageName(), 0);
            if(null != info) {
                apkVersion = info.versionCode;
                apkVersionName = info.versionName;
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) BpApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        float widthInch = screenWidth / metrics.xdpi;
        float heightInch = screenHeight / metrics.ydpi;
        // Diagonal in inches, rounded to a whole number: 1080x1920 pixels at 420 dpi on both axes
        // gives 2.57 and 4.57 inches, a diagonal of about 5.24, stored as 5.0.
        screenSize = Math.round(Math.sqrt(Math.pow(widthInch, 2) + Math.pow(heightInch, 2)));

        BufferedReader br = null;
        try {
            // Only the first line is read, which on Linux is the MemTotal line, so "MemTotal:
            // 3844500 kB" stores "3844500 kB" with the unit included.
            FileInputStream fis = new FileInputStream("/proc/meminfo");
            br = new BufferedReader(new InputStreamReader(fis));
            String info = br.readLine();
            if(!TextUtils.isEmpty(info)) {
                String[] splits = info.split(":");
                if(splits.length>1 && !TextUtils.isEmpty(splits[1]))
                    memory = splits[1].trim();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // SystemPropertiesHelper returns null when the reflective lookup fails, so these fields
        // may be null rather than empty.
        productBrand = SystemPropertiesHelper.getProperty("ro.product.brand");
        productName = SystemPropertiesHelper.getProperty("ro.product.name");
        productModel = SystemPropertiesHelper.getProperty("ro.product.model");
        // This field holds the screen resolution string, for example "1080x1920", not a system
        // property.
        productDevice = screenWidth + "x" + screenHeight;


        deviceInfo.setAndroidId(androidId);
        deviceInfo.setAndroidAdid(adId);
        deviceInfo.setOsVersion(osVersion);
        deviceInfo.setOsVersionName(osVersionName);
        deviceInfo.setApkVersion(apkVersion);
        deviceInfo.setApkVersionName(apkVersionName);
        deviceInfo.setOtaVersion(otaVersion);
        deviceInfo.setScreenWidth(screenWidth);
        deviceInfo.setScreenHeight(screenHeight);
        deviceInfo.setScreenSize(screenSize);
        deviceInfo.setMemoryTotal(memory);
        deviceInfo.setKernelVersion(kernelVersion);
        deviceInfo.setProductBrand(productBrand);
        deviceInfo.setProductName(productName);
        deviceInfo.setProductModel(productModel);
        deviceInfo.setProductDevice(productDevice);

        // Uses the constructor's context, while the lookups above go through the application
        // context.
        DeviceUtils.saveObject(context, "device_info", deviceInfo);
    }
    private void initDeviceInfo() {
        this.deviceInfo = new DeviceSnapshot();

    }


    public DeviceSnapshot getDeviceInfo() {
        return this.deviceInfo;
    }


    private void notifyCallback(final DeviceSnapshot deviceInfo) {
        if(null != this.callback) {
            this.callback.onDeviceInfo(deviceInfo);
        }
    }

}
