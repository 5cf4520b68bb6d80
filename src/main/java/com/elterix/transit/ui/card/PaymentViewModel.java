/*
 * Holds two LiveData values for the payment screen: the latest CMBResponse, and a resume status
 * that starts at STATUS_ON_CREATE (-1) until setResumeViewModel stores another int such as
 * STATUS_ON_RESUME (1). Both setters use setValue, so they must be called on the main thread.
 */
package com.elterix.transit.ui.card;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cmbapi.CMBResponse;

import com.elterix.transit.TransitLogger;

public class PaymentViewModel extends ViewModel {

    public static final int STATUS_ON_CREATE = -1;
    public static final int STATUS_ON_RESUME = 1;

    private final MutableLiveData<CMBResponse> cmbResponse = new MutableLiveData();
    /**
     * Seeded with STATUS_ON_CREATE so getResumeStatus reports -1 before anything is set.
     */
    private final MutableLiveData<Integer> resumeViewModel = new MutableLiveData(STATUS_ON_CREATE);

    public MutableLiveData<CMBResponse> getCmbResponse() {
        return cmbResponse;
    }

    public void setCmbResponse(CMBResponse response) {
        cmbResponse.setValue(response);
    }

    /**
     * Active observers receive null, which marks that no response is pending.
     */
    public void clearResponse() {
        cmbResponse.setValue(null);
    }

    public int getResumeStatus() {
        // A stored null falls back to STATUS_ON_CREATE, which also avoids a NullPointerException
        // when the Integer is unboxed below.
        if (resumeViewModel.getValue() == null) {
            return STATUS_ON_CREATE;
        }

        return resumeViewModel.getValue();
    }

    public MutableLiveData<Integer> getResumeViewModel() {
        return resumeViewModel;
    }

    public void setResumeViewModel(int resumeStatus) {
        TransitLogger.d("PaymentFragment resumeStatus " + resumeStatus);
        resumeViewModel.setValue(resumeStatus);
    }
}
