/*
 * Shows a non-cancelable confirm/cancel AlertDialog and then enlarges its text. Confirm dismisses
 * the dialog and then runs the caller's callback. Cancel dismisses the dialog and also closes the
 * ProgressDialogUtils progress dialog. The sizing runs after show(), because the dialog's buttons
 * exist only once it has been shown.
 */
package com.dorlabex.yearaudit.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Field;

public class DialogUtils {
    public static void showDialog(Context context, String message, DialogPositiveCallback callback) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onClick();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancelling also closes any progress dialog, so an operation waiting on
                        // this choice does not leave a spinner behind.
                        ProgressDialogUtils.dismiss();
                    }
                })
                .setCancelable(false)
                .show();

        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        // 55 * 60.0f / 100 = 33.0, applied in the sp units that setTextSize(float) uses.
        positiveButton.setTextSize(55*60.0f/100);
        negativeButton.setTextSize(55*60.0f/100);

        // Reaches the private mAlert controller and its mMessageView by reflection to resize the
        // message. If either field is absent, the trace is printed and the message keeps its
        // default size.
        try {
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(alertDialog);
            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageView = (TextView) mMessage.get(mAlertController);
            mMessageView.setTextSize(55*60.0f/100);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the confirm click, called after the dialog has already been dismissed.
     */
    public interface DialogPositiveCallback {
        void onClick();
    }
}
