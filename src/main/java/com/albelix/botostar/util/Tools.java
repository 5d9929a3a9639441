package com.albelix.botostar.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class Tools {

    /**
     * Shows a short toast; safe to call from a worker thread (FilterR runs on list workers).
     */
    public static void showToast(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
