/* Stand-in for the ChinaUMS unified pay plug-in (com.chinaums.pppay), a payment service that can't be had here: the answer to a pay request. */
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
