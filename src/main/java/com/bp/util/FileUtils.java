/*
 * Small file helpers for building a shareable Uri for a path and for deleting a file or directory
 * tree. From Android N (API 24) the Uri is a FileProvider content Uri under the given authority,
 * which must match a provider declared in the manifest; earlier versions get a plain file Uri.
 */
package com.bp.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FilenameFilter;

public class FileUtils {

    public static Uri getFileUri(Context ctx, String filePath, String provider){
        Uri mUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mUri = FileProvider.getUriForFile(ctx.getApplicationContext(), provider, new File(filePath));
        }else {
            mUri = Uri.fromFile(new File(filePath));
        }

        return mUri;
    }

    public static boolean deleteFile(File f) {
        return deleteRecursively(f, null);
    }

    /**
     * Depth-first: children are deleted before their parent, and the first failure stops the walk
     * and returns false, leaving the rest in place. A path that does not exist returns false. With
     * a filter, rejected children are neither listed nor deleted, so their parent stays non-empty
     * and its own delete fails.
     */
    public static boolean deleteRecursively(File directory, FilenameFilter filter) {
        if(!directory.exists()) return false;
        if (directory.isDirectory()) {
            String[] files = directory.list(filter);
            for (int i = 0; i < files.length ; i++) {
                if(!deleteRecursively(new File(directory, files[i]), filter)) {
                    return false;
                }
            }
        }
        return directory.delete();
    }

}
