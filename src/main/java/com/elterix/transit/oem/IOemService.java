/*
 * Contract for a maker wallet backend: start and stop bracket its lifetime with an Android
 * Context. The other methods carry out card operations for the app in AppInfo and return the
 * backend's response as a string.
 */
package com.elterix.transit.oem;

import android.content.Context;

import com.elterix.transit.model.AppInfo;

import java.util.Map;

public interface IOemService {
    boolean start(Context context);

    void stop(Context context);

    String queryCplc(AppInfo appInfo, String traceId);

    String queryCardInfo(AppInfo appInfo, String traceId, Integer dataType);

    String checkStatus(AppInfo appInfo, String traceId, String serviceId);

    String issueCard(AppInfo appInfo, String traceId, String orderId, Map<String, String> params);

    String preIssueCard(AppInfo appInfo, String traceId, String orderId);

    String recharge(AppInfo appInfo, String traceId, String orderId, Map<String, String> params);

    String deleteCard(AppInfo appInfo, String traceId, String cplc, String orderId, Map<String, String> params);

}
