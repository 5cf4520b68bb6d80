package com.elterix.transit.ticket;

import java.util.List;

/**
 * One page of /v1.0/ticket/clientTicketList: the page number (from 1), the number of tickets in
 * all pages, and this page's tickets.
 */
public class TicketPager {
    private int current;
    private int total;
    private List<Ticket> records;

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    public List<Ticket> getRecords() {
        return records;
    }
}
