/*
 * Builds a menu row from XML attributes: an icon set as the image view's background, and a title,
 * both inflated into the row itself. Clicks on the inner line container go to one
 * ActionMenuCallBack, read at click time, or show a short toast when none is set.
 */
package com.aldetor.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionMenuCallBack;
import com.dalvino.R;

public class MenuItemMy extends LinearLayout {

    private String titleStr;
    private Drawable itemImage;
    private TextView titleView;
    /**
     * A null value means clicks show a toast; setClickListener fills it.
     */
    private ActionMenuCallBack callBack;
    private ImageView image;
    private LinearLayout line;

    public MenuItemMy(Context context) {
        this(context, null);
    }


    public MenuItemMy(final Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.myMenuItem);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // Positions 1 and 2 of the myMenuItem array give the icon and title, and other
            // positions are ignored; unset attributes leave null.
            switch (attr) {
                case 1:
                    itemImage = a.getDrawable(attr);
                    break;
                case 2:
                    titleStr = a.getString(attr);
                    break;
            }


        }
        a.recycle();
        View atb;
        atb = View.inflate(context, R.layout.view_menu_my, this);
        titleView = (TextView) atb.findViewById(R.id.title);
        titleView.setText(titleStr);

        // This id comes from com.dorlabex.R, not the app's R.
        image = (ImageView) atb.findViewById(com.dorlabex.R.id.image);
        line = (LinearLayout) atb.findViewById(R.id.line);
        // setBackground needs API 16 or higher; a null drawable leaves the image with no
        // background.
        image.setBackground(itemImage);
        line.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callBack == null) {
                    ToastTool.showShortToast(context, "未设置点击事件");
                } else {
                    callBack.onClick();
                }

            }
        });

    }

    /**
     * GONE frees the icon's space as well as hiding it; nothing here shows it again.
     */
    public void setImageHind() {
        image.setVisibility(GONE);
    }

    /**
     * Replaces any earlier callback; null brings back the toast.
     */
    public void setClickListener(ActionMenuCallBack mCallback) {
        this.callBack = mCallback;
    }
}
