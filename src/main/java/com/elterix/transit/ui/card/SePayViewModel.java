/*
 * Detects a secure-element wallet payment channel through UnionPay's UPPayAssistEx.getSEPayInfo
 * and publishes it as a PayChannel in a LiveData. prepareSePayment does nothing unless OEM pay is
 * enabled in Transit's configuration. The query callback maps the reported SE type to a channel;
 * on most errors it instead picks a channel from the device manufacturer. Every channel that is
 * found gets the UnionPay suffix icon before it is posted. When nothing matches, the value stays
 * null.
 */
package com.elterix.transit.ui.card;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elterix.transit.Transit;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.model.Order;
import com.elterix.transit.oem.CoreUtils;
import com.elterix.transit.ui.R;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

public class SePayViewModel extends ViewModel {
    /**
     * Observers see null until a channel is found, and the value remains null if none is.
     */
    private final MutableLiveData<PayChannel> payChannelViewModel = new MutableLiveData<PayChannel>(null);

    public MutableLiveData<PayChannel> getPayChannelViewModel() {
        return payChannelViewModel;
    }

    public void setPayChannelViewModel(PayChannel payChannel) {
        // postValue may be called from any thread, so the UnionPay callbacks can publish directly.
        // Several quick posts can coalesce, leaving only the last value.
        this.payChannelViewModel.postValue(payChannel);
    }

    public void prepareSePayment(Context context) {
        if (Transit.getConfiguration().isOemPayEnabled()) {
            checkSEPayState(context, new UPQuerySEPayInfoCallback() {
                @Override
                public void onResult(String seName, String seType, int cardNumbers, Bundle reserved) {
                    TransitLogger.d(seName + "---" + seType);
                    PayChannel payChannel = null;
                    // Any seType not listed leaves payChannel null, and nothing is posted.
                    switch (seType) {
                        case "04": // HuaweiPay
                            payChannel = new PayChannel(Order.Payment.HuaweiPay, R.drawable.transit_sdk_ic_huaweipay, "", false, "");
                            break;
                        case "29": // OppoPay
                            payChannel = new PayChannel(Order.Payment.OppoPay, R.drawable.transit_sdk_ic_oppopay, "", false, "");
                            break;
                        case "33": // VivoPay
                            payChannel = new PayChannel(Order.Payment.VivoPay, R.drawable.transit_sdk_ic_vivopay, "", false, "");
                            break;
                        case "25": // MiPay
                            payChannel = new PayChannel(Order.Payment.MiPay, R.drawable.transit_sdk_ic_mipay, "", false, "");
                            break;
                        case "02": // SamsungPay
                            payChannel = new PayChannel(Order.Payment.SamsungPay, R.drawable.transit_sdk_ic_samsungpay, "", false, "");
                            break;
                    }
                    if (payChannel != null) {
                        payChannel.setSuffixIcon(R.drawable.transit_sdk_ic_unionpay);
                        setPayChannelViewModel(payChannel);
                    }
                }

                @Override
                public void onError(String seName, String seType, String errorCode, String errorDesc) {
                    // If CoreUtils.isOnePlus() is true, or errorCode is "01" or "04"
                    // (case-insensitive), the method returns before the fallback and before the
                    // debug log, so no channel is posted.
                    if (CoreUtils.isOnePlus()) {
                        return;
                    }
                    if ("01".equalsIgnoreCase(errorCode)) {
                        return;
                    }
                    if ("04".equalsIgnoreCase(errorCode)) {
                        return;
                    }

                    // Fall back to the pay channel of the device vendor
                    PayChannel payChannel = null;
                    // The checks run in this order and the first true one wins. A device that
                    // matches none posts nothing, but the log line below still runs.
                    if (CoreUtils.isOppo()) {
                        payChannel = new PayChannel(Order.Payment.OppoPay, R.drawable.transit_sdk_ic_oppopay, "", false, "");
                    } else if (CoreUtils.isVivo()) {
                        payChannel = new PayChannel(Order.Payment.VivoPay, R.drawable.transit_sdk_ic_vivopay, "", false, "");
                    } else if (CoreUtils.isXiaomi()) {
                        payChannel = new PayChannel(Order.Payment.MiPay, R.drawable.transit_sdk_ic_mipay, "", false, "");
                    } else if (CoreUtils.isSamsung()) {
                        payChannel = new PayChannel(Order.Payment.SamsungPay, R.drawable.transit_sdk_ic_samsungpay, "", false, "");
                    } else if (CoreUtils.isHuawei()) {
                        payChannel = new PayChannel(Order.Payment.HuaweiPay, R.drawable.transit_sdk_ic_huaweipay, "", false, "");
                    }

                    if (payChannel != null) {
                        payChannel.setSuffixIcon(R.drawable.transit_sdk_ic_unionpay);
                        setPayChannelViewModel(payChannel);
                    }

                    TransitLogger.d(seName + "---" + seType + "---" + errorCode + "---" + errorDesc);
                }
            });
        }
    }


    private boolean checkWalletInstalled(Context context) {
        return UPPayAssistEx.checkWalletInstalled(context);
    }

    private void checkSEPayState(Context context, UPQuerySEPayInfoCallback queryCallback) {
        // Only the call's return value is logged here; the actual SE information arrives later
        // through queryCallback.
        TransitLogger.d(String.valueOf(UPPayAssistEx.getSEPayInfo(context, queryCallback)));
    }
}
