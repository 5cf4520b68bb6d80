package com.elterix.transit.ui.recorde;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elterix.transit.model.Order;

/**
 * The order the result page shows, as the gateway answered it.
 */
public class OrderDetailViewModel extends ViewModel {
    private final MutableLiveData<Order> order = new MutableLiveData<>();

    public MutableLiveData<Order> getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order.setValue(order);
    }
}
