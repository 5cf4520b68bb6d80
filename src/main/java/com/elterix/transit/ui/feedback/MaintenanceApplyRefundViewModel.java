/*
 * Holds the state of a refund application on a repair ticket as LiveData: the ticket itself, an
 * int state and an auth code. Each is exposed as a mutable holder for binding and changed through
 * a plain setter.
 */
package com.elterix.transit.ui.feedback;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elterix.transit.ticket.TicketRepair;

public class MaintenanceApplyRefundViewModel extends ViewModel {
    private final MutableLiveData<TicketRepair> ticket = new MutableLiveData<>();
    /**
     * Starts at -1 before any state has been set.
     */
    private final MutableLiveData<Integer> state = new MutableLiveData<>(-1);
    private final MutableLiveData<String> authCode = new MutableLiveData<>();

    public MutableLiveData<TicketRepair> getTicket() {
        return ticket;
    }

    public void setTicket(TicketRepair ticket) {
        this.ticket.setValue(ticket);
    }

    public MutableLiveData<Integer> getState() {
        return state;
    }

    public void setState(int state) {
        this.state.setValue(state);
    }

    public MutableLiveData<String> getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode.setValue(authCode);
    }
}
