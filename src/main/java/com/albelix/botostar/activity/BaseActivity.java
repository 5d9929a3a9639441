package com.albelix.botostar.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.android.volley.RequestQueue;

/**
 * Base of the app's screens: a progress dialog tied to the requests it waits for, and toasts.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * One dialog per activity, reused by repeated start calls until stopProgressDialog drops it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the activity's window.
        stopProgressDialog();
        super.onDestroy();
    }

    /**
     * Shows a progress dialog with the message. When the user cancels it (if cancelable), the
     * requests of the queue that carry the tag are cancelled; the queue and tag may be null.
     */
    public void startProgressDialog(final RequestQueue queue, final String tag, String msg, boolean cancelable) {
        // A finishing activity gets no dialog.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        // The listener is replaced on every call, so only the latest queue and tag are cancelled.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (queue != null && tag != null) {
                    queue.cancelAll(tag);
                }
            }
        });
        // A second start while showing only updates message and cancelability.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Closes the progress dialog; does nothing when none is open.
     */
    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so the next start builds a new dialog.
            progressDialog = null;
        }
    }

    public void showShortToast(final String msg) {
        // Posted to the UI thread so network callbacks can call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
