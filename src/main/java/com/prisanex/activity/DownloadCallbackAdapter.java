/*
 * Bridges the file cache's download events to one WallpaperDownloadTask and writes the task's
 * state, size and progress fields directly. A fresh download and a cache hit both end in
 * saveAndUnzip, which sets the final state.
 */
package com.prisanex.activity;

import com.bp.net.FileCache;
import com.bp.util.Logger;

import java.io.InputStream;

class DownloadCallbackAdapter implements FileCache.DownloadListener {
    final WallpaperDownloadTask owner;

    DownloadCallbackAdapter(WallpaperDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(InputStream stream) {
        owner.saveAndUnzip(stream);
    }

    @Override
    public void onFailure() {
        // Like a failed unzip, a failed download goes back to state 0, so the next advance
        // downloads again.
        owner.state = 0;
    }

    @Override
    public void onCacheHit(InputStream stream) {
        owner.saveAndUnzip(stream);
    }

    @Override
    public void onProgress(int progress) {
        // Progress is reported only after onLength has set a non-zero total, which also keeps the
        // division off zero. For example, 512 of 2048 bytes gives 51200 / 2048 = 25. The long
        // multiply stops progress * 100 from overflowing int for large byte counts.
        if (owner.listener != null && owner.totalSize != 0) {
            owner.progress = (int) ((progress * 100L) / owner.totalSize);
            Logger.debug("Downloading progress -->" + owner.progress + "% | " + owner.name);
            owner.listener.onProgress(owner.progress);
        }
    }

    @Override
    public void onLength(int length) {
        // Stored for onProgress; while it stays 0, no progress is reported.
        owner.totalSize = length;
    }
}
