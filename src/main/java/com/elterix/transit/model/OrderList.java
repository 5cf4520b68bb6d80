package com.elterix.transit.model;

import java.util.List;

/**
 * The orders of /v1.0/order/get_order_status. A reply without data becomes an empty list.
 */
public class OrderList {
    private List<Order> orders;

    public OrderList(List<Order> orders) {
        this.orders = orders;
    }

    public List<Order> getOrders() {
        return orders;
    }
}
