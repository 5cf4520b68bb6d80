package com.dorlabex.yearaudit.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog for the whole module: show replaces the one that is up, dismiss closes it.
 */
public class ProgressDialogUtils {

    private static ProgressDialog mDialog;

    public static void show(Context context, String msg) {
        dismiss();
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(msg);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public static void dismiss() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }
}
