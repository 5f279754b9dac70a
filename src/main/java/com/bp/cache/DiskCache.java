/*
 * Keeps the per-key LRU index in memory and mirrors it in an append-only journal. open reads the
 * journal into lruEntries, discards entries left mid-edit, and then either appends to the journal
 * or rewrites it. edit hands out an Editor whose commit or abort goes through completeEdit, which
 * renames temp files and logs the outcome. get, edit, remove, completeEdit, trimToSize, flush and
 * rebuildJournal run under the cache's monitor and share size, redundantOpCount and lruEntries.
 * Once size passes maxSize or journalRebuildRequired holds, trimTask is submitted to a
 * single-thread executor.
 */
package com.bp.cache;

import com.bp.engine.locker.util.StreamCloser;

import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A size-bounded cache of files in one folder. Each key has valueCount files ("key.0", "key.1",
 * ...); an edit writes "key.N.tmp" files that a commit renames. The journal records every change
 * as a line ("DIRTY key", "CLEAN key len...", "REMOVE key", "READ key") after a five-line header,
 * so the cache is rebuilt from it when opened again. The least recently used entries are dropped
 * once the total size passes maxSize, and the journal is rewritten when it holds too many
 * redundant lines.
 */
public final class DiskCache {
    /**
     * These are the journal file and the file that rebuildJournal writes before renaming it over
     * the journal.
     */
    private static final String JOURNAL_FILE = "journal";
    private static final String JOURNAL_FILE_TMP = "journal.tmp";
    /**
     * readJournal checks these header values, and a mismatch makes open empty the folder.
     */
    private static final String MAGIC = "com.bp.cache.DiskCache";
    private static final String VERSION = "1";
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";
    /**
     * journalRebuildRequired needs at least this many redundant lines before a rewrite.
     */
    private static final int REDUNDANT_OP_LIMIT = 2000;

    private final File directory;
    private final File journalFile;
    private final File journalFileTmp;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    /**
     * Sum of the committed byte lengths of every value of every entry, compared with maxSize after
     * each change.
     */
    private long size;
    Writer journalWriter;
    /**
     * Grows by one for each READ, completed-edit and REMOVE line; readJournal sets it to lines
     * read minus entries kept.
     */
    int redundantOpCount;
    /**
     * The third argument true makes the map access-ordered, so get moves a key to the end and
     * iteration starts at the least recently used entry, which trimToSize removes first.
     */
    private final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * With a core size of 0, a maximum of 1 and an unbounded queue, at most one thread runs
     * submitted tasks, and it ends after 60 idle seconds.
     */
    private final ExecutorService executor =
            new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * One shared task object, so repeated submissions queue the same Callable.
     */
    private final Callable<Void> trimTask = new CacheTrimTask(this);

    /**
     * Only sets fields; open is what reads or writes the journal.
     */
    private DiskCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.journalFile = new File(directory, JOURNAL_FILE);
        this.journalFileTmp = new File(directory, JOURNAL_FILE_TMP);
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache in directory, reading its journal when there is one. A journal written for
     * another appVersion or valueCount, or one that cannot be read, empties the folder.
     */
    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        // Zero or negative values are rejected before any file is touched.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        DiskCache cache = new DiskCache(directory, appVersion, valueCount, maxSize);
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                return cache;
            } catch (IOException corruptJournal) {
                // listFiles gives null when directory is missing or not a folder; each listed file
                // is deleted, cached values included, not only the journal.
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
                // A fresh instance discards whatever readJournal had already loaded into
                // lruEntries and size.
                cache = new DiskCache(directory, appVersion, valueCount, maxSize);
            }
        }
        // mkdirs covers a first open in a folder that does not exist yet; with no entries, the
        // rebuilt journal holds only the header.
        directory.mkdirs();
        cache.rebuildJournal();
        return cache;
    }

    private void readJournal() throws IOException {
        LineReader reader = new LineReader(new FileInputStream(journalFile), StandardCharsets.US_ASCII);
        try {
            // The five header lines must match in order. For example, a cache opened with
            // appVersion 3 and valueCount 2 expects "3" and "2" as lines three and four, and then
            // an empty line.
            if (!MAGIC.equals(reader.readLine()) || !VERSION.equals(reader.readLine())
                    || !Integer.toString(appVersion).equals(reader.readLine())
                    || !Integer.toString(valueCount).equals(reader.readLine())
                    || !"".equals(reader.readLine())) {
                throw new IOException("unexpected journal header");
            }
            // The loop ends only through the EOFException from readLine. Any other IOException
            // from a malformed line leaves the method and makes open wipe the folder.
            int lineCount = 0;
            while (true) {
                try {
                    readJournalLine(reader.readLine());
                    lineCount++;
                } catch (EOFException endOfJournal) {
                    break;
                }
            }
            // Lines beyond one per surviving entry are redundant: for example, 10 lines that end
            // with 3 entries give 7.
            redundantOpCount = lineCount - lruEntries.size();
            processJournal();
            // A last line cut short by a crash would join the next appended line: rewrite instead.
            if (reader.hasReachedEof()) {
                rebuildJournal();
            } else {
                journalWriter = openJournalWriter(journalFile, true);
            }
        } finally {
            StreamCloser.close(reader);
        }
    }

    private void readJournalLine(String line) throws IOException {
        // Splits on single spaces, with the operation in parts[0] and the key in parts[1], so a
        // key containing a space would be split apart.
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("unexpected journal line: " + line);
        }
        String key = parts[1];
        // REMOVE drops the key even if it was never seen; any other operation creates the entry
        // the first time its key appears.
        if (parts[0].equals(REMOVE) && parts.length == 2) {
            lruEntries.remove(key);
            return;
        }
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        }
        // CLEAN must carry exactly valueCount lengths. With valueCount 2, "CLEAN k 10 20" has 4
        // parts and sets the lengths to 10 and 20; it also clears a DIRTY read before it.
        if (parts[0].equals(CLEAN) && parts.length == 2 + valueCount) {
            entry.readable = true;
            entry.currentEditor = null;
            try {
                for (int i = 0; i < valueCount; i++) {
                    entry.lengths[i] = Long.parseLong(parts[2 + i]);
                }
            } catch (NumberFormatException e) {
                throw new IOException("unexpected journal line: " + line);
            }
        } else if (parts[0].equals(DIRTY) && parts.length == 2) {
            // A DIRTY not followed by CLEAN or REMOVE leaves an editor set, which processJournal
            // treats as an unfinished edit.
            entry.currentEditor = new Editor(entry);
        } else if (!(parts[0].equals(READ) && parts.length == 2)) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /**
     * Sums the sizes of the clean entries and drops the ones whose edit never finished.
     */
    private void processJournal() {
        // A journal.tmp left by a rebuild that did not finish is dropped.
        journalFileTmp.delete();
        // Iterates over a copy because entries are removed from lruEntries inside the loop.
        for (Entry entry : new ArrayList<>(lruEntries.values())) {
            if (entry.currentEditor == null) {
                for (int i = 0; i < valueCount; i++) {
                    size += entry.lengths[i];
                }
            } else {
                // Both the clean and the temp files of an unfinished edit are deleted, so its
                // earlier values are lost too, and their lengths are never added to size.
                for (int i = 0; i < valueCount; i++) {
                    entry.getCleanFile(i).delete();
                    entry.getDirtyFile(i).delete();
                }
                lruEntries.remove(entry.key);
            }
        }
    }

    /**
     * append false truncates, as used for journal.tmp; append true continues the existing journal.
     */
    private static Writer openJournalWriter(File file, boolean append) throws IOException {
        return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.US_ASCII));
    }

    /**
     * Writes a journal holding only the current entries, and switches to it.
     */
    synchronized void rebuildJournal() throws IOException {
        // The old writer is closed first so that the journal file can be deleted and replaced
        // below.
        if (journalWriter != null) {
            journalWriter.close();
        }
        Writer writer = openJournalWriter(journalFileTmp, false);
        try {
            writer.write(MAGIC + "\n" + VERSION + "\n" + appVersion + "\n" + valueCount + "\n\n");
            for (Entry entry : lruEntries.values()) {
                // An entry under edit is written as a bare DIRTY, so a later open drops it unless
                // a CLEAN or REMOVE is appended afterwards.
                if (entry.currentEditor != null) {
                    writer.write(DIRTY + " " + entry.key + "\n");
                } else {
                    // getLengths begins with a space, giving for example "CLEAN k 10 20".
                    writer.write(CLEAN + " " + entry.key + entry.getLengths() + "\n");
                }
            }
        } finally {
            writer.close();
        }
        // Deleting first lets renameTo work on platforms where it will not overwrite an existing
        // file.
        if (journalFile.exists() && !journalFile.delete()) {
            throw new IOException("cannot replace " + journalFile);
        }
        if (!journalFileTmp.renameTo(journalFile)) {
            throw new IOException("cannot rename " + journalFileTmp);
        }
        // Lines written from now on are appended to the new journal.
        journalWriter = openJournalWriter(journalFile, true);
    }

    /**
     * The values of key, or null when it has none that are complete.
     */
    public synchronized Snapshot get(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        // An entry that exists only because of an open edit and has never been committed is not
        // readable.
        if (entry == null || !entry.readable) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(entry.getCleanFile(i));
            }
        } catch (FileNotFoundException removedFromOutside) {
            for (InputStream in : ins) {
                StreamCloser.close(in);
            }
            return null;
        }
        // Each READ line is redundant, because a rebuild keeps just one line per entry.
        redundantOpCount++;
        journalWriter.append(READ + " " + key + "\n");
        scheduleTrimIfNeeded();
        return new Snapshot(ins);
    }

    /**
     * An editor for key, or null while another edit of key is open.
     */
    public synchronized Editor edit(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        // An edit of a new key creates its entry at once, but the entry stays unreadable until a
        // commit succeeds.
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        Editor editor = new Editor(entry);
        entry.currentEditor = editor;
        // DIRTY is flushed at once, so if the process dies mid-edit the next open finds the key
        // marked unfinished.
        journalWriter.write(DIRTY + " " + key + "\n");
        journalWriter.flush();
        return editor;
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        // Each Editor completes only once: commit or abort clears currentEditor, so a second call
        // throws.
        if (entry.currentEditor != editor) {
            throw new IllegalStateException("edit already completed");
        }
        // A new entry needs every value written.
        if (success && !entry.readable) {
            for (int i = 0; i < valueCount; i++) {
                if (!entry.getDirtyFile(i).exists()) {
                    success = false;
                    break;
                }
            }
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            // Values not written in this edit keep their old clean file. For example, with
            // valueCount 2, an edit of a readable entry that writes only index 1 replaces key.1
            // and leaves key.0.
            if (success && dirty.exists()) {
                File clean = entry.getCleanFile(i);
                clean.delete();
                if (!dirty.renameTo(clean)) {
                    throw new IOException("cannot rename " + dirty);
                }
                // size changes by the new length minus the old one: a value growing from 100 to
                // 150 bytes adds 50.
                size += clean.length() - entry.lengths[i];
                entry.lengths[i] = clean.length();
            } else {
                // On failure each temp file is removed, and the existing clean files stay as they
                // were.
                dirty.delete();
            }
        }
        redundantOpCount++;
        entry.currentEditor = null;
        // A failed edit of an entry that was already readable still logs CLEAN with its unchanged
        // lengths; only a never-readable entry is removed.
        if (entry.readable || success) {
            entry.readable = true;
            journalWriter.write(CLEAN + " " + entry.key + entry.getLengths() + "\n");
        } else {
            lruEntries.remove(entry.key);
            journalWriter.write(REMOVE + " " + entry.key + "\n");
        }
        journalWriter.flush();
        scheduleTrimIfNeeded();
    }

    /**
     * Drops key's values; false when key has none or is being edited.
     */
    public synchronized boolean remove(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        // An entry under edit cannot be removed, which is why trimToSize passes over it.
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.getCleanFile(i);
            // A value file that is already missing still has its recorded length subtracted.
            if (file.exists() && !file.delete()) {
                throw new IOException("cannot delete " + file);
            }
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        redundantOpCount++;
        journalWriter.append(REMOVE + " " + key + "\n");
        lruEntries.remove(key);
        scheduleTrimIfNeeded();
        return true;
    }

    public synchronized void flush() throws IOException {
        // Trimming first means the REMOVE lines it writes reach disk with this flush.
        trimToSize();
        journalWriter.flush();
    }

    /**
     * Drops the least recently used entries that are not being edited until the size fits.
     */
    synchronized void trimToSize() throws IOException {
        // Walks a copy in access order, least recently used first, because remove changes the map;
        // entries under edit make remove return false and are passed over.
        for (Entry entry : new ArrayList<>(lruEntries.values())) {
            if (size <= maxSize) {
                return;
            }
            remove(entry.key);
        }
    }

    /**
     * The journal is rewritten once its redundant lines reach the limit and outnumber the entries.
     */
    boolean journalRebuildRequired() {
        // Both tests must hold: 2500 redundant lines with 3000 entries do not trigger a rebuild,
        // but 2500 with 1000 do.
        return redundantOpCount >= REDUNDANT_OP_LIMIT && redundantOpCount >= lruEntries.size();
    }

    private void scheduleTrimIfNeeded() {
        // Called after each change written to the journal; only the submission happens here, and
        // the task runs on the executor thread.
        if (size > maxSize || journalRebuildRequired()) {
            executor.submit(trimTask);
        }
    }

    /**
     * The values of one entry as they were when get returned.
     */
    public static final class Snapshot {
        /**
         * One stream per value index, opened by get on the clean files.
         */
        private final InputStream[] ins;

        Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        /**
         * index must be between 0 and valueCount - 1, or the array access throws.
         */
        public InputStream getInputStream(int index) {
            return ins[index];
        }
    }

    /**
     * Writes the values of one entry; commit publishes them, abort drops them.
     */
    public final class Editor {
        final Entry entry;
        /**
         * Set when a temp file cannot be opened, so that commit then completes as a failure.
         */
        private boolean hasErrors;

        Editor(Entry entry) {
            this.entry = entry;
        }

        public OutputStream newOutputStream(int index) {
            // The check runs under the cache's monitor, so it cannot interleave with completeEdit.
            synchronized (DiskCache.this) {
                if (entry.currentEditor != this) {
                    throw new IllegalStateException("edit already completed");
                }
                try {
                    // Writes go to key.index.tmp, and nothing that get can see changes until
                    // commit renames the file.
                    return new FileOutputStream(entry.getDirtyFile(index));
                } catch (FileNotFoundException e) {
                    hasErrors = true;
                    // The caller still gets a stream instead of an exception, and hasErrors makes
                    // the later commit fail.
                    return new DiscardOutputStream();
                }
            }
        }

        public void commit() throws IOException {
            // A commit after a stream failed to open behaves like abort.
            completeEdit(this, !hasErrors);
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }
    }

    private final class Entry {
        final String key;
        /**
         * One length per value index, as last committed, and 0 for an index never written.
         */
        final long[] lengths;
        /**
         * Becomes true once a commit succeeds or a CLEAN line is read; until then get returns
         * null.
         */
        boolean readable;
        /**
         * Non-null while an edit is open; edit then returns null and remove returns false for this
         * key.
         */
        Editor currentEditor;

        Entry(String key) {
            this.key = key;
            this.lengths = new long[valueCount];
        }

        String getLengths() {
            StringBuilder result = new StringBuilder();
            for (long length : lengths) {
                result.append(' ').append(length);
            }
            return result.toString();
        }

        /**
         * Paths are built from the key, so the key has to be usable as a file name.
         */
        File getCleanFile(int i) {
            return new File(directory, key + "." + i);
        }

        File getDirtyFile(int i) {
            return new File(directory, key + "." + i + ".tmp");
        }
    }
}
