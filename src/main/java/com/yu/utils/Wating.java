/*
 * Holds at most one ProgressDialog per instance; startProgressDialog creates it lazily and shows
 * it, stopProgressDialog dismisses it and drops the reference.
 */
package com.yu.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/** A loading dialog; starting it while it shows does nothing. */
public class Wating {

    private ProgressDialog dialog;

    public void startProgressDialog(Context context) {
        // A finishing Activity can no longer host a new window, so nothing is shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void stopProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Dropping the dialog makes the next start build a fresh one, so a later start may use a
        // different context.
        dialog = null;
    }
}
