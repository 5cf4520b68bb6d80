package com.elterix.transit.ticket;

import java.util.List;

/**
 * /v1.0/ticket/showFile/{id}: the images of a ticket with their content.
 */
public class TicketFileList {
    private List<TicketFile> mainFiles;

    public List<TicketFile> getMainFiles() {
        return mainFiles;
    }
}
