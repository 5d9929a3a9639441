/*
 * On first use, creates a "pic" folder under the app's external files folder, or under internal
 * storage when external storage is unavailable, and exposes its path. Two static helpers create
 * the folders above a file path and test whether a path exists.
 */
package com.albelix.botostar.util;

import android.content.Context;

import java.io.File;

/**
 * The app's folder for pictures (photos taken, cropped avatars).
 */
public class fileTools {

    private static fileTools instance;

    /** Picture folder, ending in "/". */
    public String picDir;

    private fileTools(Context context) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available.
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "pic");
        dir.mkdirs();
        picDir = dir.getAbsolutePath() + "/";
    }

    public static fileTools getInstance(Context context) {
        if (instance == null) {
            // The application context is used so that the folder does not depend on whichever
            // activity asks first.
            instance = new fileTools(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Creates the folders above the given file path.
     */
    public static void checkOrCreatePath(String path) {
        File parent = new File(path).getParentFile();
        // Only the missing parent chain is created; the file itself is not touched.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    public static boolean hasPath(String path) {
        return !StringUtils.isEmpty(path) && new File(path).exists();
    }
}
