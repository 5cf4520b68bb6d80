/*
 * Shows a hint row above the data while the list is at its top and dragged down, and calls
 * onRefresh when the drag passes a threshold. It calls onLoadMore from a footer tap, or when
 * scrolling stops with the footer on screen. The flags refreshing and loading block repeat calls
 * until the caller answers with stopRefresh, stopLoadMore or setPullLoadEnable, and a running
 * refresh also blocks loading more. The touch handling only watches events and passes each one on,
 * so normal scrolling is kept.
 */
package com.aldetor.util.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down from its top and loads more when its end is reached
 * or its footer tapped (on until a caller turns it off). It has one header row (the pull hint), so the callers' item positions
 * are one past their data index.
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnPullListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float PULL_DP = 60;

    private final TextView headerText;
    private final TextView footerText;
    private OnPullListViewListener listener;
    private boolean refreshEnable = true;
    private boolean loadEnable = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no drag was started with a down event; moves and ups that come without one are
     * ignored.
     */
    private float downY = -1;
    private final float pullDistance;

    public PullListView(Context context) {
        this(context, null);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels, e.g. 180 px at density 3.
        pullDistance = PULL_DP * context.getResources().getDisplayMetrics().density;
        headerText = hint(context);
        // The text sits in a wrapper row, so hiding the text shrinks the header while the header
        // itself stays in the list at position 0.
        LinearLayout header = new LinearLayout(context);
        header.addView(headerText);
        addHeaderView(header, null, false);
        footerText = hint(context);
        footerText.setText("点击加载更多");
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout footer = new LinearLayout(context);
        footer.addView(footerText);
        addFooterView(footer, null, false);
        headerText.setVisibility(GONE);
        setOnScrollListener(this);
    }

    private static TextView hint(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void setOnPullListViewListener(OnPullListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
        if (!enable) {
            headerText.setVisibility(GONE);
        }
    }

    /** Shows the "load more" footer; false hides it once all pages are in. */
    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
        // Resets loading, so a load still pending when loading is turned off or back on no longer
        // blocks the next one.
        loading = false;
        footerText.setText("点击加载更多");
        footerText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footerText.setText("点击加载更多");
    }

    private void startLoadMore() {
        // A tap or scroll while a load or refresh is running, or with no listener set, does
        // nothing.
        if (loadEnable && !loading && !refreshing && listener != null) {
            loading = true;
            footerText.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward drag from the top position shows the hint; its text switches
                // once the drag passes pullDistance.
                if (canPull() && downY >= 0 && ev.getY() - downY > 0) {
                    headerText.setVisibility(VISIBLE);
                    headerText.setText(ev.getY() - downY > pullDistance ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never refreshes, and a hint shown for a running refresh stays until
                // stopRefresh.
                if (canPull() && downY >= 0 && ev.getY() - downY > pullDistance
                        && ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                    refreshing = true;
                    headerText.setText("正在刷新...");
                    listener.onRefresh();
                } else if (!refreshing) {
                    headerText.setVisibility(GONE);
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canPull() {
        // First visible position 0 means the header row is on screen, i.e. the list is at its top.
        return refreshEnable && !refreshing && getFirstVisiblePosition() == 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so count - 1 is the footer; with no data the
        // count is 2, not above 2, and nothing loads.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
