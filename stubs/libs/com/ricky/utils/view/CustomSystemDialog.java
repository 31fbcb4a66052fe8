// Stand-in for ricky utils' CustomSystemDialog (not served): one progress dialog on the screen last given.
package com.ricky.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class CustomSystemDialog {
    private static CustomSystemDialog instance;
    private final Context context;
    private Dialog dialog;

    private CustomSystemDialog(Context context) {
        this.context = context;
    }

    /** Keeps the instance while the context is the same; a new context drops the old one's dialog. */
    public static CustomSystemDialog getInstance(Context context) {
        if (instance == null || instance.context != context) {
            if (instance != null) hideDialog();
            instance = new CustomSystemDialog(context);
        }
        return instance;
    }

    public static void showProgressDialog() {
        if (instance == null) return;
        if (instance.dialog == null) {
            Dialog dialog = new Dialog(instance.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(instance.context));
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            instance.dialog = dialog;
        }
        if (!instance.dialog.isShowing()) instance.dialog.show();
    }

    public static void hideDialog() {
        if (instance != null && instance.dialog != null && instance.dialog.isShowing()) {
            instance.dialog.dismiss();
        }
    }
}
