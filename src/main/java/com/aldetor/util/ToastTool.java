/*
 * Shows the given text as a toast, short or long; each call builds a new Toast from the context
 * and shows it.
 */
package com.aldetor.util;

import android.content.Context;
import android.widget.Toast;

public class ToastTool {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
