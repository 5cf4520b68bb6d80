/*
 * Reuses one static Toast, so repeated calls replace the shown text and duration and do not queue
 * new toasts.
 */
package com.ixvenex.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil2 {
    /**
     * Created with the first caller's context and then kept in the static field.
     */
    private static Toast toast;

    public static void show(Context context, String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }
}
