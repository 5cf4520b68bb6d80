/*
 * Builds a menu row with an icon, a title and a badge text view that starts hidden. The icon and
 * title come from the myMenuItem styleable at the same positions MenuItemMy uses, and
 * view_menu_updata is inflated into the row itself. Clicks on the line container call the callback
 * if one is set; otherwise they do nothing and show no toast. Callers show or hide the badge with
 * setUpdataNewViewShow.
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

import com.aldetor.util.callback.ActionMenuCallBack;
import com.dalvino.R;

public class UpdataMenuItem extends LinearLayout {

    private String titleStr;
    private Drawable itemImage;
    private TextView titleView;
    private ActionMenuCallBack callBack;
    private ImageView image;
    private LinearLayout line;
    private boolean updataNewViewShow;
    private TextView updataNewView;

    public UpdataMenuItem(Context context) {
        this(context, null);
    }


    public UpdataMenuItem(final Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.myMenuItem);
        int n = a.getIndexCount();
        // Position 1 gives the icon and 2 the title; anything unset stays null.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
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
        atb = View.inflate(context, R.layout.view_menu_updata, this);
        titleView = (TextView) atb.findViewById(R.id.title);
        titleView.setText(titleStr);
        // Found before the next call, which dereferences it; the badge then starts hidden whatever
        // the layout declares.
        updataNewView = (TextView) atb.findViewById(R.id.new_updata);
        setUpdataNewViewShow(false);
        // The image id is taken from com.dorlabex.R, while the other ids come from the app's R.
        image = (ImageView) atb.findViewById(com.dorlabex.R.id.image);
        line = (LinearLayout) atb.findViewById(R.id.line);
        // With no icon attribute, the null drawable leaves no background.
        image.setBackground(itemImage);
        line.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClick();
                }

            }
        });

    }

    /**
     * INVISIBLE keeps the badge's space in the layout, so hiding it does not free room for other
     * children.
     */
    public void setUpdataNewViewShow(boolean show) {
        if (show) {
            updataNewView.setVisibility(VISIBLE);
        } else {
            updataNewView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Replaces any earlier callback; passing null makes clicks do nothing again.
     */
    public void setClickListener(ActionMenuCallBack callBack) {
        this.callBack = callBack;
    }
}
