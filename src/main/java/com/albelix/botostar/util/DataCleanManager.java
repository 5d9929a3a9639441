/*
 * Empties the app's internal cache folder by walking it depth first, deleting each file and then
 * each emptied sub-folder, while the cache folder itself stays.
 */
package com.albelix.botostar.util;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

    /**
     * Deletes the contents of the app's internal cache folder (/data/data/<package>/cache).
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files == null) {
                return;
            }
            for (File item : files) {
                if (item.isDirectory()) {
                    deleteFilesByDirectory(item);
                }
                // Runs after the recursive call, since File.delete fails on a folder that still
                // has contents.
                item.delete();
            }
        }
    }
}
