/*
 * Checks three parts of the app: list loading in WallpaperManager, the network-or-cache path of
 * FileCache, and the journal and size rules of DiskCache. Recorder collects each list and failure
 * that the manager reports through its callback. Before loading, the list tests seed
 * SharedPreferences with a cached list under wallpaper_data and, in one test, unlock data under
 * sp_key_unlock_wallpaper. The DiskCache tests open caches in new temporary folders, and put and
 * read write and read value index 0 of an entry.
 */
package com.prisanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bp.BpApplication;
import com.bp.cache.DiskCache;
import com.bp.cache.WallpaperManager;
import com.bp.model.WallpaperModel;
import com.bp.net.FileCache;
import com.bp.util.SharedPrefsUtils;

import org.junit.Test;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ListAndCacheTest extends AppTestBase {

    /** Records what WallpaperManager reports. */
    static class Recorder implements WallpaperManager.WallpaperListCallback {
        /**
         * One element per onLoaded call in delivery order, so index 0 holds the cached list and
         * index 1 the server's.
         */
        final List<List<WallpaperModel>> loaded = new ArrayList<>();
        int failures;

        @Override
        public void onLoaded(List<WallpaperModel> wallpapers) {
            loaded.add(wallpapers);
        }

        @Override
        public void onFailure() {
            failures++;
        }
    }

    @Test
    public void cachedListComesFirstThenTheStoredServerReplyWithSavedUnlocks() {
        BpApplication app = BpApplication.getAppContext();
        // A cached one-item list with id 103 and unlock data for that id, which makes the cached
        // item come back with unLock 1.
        SharedPrefsUtils.putString(app, "wallpaper_data", "[{\"id\":103,\"pkgName\":\"cached\",\"level\":1}]");
        SharedPrefsUtils.putString(app, "sp_key_unlock_wallpaper", "103:5");
        WallpaperManager manager = WallpaperManager.getInstance();
        Recorder recorder = new Recorder();
        manager.setListener(recorder);

        // The cached list is delivered inside loadWallpapers itself, since it is checked with no
        // wait.
        manager.loadWallpapers(1, app.getPackageName());
        assertEquals("cached", recorder.loaded.get(0).get(0).pkgName);
        assertEquals(1, recorder.loaded.get(0).get(0).unLock);

        // The server reply arrives as a second delivery with five items; saved unlocks apply to
        // it, giving the third item unLock 1 and the fourth 0, and it replaces wallpaper_data.
        assertTrue(Host.idleUntil(() -> recorder.loaded.size() == 2, 10000));
        List<WallpaperModel> fromServer = recorder.loaded.get(1);
        assertEquals(5, fromServer.size());
        assertEquals(1, fromServer.get(2).unLock);
        assertEquals(0, fromServer.get(3).unLock);
        assertTrue(SharedPrefsUtils.getString(app, "wallpaper_data", "").contains("live.wallpaper.sunset"));

        // The same reply again equals the cache: only the cached list is delivered.
        manager.loadWallpapers(1, app.getPackageName());
        // A condition that never holds makes idleUntil wait its full 1.5 s, long enough for a
        // second server list to arrive if one were delivered.
        Host.idleUntil(() -> false, 1500);
        assertEquals(3, recorder.loaded.size());
    }

    @Test
    public void emptyReplyFailsAndKeepsTheCachedList() {
        BpApplication app = BpApplication.getAppContext();
        SharedPrefsUtils.putString(app, "wallpaper_data", "[{\"id\":1,\"pkgName\":\"cached\"}]");
        WallpaperManager manager = WallpaperManager.getInstance();
        Recorder recorder = new Recorder();
        manager.setListener(recorder);

        // With 9 as the first argument the server sends an empty reply, which is reported as one
        // failure and leaves the stored list byte for byte unchanged.
        manager.loadWallpapers(9, app.getPackageName());

        assertTrue(Host.idleUntil(() -> recorder.failures == 1, 10000));
        assertEquals("[{\"id\":1,\"pkgName\":\"cached\"}]", SharedPrefsUtils.getString(app, "wallpaper_data", ""));
    }

    @Test
    public void secondDownloadOfAUrlIsServedFromTheCache() throws Exception {
        FileCache cache = BpApplication.cache;
        String url = "http://api.example/files/ocean.zip";
        List<String> calls = new ArrayList<>();
        // Only the three outcome callbacks are recorded; length and progress are ignored.
        FileCache.DownloadListener listener = new FileCache.DownloadListener() {
            @Override
            public void onLength(int length) {
            }

            @Override
            public void onSuccess(InputStream stream) {
                calls.add("network");
            }

            @Override
            public void onCacheHit(InputStream stream) {
                calls.add("cache");
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure() {
                calls.add("failure");
            }
        };

        // The first load goes to the network and finishes asynchronously, hence the wait. The
        // second is checked with no wait, so its cache answer is delivered during the call itself.
        cache.loadFromCache(url, listener);
        assertTrue(Host.idleUntil(() -> calls.size() == 1, 10000));
        cache.loadFromCache(url, listener);

        assertEquals(List.of("network", "cache"), calls);
    }

    /**
     * Writes the ASCII bytes to value index 0 of a new edit and commits it after closing the
     * stream.
     */
    private static void put(DiskCache cache, String key, String value) throws Exception {
        DiskCache.Editor editor = cache.edit(key);
        try (OutputStream out = editor.newOutputStream(0)) {
            out.write(value.getBytes(StandardCharsets.US_ASCII));
        }
        editor.commit();
    }

    /**
     * Returns null when the key has no readable entry, otherwise value index 0 decoded as ASCII.
     */
    private static String read(DiskCache cache, String key) throws Exception {
        DiskCache.Snapshot snapshot = cache.get(key);
        if (snapshot == null) {
            return null;
        }
        try (InputStream in = snapshot.getInputStream(0)) {
            return new String(in.readAllBytes(), StandardCharsets.US_ASCII);
        }
    }

    @Test
    public void diskCacheJournalRestoresEntriesAndDropsUnfinishedEdits() throws Exception {
        File dir = Files.createTempDirectory("disk").toFile();
        // Opened with version 1 and a limit of 1000, far above the few bytes written here.
        DiskCache cache = DiskCache.open(dir, 1, 1, 1000);
        put(cache, "kept", "value");
        put(cache, "removed", "gone");
        cache.remove("removed");
        // An edit that is neither committed nor aborted holds its key, so a second edit of the
        // same key returns null.
        cache.edit("unfinished");
        assertNull(cache.edit("unfinished"));
        // flush writes the journal that the reopened cache reads back.
        cache.flush();

        // Reopening restores the committed entry, keeps the removed one gone and drops the
        // unfinished edit, so that key can be edited again.
        DiskCache reopened = DiskCache.open(dir, 1, 1, 1000);
        assertEquals("value", read(reopened, "kept"));
        assertNull(read(reopened, "removed"));
        assertNull(read(reopened, "unfinished"));
        assertNotNull(reopened.edit("unfinished"));

        // A different version number makes the existing journal unusable, so the committed entry
        // is gone.
        DiskCache otherVersion = DiskCache.open(dir, 2, 1, 1000);
        assertNull(read(otherVersion, "kept"));
    }

    @Test
    public void diskCacheDropsTheLeastRecentlyUsedPastItsSizeAndAbortKeepsNothing() throws Exception {
        File dir = Files.createTempDirectory("disk").toFile();
        // Limit 10 with 4-byte values: a and b use 8, and adding c makes 12, so one entry has to
        // go.
        DiskCache cache = DiskCache.open(dir, 1, 1, 10);
        put(cache, "a", "1234");
        put(cache, "b", "1234");
        // Reading a makes it the most recently used, which leaves b as the least recent and the
        // one dropped.
        read(cache, "a");
        put(cache, "c", "1234");
        cache.flush();

        assertEquals("1234", read(cache, "a"));
        assertNull(read(cache, "b"));
        assertEquals("1234", read(cache, "c"));

        // Aborting an edit, even after its stream was opened and closed, leaves no entry for the
        // key.
        DiskCache.Editor editor = cache.edit("d");
        editor.newOutputStream(0).close();
        editor.abort();
        assertNull(read(cache, "d"));
    }

    @Test
    public void diskCacheWithAnUnreadableJournalStartsEmpty() throws Exception {
        File dir = Files.createTempDirectory("disk").toFile();
        // A journal that cannot be parsed makes open discard the folder's files, including the
        // stray value file, and start empty.
        try (FileWriter journal = new FileWriter(new File(dir, "journal"))) {
            journal.write("not a journal\n");
        }
        File stray = new File(dir, "stray.0");
        stray.createNewFile();

        DiskCache cache = DiskCache.open(dir, 1, 1, 1000);

        assertNull(read(cache, "stray"));
        assertTrue(!stray.exists());
        // The cache still accepts and returns new entries afterwards.
        put(cache, "fresh", "ok");
        assertEquals("ok", read(cache, "fresh"));
    }
}
