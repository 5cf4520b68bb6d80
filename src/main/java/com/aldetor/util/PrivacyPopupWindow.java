package com.aldetor.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.amap.util.SPUtilsAmap;
import com.dalvino.R;

/**
 * The privacy policy over the screen. Agreeing stores "isPermission" = true in SPUtilsAmap (read
 * by MainTab's update check and by Aty_login, which unlocks its inputs) and then calls the
 * listener; declining only closes the window.
 */
public class PrivacyPopupWindow {

    public static void showWindow(final View anchor, final View.OnClickListener onAgree) {
        final Context context = anchor.getContext();
        View view = View.inflate(context, R.layout.popup_privacy, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0x80000000));
        view.findViewById(R.id.privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtilsAmap.put(context, "isPermission", true);
                window.dismiss();
                onAgree.onClick(v);
            }
        });
        view.findViewById(R.id.privacy_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // MainTab opens it from onCreate, before the anchor has a window: the anchor runs this
        // once it is attached.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            }
        });
    }
}
