/*
 * Caches downloaded files on disk, keyed by the MD5 hex of their URL, and downloads on a new
 * thread when an entry is missing. init opens a DiskCache in an external or internal cache
 * directory; if that throws, diskCache stays null and downloads go to a temp file instead.
 * loadFromCache reports a stored entry through onCacheHit, while download reports one through
 * onSuccess and otherwise starts a DownloadTask. That task calls back into downloadToStream and
 * hashKey and reads diskCache and tempDir. The instance is created and initialized on the first
 * getInstance call, and later calls ignore their arguments.
 */
package com.bp.net;

import android.content.Context;
import android.os.Environment;

import com.bp.cache.DiskCache;
import com.bp.util.DeviceUtils;
import com.bp.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// Disk cache for downloaded files
public class FileCache {
    private static FileCache instance;
    private File cacheDir;
    /**
     * Set only when opening the disk cache fails; DownloadTask writes there while diskCache is
     * null.
     */
    File tempDir;
    /**
     * Null means no disk cache, which sends both lookups and DownloadTask down the temp-file path.
     */
    DiskCache diskCache = null;

    public void init(Context context, String filePath) {
        try {
            cacheDir = getCacheFile(context, filePath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // Passes the app version code, one value per entry, and a size limit of 1024 * 1024 *
            // 100 = 104857600 bytes.
            diskCache = DiskCache.open(cacheDir, DeviceUtils.getVersionCode(context), 1, 1024 * 1024 * 100);
        } catch (IOException e) {
            // something goes wrong
            tempDir = new File(context.getCacheDir(), "temp");
            // diskCache keeps its null default here, which download and DownloadTask check.
            e.printStackTrace();
        }
    }

    public static FileCache getInstance(Context context, String filePath) {
        if (instance == null) {
            // init runs only here, once; a failed init is not retried.
            instance = new FileCache();
            instance.init(context, filePath);
        }
        return instance;
    }

    /**
     * some devices have external storage
     * some maybe a memory card
     *
     * @param context
     * @param filePath
     * @return The directory to save cache files
     */
    public File getCacheFile(Context context, String filePath) {
        String cachePath;
        // External cache is used when storage is mounted or not removable and its directory is
        // non-null, otherwise internal cache; e.g. filePath "images" gives <cacheDir>/images.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() == null) {
                // some devices external cache dir may be null
                cachePath = context.getCacheDir().getPath();
            } else {
                cachePath = context.getExternalCacheDir().getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + filePath);
    }

    public void loadFromCache(String url, DownloadListener callback) {
        // Without a disk cache every call downloads.
        if (diskCache == null) {
            download(url, callback);
        } else {
            // may be failed if it has errors
            try {
                DiskCache.Snapshot snapshot = diskCache.get(hashKey(url));
                // A null callback also takes the download branch, since the entry cannot be
                // reported.
                if (snapshot != null && callback != null) {
                    InputStream is = null;
                    is = snapshot.getInputStream(0);
                    if (is != null) {
                        callback.onCacheHit(is);
                    } else {
                        // A snapshot with no stream is removed before refetching.
                        diskCache.remove(hashKey(url));
                        download(url, callback);
                    }
                } else {
                    download(url, callback);
                }
            } catch (IOException e) {
                // load from the internet when failed
                download(url, callback);
                e.printStackTrace();
            }
        }
    }

    public void download(String url, DownloadListener callback) {
        Logger.debug("download = "+url);
        // A cached entry is reported through onSuccess here, unlike onCacheHit in loadFromCache.
        if (diskCache != null) {
            DiskCache.Snapshot snapshot = null;
            try {
                snapshot = diskCache.get(hashKey(url));
                if (snapshot != null && callback != null) {
                    InputStream is = null;
                    is = snapshot.getInputStream(0);
                    if (is != null) {
                        callback.onSuccess(is);
                    }
                    // Returns without downloading even when the snapshot stream is null.
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Each miss runs its DownloadTask on a new thread, so listener callbacks arrive off the
        // caller's thread.
        new Thread(new DownloadTask(this, url, callback)).start();
    }

    /**
     * Copies the URL's body into stream, reporting the content length and a running byte count,
     * and returns true only when the copy reaches end of stream. The stream is closed in every
     * case, so callers must not write to it afterward.
     */
    final boolean downloadToStream(String url, OutputStream stream, DownloadListener callback) {
        HttpURLConnection conn = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            URL downloadUrl = new URL(url);
            conn = (HttpURLConnection) downloadUrl.openConnection();
            // Identity encoding keeps the body uncompressed, so the content length matches the
            // bytes read.
            conn.setRequestProperty("Accept-Encoding", "identity");
            final int bufferSize = 8192;
            byte[] buffer = new byte[bufferSize];
            bis = new BufferedInputStream(conn.getInputStream(), bufferSize);
            bos = new BufferedOutputStream(stream, bufferSize);
            int bytes;
            if (callback != null) {
                try {
                    // getContentLength returns -1 when no length is sent; errors thrown here are
                    // printed and ignored.
                    int length = conn.getContentLength();
                    callback.onLength(length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int downloaded = 0;
            while ((bytes = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, bytes);
                // Each chunk is flushed to the caller's stream before progress is reported.
                bos.flush();
                if (downloaded < Integer.MAX_VALUE) {
                    downloaded += bytes;
                }
                if (callback != null) {
                    // Receives the cumulative count, e.g. reads of 8192 and 4000 bytes give 8192,
                    // then 12192.
                    callback.onProgress(downloaded);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection and both streams are closed after success and failure alike.
            if (conn != null) {
                conn.disconnect();
            }
            try {
                // Without the buffered wrapper the caller's stream is closed directly.
                if (bos != null) {
                    bos.close();
                } else {
                    stream.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an IOException was caught above.
        return false;
    }

    /**
     * Returns the MD5 of the key's default-charset bytes as 32 lowercase hex characters, or the
     * decimal String.hashCode when MD5 is unavailable.
     */
    public String hashKey(String key) {
        String cacheKey;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            cacheKey = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private String toHex(final byte[] bytes) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps negative bytes to 0..255, and single digits get a leading
            // zero, e.g. byte 10 gives "0a" and byte -1 gives "ff".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    /**
     * Downloads call onLength before the data, onProgress per chunk, then onSuccess or onFailure;
     * loadFromCache uses onCacheHit for stored entries.
     */
    public interface DownloadListener {

        void onLength(final int length);

        void onSuccess(final InputStream stream);

        void onCacheHit(final InputStream stream);

        void onProgress(final int progress);

        void onFailure();
    }
}
