package com.albelix.botostar.util;

import android.graphics.Bitmap;

import com.albelix.botostar.R;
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
        // Built once and shared by every caller.
        if (listOptions == null) {
            // RGB_565 halves memory per pixel compared with ARGB_8888 but drops transparency.
            // considerExifParams turns photos by their EXIF orientation. No placeholder is set, so
            // an empty address leaves the view blank after the reset.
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
     * For avatars: the picture is drawn with round corners; an empty or failed address shows the
     * avatar placeholder.
     */
    public static DisplayImageOptions getRoundedOptions() {
        if (roundedOptions == null) {
            // A radius of 360 px makes a square picture up to 720 px a side fully round.
            roundedOptions = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .showImageForEmptyUri(R.drawable.ph_avatar)
                    .showImageOnFail(R.drawable.ph_avatar)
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
