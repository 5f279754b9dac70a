/*
 * Runs a DownloadTask synchronously, with no listener, for a URL that cannot be fetched. It then
 * asks the disk cache for an editor under that URL's hashed key; a non-null editor shows the
 * failed run let go of the entry. The editor is aborted, so nothing is written.
 */
package com.bp.net;

import static org.junit.Assert.assertNotNull;

import com.bp.BpApplication;
import com.bp.cache.DiskCache;
import com.prisanex.activity.AppTestBase;

import org.junit.Test;

public class DownloadTaskTest extends AppTestBase {

    @Test
    public void failedDownloadWithoutAListenerLeavesTheUrlFreeForTheNextOne() throws Exception {
        FileCache cache = BpApplication.cache;
        String url = "http://api.example/files/missing.zip";
        new DownloadTask(cache, url, null).run();

        DiskCache.Editor next = cache.diskCache.edit(cache.hashKey(url));
        assertNotNull(next);
        next.abort();
    }
}
