package com.albelix.botostar.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Display options for Universal Image Loader.
 */
public class UniversalImageLoaderOptions {

    private static DisplayImageOptions listOptions;
    private static DisplayImageOptions roundedOptions;

    /**
     * For list rows: a recycled row is cleared before its new picture loads.
     */
    public static DisplayImageOptions getListOptions() {
        if (listOptions == null) {
            listOptions = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return listOptions;
    }

    /**
     * For avatars: the picture is drawn with round corners.
     */
    public static DisplayImageOptions getRoundedOptions() {
        if (roundedOptions == null) {
            roundedOptions = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(360))
                    .build();
        }
        return roundedOptions;
    }
}
