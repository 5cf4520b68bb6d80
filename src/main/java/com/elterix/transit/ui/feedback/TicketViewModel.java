/*
 * Shares the selected ticket and its attached files between screens through LiveData. select
 * replaces the ticket. The file list starts as an empty ArrayList, so its value stays non-null
 * until setTicketFileList stores null. Both setters use setValue, which LiveData requires on the
 * main thread.
 */
package com.elterix.transit.ui.feedback;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elterix.transit.ticket.Ticket;
import com.elterix.transit.ticket.TicketFile;

import java.util.ArrayList;
import java.util.List;

public class TicketViewModel extends ViewModel {

    private final MutableLiveData<Ticket> ticket = new MutableLiveData<>();
    private final MutableLiveData<List<TicketFile>> ticketFileList = new MutableLiveData<>(new ArrayList<>());

    public MutableLiveData<Ticket> getTicket() {
        return ticket;
    }

    public void select(Ticket ticket) {
        this.ticket.setValue(ticket);
    }

    public MutableLiveData<List<TicketFile>> getTicketFileList() {
        return ticketFileList;
    }

    public void setTicketFileList(List<TicketFile> ticketFileList) {
        this.ticketFileList.setValue(ticketFileList);
    }
}
