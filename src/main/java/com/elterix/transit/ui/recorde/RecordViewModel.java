/*
 * Holds state that RecordListFragment and its two pages share within one activity: one reload
 * listener for each page, and a flag telling whether a load is running. The pages register
 * listeners and set the flag. The host reads the listeners to dispatch swipe-to-refresh, and the
 * order page reads the flag so it does not page during a load.
 */
package com.elterix.transit.ui.recorde;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * This RecordViewModel class is used to store data for the RecordListFragment and the data can be shared among
 * the fragments.
 */
public class RecordViewModel extends ViewModel {
    private final MutableLiveData<SwipeRefreshLayout.OnRefreshListener> tradeListRefreshListener = new MutableLiveData<>(null);
    private final MutableLiveData<SwipeRefreshLayout.OnRefreshListener> orderListRefreshListener = new MutableLiveData<>(null);
    /**
     * Starts false; getIsRefreshing exposes the LiveData itself for observers such as layout
     * bindings.
     */
    private final MutableLiveData<Boolean> isRefreshing = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> getIsRefreshing() {
        return isRefreshing;
    }

    /**
     * A null value counts as not refreshing.
     */
    public boolean isRefreshing() {
        Boolean result = isRefreshing.getValue();
        return result != null && result;
    }

    /**
     * This uses LiveData.setValue, so it must be called on the main thread.
     */
    public void setIsRefreshing(Boolean refreshing) {
        this.isRefreshing.setValue(refreshing);
    }

    /**
     * Returns null until the trade page has registered its listener.
     */
    public SwipeRefreshLayout.OnRefreshListener getTradeListRefreshListener() {
        return tradeListRefreshListener.getValue();
    }

    public void setTradeListRefreshListener(SwipeRefreshLayout.OnRefreshListener tradeListRefreshListener) {
        this.tradeListRefreshListener.setValue(tradeListRefreshListener);
    }

    public SwipeRefreshLayout.OnRefreshListener getOrderListRefreshListener() {
        return orderListRefreshListener.getValue();
    }

    public void setOrderListRefreshListener(SwipeRefreshLayout.OnRefreshListener orderListRefreshListener) {
        this.orderListRefreshListener.setValue(orderListRefreshListener);
    }
}
