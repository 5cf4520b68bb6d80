/*
 * Stand-in for the com.sivin Banner library, which no registry serves: a view that shows its
 * adapter's items one at a time, with the item's tip under it, moves on to the next item every few
 * seconds while it is on screen, and reports a click with the shown item's position.
 */
package com.sivin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class Banner extends FrameLayout {

    private static final long INTERVAL_MS = 3000;

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private final ImageView image;
    private final TextView tips;
    private BannerAdapter<?> adapter;
    private OnBannerItemClickListener listener;
    private int current;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 1) {
                show((current + 1) % adapter.getCount());
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tips = new TextView(context);
        tips.setTextColor(Color.WHITE);
        tips.setBackgroundColor(0x66000000);
        addView(tips, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && adapter != null && adapter.getCount() > 0) {
                    listener.onItemClick(current);
                }
            }
        });
    }

    public void setBannerAdapter(BannerAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    public void notifiDataHasChanged() {
        removeCallbacks(advance);
        if (adapter != null && adapter.getCount() > 0) {
            show(0);
            postDelayed(advance, INTERVAL_MS);
        }
    }

    private void show(int position) {
        current = position;
        adapter.bind(position, image, tips);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
