/*
 * Tracks one wallpaper package's download and unpack state, kept in a folder named by the cache's
 * hash of the package name. The constructor reads the state from disk, and advance acts on the
 * current state. DownloadCallbackAdapter feeds cache results into saveAndUnzip, which sets state 2
 * on success or deletes the folder and returns to 0.
 */
package com.prisanex.activity;

import android.text.TextUtils;

import com.bp.BpApplication;
import com.bp.engine.locker.util.StreamCloser;
import com.bp.util.DeviceUtils;
import com.bp.util.FileUtils;
import com.bp.util.Logger;
import com.bp.util.ZipUtils;

import java.io.File;
import java.io.InputStream;

public class WallpaperDownloadTask {
    public DownloadListener listener;
    public String name;
    public String path;
    public int progress;
    /**
     * 0 means nothing is unpacked, 1 means loading, and 2 means lwp/lwp.xml exists; advance does
     * nothing for any other value.
     */
    public int state;
    /**
     * Byte length from onLength. It stays 0 until then, which keeps progress reporting off.
     */
    int totalSize;
    public int id;

    public interface DownloadListener {
        void onSuccess();

        void onProgress(int i);
    }

    public WallpaperDownloadTask(int id, String name) {
        this.id = id;
        this.name = name;
        // The same name always maps to the same folder, so an earlier unpack is found again.
        this.path = BpApplication.cachePath + "/" + BpApplication.cache.hashKey(name);
        checkLocalState();
    }

    private void checkLocalState() {
        if (!TextUtils.isEmpty(path)) {
            String xmlPath = path + "/lwp/lwp.xml";
            // lwp.xml marks a finished unpack; when "<path>/lwp/lwp.xml" exists, the task starts
            // in state 2 and needs no download.
            if (new File(xmlPath).exists()) {
                this.state = 2;
            } else {
                this.state = 0;
            }
        }
    }

    private void startDownload() {
        // Set before the request, so an advance during loading reports progress instead of
        // starting a second download.
        this.state = 1;
        BpApplication.cache.loadFromCache(this.name, new DownloadCallbackAdapter(this));
    }

    public void advance() {
        switch (this.state) {
            case 0:
                Logger.debug("Start Download -->" + this.name);
                startDownload();
                return;
            // While loading, advance only passes the last progress value to the listener again.
            case 1:
                if (this.listener != null) {
                    this.listener.onProgress(this.progress);
                }
                return;
            case 2:
                // Progress is forced to 100 and success is reported again, even when the package
                // was already on disk.
                this.progress = 100;
                if (this.listener != null) {
                    Logger.debug("Download Success-->" + this.name);
                    this.listener.onSuccess();
                    return;
                }
                return;
            default:
                return;
        }
    }

    final void saveAndUnzip(InputStream inputStream) {
        String filePath = this.path + File.separator + "wallpaper.lwp";
        Logger.info("zip to file!!!");
        // An existing archive file is reused, and the stream is not copied.
        if (!new File(filePath).exists()) {
            DeviceUtils.copyStreamToFile(inputStream, filePath);
        }
        if (ZipUtils.unzip(filePath, this.path + File.separator)) {
            this.state = 2;
            if (this.listener != null) {
                this.listener.onSuccess();
            }
        } else {
            // The whole folder is removed so the next attempt starts fresh, including any archive
            // reused by the check above.
            FileUtils.deleteFile(new File(this.path));
            this.state = 0;
            Logger.error("zip file unzip error!!!");
        }
        // The stream is closed on both branches, even when it was never read.
        StreamCloser.close(inputStream);
    }
}
