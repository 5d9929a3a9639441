package com.albelix.botostar.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.albelix.botostar.util.IntentUtils;
import com.android.volley.RequestQueue;

/**
 * Base of the app's fragments: a progress dialog tied to the requests it waits for, toasts, and
 * opening screens.
 */
public class BaseV4Fragment extends Fragment {

    private ProgressDialog progressDialog;

    /**
     * Shows a progress dialog with the message; cancelling it cancels the queue's requests that
     * carry the tag.
     */
    public void startProgressDialog(final RequestQueue queue, final String tag, String msg) {
        Activity activity = getActivity();
        // A dialog cannot be shown on a detached or finishing activity, so nothing is shown then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Reused across calls; each call replaces the message and the cancel listener, so only the
        // latest queue and tag get cancelled.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setMessage(msg);
        // Back can still cancel it; a touch outside cannot.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (queue != null && tag != null) {
                    queue.cancelAll(tag);
                }
            }
        });
        // Skipped when already showing, so repeated calls only update the message.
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
            // Cleared so the next start builds a dialog on the current activity.
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the dialog does not outlive the fragment's window.
        stopProgressDialog();
        super.onDestroy();
    }

    public void showShortToast(final String msg) {
        final Activity activity = getActivity();
        // Does nothing while detached.
        if (activity == null) {
            return;
        }
        // Posted to the UI thread so worker threads can call it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void openActivity(Class<?> cls) {
        IntentUtils.openActivity(getActivity(), cls);
    }

    public void openActivity(Class<?> cls, Bundle bundle, int requestCode) {
        IntentUtils.openActivity(getActivity(), cls, bundle, requestCode);
    }
}
