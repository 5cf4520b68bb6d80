/*
 * Builds each dialog with AlertDialog.Builder and shows it at once, passing taps on to the
 * listener. A null title leaves the dialog with no title. The shorter overloads fill in the title
 * and button text and call the fullest form.
 */
package com.aldetor.util.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's message dialogs: a one-button notice (showRadioDialog), a confirm/cancel question
 * (showSelectDialog) and a pick list (showListDialog, whose last entry is "取消").
 */
public class Dialog {

    /**
     * In showSelectDialog, confirm comes from the positive button and cancel from 取消, the back key
     * or a tap outside; showRadioDialog calls only confirm.
     */
    public interface DialogClickListener {
        void confirm();

        void cancel();
    }

    public interface DialogItemClickListener {
        void confirm(String value);
    }

    public static void showRadioDialog(Context context, String msg, DialogClickListener listener) {
        showRadioDialog(context, null, msg, listener);
    }

    /**
     * Not cancelable, so back and outside taps do nothing, and the button is the only way out.
     */
    public static void showRadioDialog(Context context, String title, String msg, final DialogClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.confirm();
                    }
                });
        if (title != null) {
            builder.setTitle(title);
        }
        builder.show();
    }

    public static void showSelectDialog(Context context, String msg, DialogClickListener listener) {
        // Leaves out the title and labels the button 确定.
        showSelectDialog(context, null, msg, "确定", listener);
    }

    public static void showSelectDialog(Context context, String title, String msg, DialogClickListener listener) {
        showSelectDialog(context, title, msg, "确定", listener);
    }

    public static void showSelectDialog(Context context, String title, String msg, String confirmText,
                                        final DialogClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.confirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Tapping 取消 dismisses without cancelling, so cancel() runs once whether the
                    // user taps 取消 or backs out.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.cancel();
                    }
                });
        if (title != null) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /** The entries, then "取消"; the text of the entry tapped goes to the listener, "取消" too. */
    public static void showListDialog(Context context, String title, String[] items,
                                      final DialogItemClickListener listener) {
        // Copies into a new array, leaving the caller's untouched, and appends 取消: {"A","B"} shows
        // A, B, 取消.
        final String[] all = new String[items.length + 1];
        System.arraycopy(items, 0, all, 0, items.length);
        all[items.length] = "取消";
        // Cancelable, so back or an outside tap closes it without calling the listener.
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(all, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes all, so a tap on the last row passes "取消" itself and the
                        // listener must check for it; the list closes after any tap.
                        listener.confirm(all[which]);
                    }
                })
                .show();
    }
}
