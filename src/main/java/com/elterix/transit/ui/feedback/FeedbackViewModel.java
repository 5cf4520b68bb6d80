/*
 * Holds the fields of a feedback form as LiveData for data binding, and checks each field when it
 * is read. The text and choice getters return the stored value, but when that value is missing or
 * malformed they also record a string resource id in errorCode. A caller therefore reads the
 * fields it needs and then checks getErrorCode. Only clearErrorCode resets that code, and each
 * failing getter overwrites it, so the last failure in a round wins and a round should begin with
 * clearErrorCode.
 */
package com.elterix.transit.ui.feedback;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elterix.transit.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackViewModel extends ViewModel {
    /**
     * -1 means no choice has been made; getFeedbackTypeValue also treats 0 as unset.
     */
    private final MutableLiveData<Integer> feedbackType = new MutableLiveData<>(-1);
    private final MutableLiveData<Integer> feedbackSource = new MutableLiveData<>(-1);
    private final MutableLiveData<String> repairNumber = new MutableLiveData<>();
    private final MutableLiveData<String> content = new MutableLiveData<>();
    private final MutableLiveData<String> contactPerson = new MutableLiveData<>();
    private final MutableLiveData<String> contactMobile = new MutableLiveData<>();
    private final MutableLiveData<String> cardNumber = new MutableLiveData<>();
    private final MutableLiveData<String> orderAmount = new MutableLiveData<>("");

    private final MutableLiveData<String> orderNumber = new MutableLiveData<>();
    private final MutableLiveData<String> orderTime = new MutableLiveData<>();

    /**
     * Starts as an empty list so that size checks and appends work before anything is set.
     */
    private final MutableLiveData<List<String>> ticketFileIds = new MutableLiveData<>(new ArrayList<>());

    /**
     * Holds -1 when there is no error, otherwise the string resource id of the hint for the field
     * that failed.
     */
    private final MutableLiveData<Integer> errorCode = new MutableLiveData<>(-1);

    public int getErrorCode() {
        return errorCode.getValue();
    }

    public void clearErrorCode() {
        this.errorCode.setValue(-1);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode.setValue(errorCode);
    }

    public MutableLiveData<String> getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime.setValue(orderTime);
    }

    public MutableLiveData<String> getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount.setValue(orderAmount);
    }

    public MutableLiveData<String> getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber.setValue(orderNumber);
    }

    public MutableLiveData<List<String>> getTicketFileIds() {
        return ticketFileIds;
    }

    /**
     * The list must not be null here; the lookup, append and remove methods all depend on this
     * size.
     */
    public int getTicketFileSize(){
        return ticketFileIds.getValue().size();
    }

    /**
     * Returns null instead of throwing when position is past the end, so position 2 with two ids
     * gives null.
     */
    public String getTicketFileId(int position){
        if (getTicketFileSize() > position){
            return getTicketFileIds().getValue().get(position);
        } else {
            return null;
        }
    }

    public void setTicketFileIds(List<String> fileId) {
        this.ticketFileIds.setValue(fileId);
    }

    /**
     * Builds a new list with the id added and sets that list, so observers receive a fresh
     * instance; for ["a"], appending "b" sets a new ["a","b"].
     */
    public void appendTicketFileId(String fileId) {
        List<String> filesIds = this.ticketFileIds.getValue();
        List<String> appendIds = new ArrayList<>(filesIds);
        appendIds.add(fileId);
        this.ticketFileIds.setValue(appendIds);
    }

    /**
     * A position at or past the end is ignored and leaves the list unchanged.
     */
    public void removeTicketFileId(int position) {
        if (getTicketFileSize() <= position) {
            return;
        }
        List<String> filesIds = this.ticketFileIds.getValue();
        if (filesIds == null || filesIds.size() <= position) {
            return;
        }
        filesIds.remove(position);
        List<String> appendIds = new ArrayList<>(filesIds);
        setTicketFileIds(appendIds);
    }

    public MutableLiveData<String> getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber.setValue(cardNumber);
    }

    /**
     * Null, -1 and 0 all count as no type chosen, yet the value is still returned unchanged, so
     * the caller must check errorCode rather than the result.
     */
    public Integer getFeedbackTypeValue() {
        Integer typeValue = this.feedbackType.getValue();
        if (typeValue == null || typeValue == -1 || typeValue ==0) {
            setErrorCode(R.string.transit_sdk_label_hint_type_feedback_type);
        }
        return typeValue;
    }

    public MutableLiveData<Integer> getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int i) {
        this.feedbackType.setValue(i);
    }

    public Integer getFeedbackSourceValue() {
        Integer source = this.feedbackSource.getValue();
        if (source == null || source == -1 || source == 0) {
            setErrorCode(R.string.transit_sdk_label_hint_type_feedback_source);
        }
        return source;
    }

    public MutableLiveData<Integer> getFeedbackSource() {
        return feedbackSource;
    }

    public void setFeedbackSource(int i) {
        this.feedbackSource.setValue(i);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as missing, here and in the other text getters.
     */
    public String getRepairNumber() {
        String number = this.repairNumber.getValue();
        if (TextUtils.isEmpty(number)) {
            setErrorCode(R.string.transit_sdk_label_hint_type_maintenance_no);
        }
        return number;
    }

    public void setRepairNumber(String repairNumber) {
        this.repairNumber.setValue(repairNumber);
    }

    public String getContent() {
        String value = this.content.getValue();
        if (TextUtils.isEmpty(value)) {
            setErrorCode(R.string.transit_sdk_label_hint_type_ticket_description);
        }
        return value;
    }

    public void setContent(String content) {
        this.content.setValue(content);
    }

    public String getContactPerson() {
        String value = this.contactPerson.getValue();
        if (TextUtils.isEmpty(value)) {
            setErrorCode(R.string.transit_sdk_label_hint_type_reporter);
        }
        return value;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson.setValue(contactPerson);
    }

    /**
     * Empty input reports the missing-contact hint. Otherwise the number must be exactly 11 digits
     * starting with 1, so "13800000000" passes and the 10-digit "1380000000" sets the format
     * error.
     */
    public String getContactMobile() {
        String value = this.contactMobile.getValue();
        if (TextUtils.isEmpty(value)) {
            setErrorCode(R.string.transit_sdk_label_hint_type_contact);
        } else if (!value.matches("^1\\d{10}$")) {
            setErrorCode(R.string.transit_sdk_label_hint_type_error_contact);
        }
        return value;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile.setValue(contactMobile);
    }

}
