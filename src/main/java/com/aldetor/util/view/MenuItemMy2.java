/*
 * Builds a menu row like MenuItemMy with an extra right-hand title, reading values from the
 * myMenuItem2 styleable and inflating view_menu_my2 into the row itself. The icon becomes the
 * image view's background. Clicks on the line container go to a callback read at click time, or
 * show a toast when none is set. The right title can be replaced after construction through
 * setRightTitleStr.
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

public class MenuItemMy2 extends LinearLayout {

    private String titleStr;
    private Drawable itemImage;
    private TextView titleView;
    private ActionMenuCallBack callBack;
    private ImageView image;
    private LinearLayout line;
    private String rightTitleStr;
    private TextView rightTitleView;

    public MenuItemMy2(Context context) {
        this(context, null);
    }


    public MenuItemMy2(final Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.myMenuItem2);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // Here position 3 is the title and 2 the right title, unlike MenuItemMy; position 1 is
            // the icon, and unset attributes leave null, which shows as empty text.
            switch (attr) {
                case 1:
                    itemImage = a.getDrawable(attr);
                    break;
                case 3:
                    titleStr = a.getString(attr);
                    break;
                case 2:
                    rightTitleStr = a.getString(attr);
                    break;
            }


        }
        a.recycle();
        View atb;
        atb = View.inflate(context, R.layout.view_menu_my2, this);
        titleView = (TextView) atb.findViewById(R.id.title);
        titleView.setText(titleStr);

        // This id comes from com.dorlabex.R, not the app's R.
        image = (ImageView) atb.findViewById(com.dorlabex.R.id.image);
        line = (LinearLayout) atb.findViewById(R.id.line);
        // A null drawable leaves the image with no background.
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
        // The layout must have a rightTitle id, or this setText throws NullPointerException.
        rightTitleView = (TextView) atb.findViewById(R.id.rightTitle);
        rightTitleView.setText(rightTitleStr);
    }

    /**
     * GONE takes the icon out of the layout, so the titles can use its space.
     */
    public void setImageHind() {
        image.setVisibility(GONE);
    }

    /**
     * Overwrites the previous callback; null makes clicks toast again.
     */
    public void setClickListener(ActionMenuCallBack mCallback) {
        this.callBack = mCallback;
    }

    /**
     * Changes only the shown text; the field rightTitleStr keeps the value read from XML.
     */
    public void setRightTitleStr(String rightTitleStr) {
        rightTitleView.setText(rightTitleStr);
    }
}
