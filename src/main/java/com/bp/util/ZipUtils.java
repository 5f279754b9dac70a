/*
 * Extracts every entry of a zip file into a destination directory, creating directories as needed
 * and overwriting existing files. Returns true once all entries are processed, and false on an
 * IOException or when the destination path lacks a trailing separator; entries already written
 * stay on disk after a failure.
 */
package com.bp.util;

import com.bp.engine.locker.util.StreamCloser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    public static boolean unzip(String zipFile, String destFile) {
        ZipFile mZipFile = null;
        FileOutputStream ocopy = null;
        try {
            File mFile = new File(destFile);
            // The directory is created before the separator check, so "out/x" creates the
            // directory and then still returns false.
            if (!mFile.exists()) {
                new File(destFile).mkdirs();
            }
            if (!destFile.endsWith(File.separator)) {
                return false;
            }
            mZipFile = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> enumer = mZipFile.entries();
            while (enumer.hasMoreElements()) {
                ZipEntry entry = enumer.nextElement();
                String entryName = entry.getName();
                // Plain string concatenation is why destFile must end with a separator:
                // "/data/out/" plus "a/b.txt" gives "/data/out/a/b.txt".
                File copy = new File(destFile + entryName);
                // skip entries whose path leaves the target directory
                if (!copy.getCanonicalPath().startsWith(mFile.getCanonicalPath() + File.separator)) {
                    // With destination "/data/out/", an entry "../x.txt" resolves to "/data/x.txt"
                    // and is skipped.
                    continue;
                }
                if (entry.isDirectory()) {
                    copy.mkdirs();
                }
                else {
                    if (!copy.exists()) {
                        if (!copy.getParentFile().exists()) {
                            copy.getParentFile().mkdirs();
                        }
                        copy.createNewFile();
                    }
                    InputStream icopy = mZipFile.getInputStream(entry);
                    copy.createNewFile();
                    ocopy = new FileOutputStream(copy);
                    // Copies in 10 KB chunks, flushing after every chunk.
                    byte[] bf = new byte[10240];
                    int ibf = -1;
                    // An IOException mid-copy skips these closes; the finally below closes the
                    // output file and the ZipFile, which closes its entry streams.
                    while ((ibf = icopy.read(bf)) != -1) {
                        ocopy.write(bf, 0, ibf);
                        ocopy.flush();
                    }
                    ocopy.close();
                    icopy.close();
                }
            }
            return true;
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        finally {
            StreamCloser.close(ocopy);
            StreamCloser.close(mZipFile);
        }
    }
}
