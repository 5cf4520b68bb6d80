package com.elterix.transit.ticket;

/**
 * An image of a ticket: its id, and its content as Base64 where the endpoint sends it.
 */
public class TicketFile {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
