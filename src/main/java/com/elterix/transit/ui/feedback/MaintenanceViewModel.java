/*
 * Holds the repair-record query inputs, a query mode and an error code in LiveData, for screens
 * that share one view model owner. Each check method validates the current input and returns
 * either a string resource id naming the problem or -1 when the value passes. Callers can compare
 * the result with -1 and show the id directly.
 */
package com.elterix.transit.ui.feedback;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elterix.transit.TransitLogger;
import com.elterix.transit.ui.R;

public class MaintenanceViewModel extends ViewModel {

    private final MutableLiveData<String> repairNumber = new MutableLiveData<>();
    private final MutableLiveData<String> mobile = new MutableLiveData<>();
    private final MutableLiveData<String> validateCode = new MutableLiveData<>();

    /**
     * Starts at -1, the no-error value. getErrorCode also maps a null value to -1, so callers
     * always get an int.
     */
    private final MutableLiveData<Integer> errorCode = new MutableLiveData<>(-1);

    /**
     *  0 默认，按维修单号和手机号查询
     *  1 查询历史记录
     */
    private final MutableLiveData<Integer> type = new MutableLiveData<>(0);


    public MutableLiveData<String> getRepairNumber() {
        return repairNumber;
    }

    public MutableLiveData<String> getMobile() {
        return mobile;
    }

    public MutableLiveData<String> getValidateCode() {
        return validateCode;
    }

    public MutableLiveData<Integer> getType() {
        return type;
    }

    public void setTypeValue(int type) {
        this.type.setValue(type);
    }

    public int getErrorCode() {
        Integer value = errorCode.getValue();
        return value == null ? -1 : value;
    }

    public void clearErrorCode() {
        this.errorCode.setValue(-1);
    }

    public void setErrorCode(int code) {
        this.errorCode.setValue(code);
    }

    /**
     * Any non-empty repair number passes; its format is not checked.
     */
    public int checkRepairNumber() {
        if (TextUtils.isEmpty(repairNumber.getValue())) {
            return R.string.transit_sdk_label_hint_type_maintenance_no;
        }
        return -1;
    }

    public void setRepairNumberValue(String repairNumber) {
        this.repairNumber.setValue(repairNumber);
    }

    public int checkMobile() {
        String s = mobile.getValue();
        TransitLogger.d(s);
        if (TextUtils.isEmpty(s)) {
            return R.string.transit_sdk_label_hint_type_contact;
        } else if (!s.matches("^1\\d{10}$")) {
            return R.string.transit_sdk_label_hint_type_error_contact;
        }
        return -1;
    }

    public void setMobileValue(String mobile) {
        this.mobile.setValue(mobile);
    }

    public int checkValidateCode() {
        String s = validateCode.getValue();
        if (TextUtils.isEmpty(s)) {
            return R.string.transit_sdk_label_hint_validate_code;
        }
        return -1;
    }

    public void setValidateCodeValue(String validateCode) {
        this.validateCode.setValue(validateCode);
    }
}
