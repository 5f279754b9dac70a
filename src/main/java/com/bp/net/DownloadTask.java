/*
 * Downloads one URL for FileCache on a background thread and reports the result through its
 * DownloadListener. Without a disk cache it writes a file named by the URL's hash key under the
 * owner's temp directory, then opens that file for onSuccess. With one, it streams into a cache
 * editor, commits or aborts, and reads the entry back from the cache. Any IOException is printed
 * and turned into onFailure.
 */
package com.bp.net;

import com.bp.cache.DiskCache;
import com.bp.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class DownloadTask implements Runnable {
    final FileCache owner;
    final String url;
    final FileCache.DownloadListener callback;

    DownloadTask(FileCache owner, String url, FileCache.DownloadListener callback) {
        this.owner = owner;
        this.url = url;
        this.callback = callback;
    }

    public void run() {
        try {
            // The same hash key names both the temp file and the cache entry, so later lookups in
            // FileCache find what this task stored.
            String key = owner.hashKey(url);
            if (owner.diskCache == null) {
                File tempFile = new File(owner.tempDir, key);
                // Creates the parent directory on first use.
                if (!tempFile.getParentFile().exists()) {
                    tempFile.getParentFile().mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(tempFile);
                if (owner.downloadToStream(url, fos, callback)) {
                    if (callback != null) {
                        // This task passes an open stream and does not close it.
                        callback.onSuccess(new FileInputStream(tempFile));
                    }
                } else if (callback != null) {
                    callback.onFailure();
                }
            } else {
                DiskCache.Editor editor = null;
                editor = owner.diskCache.edit(key);
                // A null editor skips the download; the cache lookup below still runs.
                if (editor != null) {
                    // Index 0 is the only value slot, matching the value count of 1 that FileCache
                    // passes to DiskCache.open.
                    OutputStream out = editor.newOutputStream(0);
                    if (owner.downloadToStream(url, out, callback)) {
                        Logger.debug(" down load true");
                        // downloadToStream has already closed out by this point, so commit follows
                        // a finished write.
                        editor.commit();
                    } else {
                        if (callback != null) {
                            callback.onFailure();
                        }
                        editor.abort();
                    }
                }
                owner.diskCache.flush();
                // onSuccess gets a stream read back from the cache, not the stream just written.
                DiskCache.Snapshot snapshot = owner.diskCache.get(key);
                // No onSuccess is sent when the entry or its stream is missing.
                if (snapshot != null) {
                    if (callback != null) {
                        InputStream is = null;
                        is = snapshot.getInputStream(0);
                        if (is != null) {
                            callback.onSuccess(is);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
