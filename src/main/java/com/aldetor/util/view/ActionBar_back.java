/*
 * Builds the same title bar as ActionBar, but inflates the _back layout variants. Values come from
 * the myActionBar styleable. The constructor binds title, right text, back and share, then wires a
 * listener to each clickable part and applies the starting visibility of back and share. One
 * callback, read at click time, gets onLeftClick from the back area and onRightClick from both
 * right-side views; with no callback set, a short toast appears instead.
 */
package com.aldetor.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetor.util.ToastTool;
import com.aldetor.util.callback.ActionBarCallBack;
import com.dalvino.R;

public class ActionBar_back extends LinearLayout {
    private boolean leftshow;
    private Drawable bColor;
    private int mTitleTextSize;
    private String title;
    private TextView titleView;
    private TextView rightText;
    private boolean rightshow;
    private LinearLayout back;
    private ImageView share;
    private LinearLayout all;
    /**
     * Read by all three listeners when a click happens, so setting it after construction still
     * takes effect; null means toast only.
     */
    private ActionBarCallBack callBack;


    public ActionBar_back(Context context) {
        this(context, null);
    }

    /**
     * The context is final so the listeners can show their toasts with it.
     */
    public ActionBar_back(final Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.myActionBar);
        int n = a.getIndexCount();
        // Only attributes present in XML are visited, so missing ones keep false or null.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // Cases match positions in the myActionBar array; position 4 is ignored.
            switch (attr) {
                case 0:
                    bColor = a.getDrawable(attr);
                    break;
                case 1:
                    leftshow = a.getBoolean(attr, false);
                    break;
                case 2:
                    rightshow = a.getBoolean(attr, false);
                    break;
                case 3:
                    title = a.getString(attr);
                    break;
                case 5:
                    // When no pixel size comes back, 16sp is converted to pixels and truncated,
                    // e.g. 16 × 1.5 = 24 at a scaled density of 1.5.
                    mTitleTextSize = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                    break;
            }
        }

        // Recycled once and not touched again.
        a.recycle();

        // Inflating with this as root attaches the layout and returns the bar itself as atb.
        View atb;
        if (Build.VERSION.SDK_INT >= 19) {//4.4系统处理
            atb = View.inflate(context, R.layout.view_myactionbar70_back, this);
        } else {
            atb = View.inflate(context, R.layout.view_myactionbar50_back, this);
        }
        // Both _back layouts need the title, rightText, back and share ids, or the casts give null
        // and the later calls throw.
        titleView = (TextView) atb.findViewById(R.id.title);
        rightText = (TextView) atb.findViewById(R.id.rightText);
        // An unset title shows empty text.
        titleView.setText(title);

        back = (LinearLayout) atb.findViewById(R.id.back);
        share = (ImageView) atb.findViewById(R.id.share);

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack == null) {
                    ToastTool.showShortToast(context, "未设置点击事件");
                } else {
                    callBack.onLeftClick();
                }

            }
        });
        // This must run after back is assigned, or setBackShow throws NullPointerException.
        setBackShow(leftshow);
        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack == null) {
                    ToastTool.showShortToast(context, "未设置点击事件");
                } else {
                    callBack.onRightClick();
                }
            }
        });
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack == null) {
                    ToastTool.showShortToast(context, "未设置点击事件");
                } else {
                    callBack.onRightClick();
                }
            }
        });
        // Runs after share is assigned for the same reason.
        setShareShow(rightshow);
    }


    /**
     * INVISIBLE keeps the hidden back area's space in the row.
     */
    public void setBackShow(boolean show) {
        if (show) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.INVISIBLE);
        }
    }

    //文字右标题
    public void setshowRight(String text) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);

    }


    public void setShareShow(boolean show) {
        if (show) {
            share.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.INVISIBLE);
        }
    }


    public void settitle(String title) {
        titleView.setText(title);
    }

    /**
     * Sets the one callback for both the left and right clicks, replacing the old one; null
     * restores the toast.
     */
    public void setLeftClickListener(ActionBarCallBack callback) {
        callBack = callback;
    }

}
