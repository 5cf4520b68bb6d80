/* Stand-in for the UnionPay payment plug-in (com.unionpay), a payment service that can't be had here: the answer to an SE pay query. */
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {
    void onResult(String seName, String seType, int cardNumbers, Bundle reserved);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}
