/*
 * Holds the chosen PayChannel in one LiveData. setPayChannel uses setValue, so it must run on the
 * main thread.
 */
package com.elterix.transit.ui.card;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class RechargeViewModel extends ViewModel {

    private MutableLiveData<PayChannel> payChannel = new MutableLiveData<>();

    public MutableLiveData<PayChannel> getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(PayChannel payChannel) {
        this.payChannel.setValue(payChannel);
    }
}
