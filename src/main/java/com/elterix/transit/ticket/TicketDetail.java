package com.elterix.transit.ticket;

import java.util.List;

/**
 * /v1.0/ticket/clientTicketDetail: the ticket and the records of its images.
 */
public class TicketDetail {
    private Ticket ticket;
    private List<TicketFile> ticketFileList;

    public Ticket getTicket() {
        return ticket;
    }

    public List<TicketFile> getTicketFileList() {
        return ticketFileList;
    }
}
