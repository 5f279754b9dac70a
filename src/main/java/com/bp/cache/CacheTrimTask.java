/*
 * Trims a DiskCache to its size limit and rebuilds its journal when needed, all while holding the
 * cache's monitor; as a Callable<Void> it always returns null.
 */
package com.bp.cache;

import java.io.IOException;
import java.util.concurrent.Callable;

class CacheTrimTask implements Callable<Void> {
    final DiskCache cache;
    CacheTrimTask(DiskCache cache) {
        this.cache = cache;
    }
    @Override
    public Void call() throws IOException {
        synchronized (cache) {
            // Nothing to do once the cache has been closed.
            if (cache.journalWriter == null) {
                return null;
            }
            cache.trimToSize();
            if (cache.journalRebuildRequired()) {
                cache.rebuildJournal();
                // The rebuilt journal has no redundant entries, so the count starts again from
                // zero.
                cache.redundantOpCount = 0;
            }
            return null;
        }
    }
}
