/*
 * Builds and shows an AlertDialog in one call; both buttons dismiss it, and only the positive
 * button reaches the caller.
 */
package com.yu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

public class DialogUtils {

    /** A confirm dialog: "确定" runs {@code onConfirm} (with the button as its view), "取消" only closes. */
    public static void showDialog(String title, String message, Context context, final View.OnClickListener onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        // A null or empty message leaves the dialog with just the title and the buttons.
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onConfirm != null) {
                    // which is BUTTON_POSITIVE here, so getButton returns the 确定 button, which is
                    // passed on as the View.
                    onConfirm.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        });
        builder.show();
    }
}
