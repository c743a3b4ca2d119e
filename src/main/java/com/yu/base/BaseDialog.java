/*
 * Builds a dialog or a pop-up from one layout resource and shows it at once, returning it so the
 * caller can find its views and dismiss it.
 */
package com.yu.base;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Dialogs and pop-ups whose whole content is one layout; both come back already showing.
 */
public class BaseDialog {

    /**
     * Shows a dialog with {@code layout} as its window content, placed by {@code gravity}
     * (a bottom sheet spans the width). Edit fields in the layout can open the keyboard.
     */
    public static AlertDialog creatDialog(Context context, int layout, int gravity) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The window is set up only after show(), because the dialog installs its own content on
        // first show and would replace a layout set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        window.setLayout(gravity == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // AlertDialog windows carry these flags by default, and they keep the soft keyboard from
        // opening for the layout's edit fields; clearing them lets it open.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return dialog;
    }

    /** Shows {@code layout} in a pop-up below {@code anchor}; a touch outside closes it. */
    public static PopupWindow creatPopupWindow(View anchor, int layout, Context context) {
        View content = LayoutInflater.from(context).inflate(layout, null);
        PopupWindow pop = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.showAsDropDown(anchor);
        return pop;
    }
}
