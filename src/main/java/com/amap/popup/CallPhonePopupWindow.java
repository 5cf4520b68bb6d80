package com.amap.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvino.R;

/**
 * Lists an outlet's phone numbers at the bottom of the screen: a number opens the dialer with it
 * (and then goes to the listener, if one is given), "取消" closes the list.
 * It holds its PopupWindow rather than being one: the caller passes findViewById's result to
 * showAtLocation, which against the full platform classes would also match the window-token form.
 */
public class CallPhonePopupWindow {
    private final PopupWindow mWindow;

    public CallPhonePopupWindow(final Activity activity, final View.OnClickListener itemsOnClick, String[] phones) {
        View view = LayoutInflater.from(activity).inflate(R.layout.amap_popup_call_phone, null);
        mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.call_phone_list);
        for (final String phone : phones) {
            TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.amap_item_phone, list, false);
            row.setText(phone.trim());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())));
                    if (itemsOnClick != null) {
                        itemsOnClick.onClick(v);
                    }
                }
            });
            list.addView(row);
        }
        view.findViewById(R.id.call_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mWindow.setOutsideTouchable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mWindow.showAtLocation(parent, gravity, x, y);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mWindow.setOnDismissListener(listener);
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
