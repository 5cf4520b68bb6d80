/*
 * Answers whether issue, recharge, delete or general card service is available. Each public method
 * picks a helper from the CoreUtils device checks and passes a feature string. All the helpers
 * funnel into checkStatus, which calls the loaded transit service and turns its JSON reply into a
 * Status. When isVivo or isOppo holds, the reply is a map whose "condition" and "serviceStatus"
 * values are themselves JSON TransitResult strings; otherwise it is a single TransitResult.
 * Failures are rethrown with sneakyThrow, so the public methods declare no exceptions.
 */
package com.elterix.transit.oem.status;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.TransitResult;
import com.elterix.transit.TransitServiceLoader;
import com.elterix.transit.model.AppInfo;
import com.elterix.transit.oem.CoreUtils;

import java.util.Map;

public class StatusApi {

    private StatusApi() {

    }

    /**
     * isVivo() and isHuawei() return a fixed code-0 Status without calling the service. The
     * feature strings differ by device ("deletCardService" vs "deleteCardService") and are sent as
     * they stand.
     */
    public static Status checkDeleteCardServiceStatus(String deviceSpec, final AppInfo appInfo) {
        try {
            TransitLogger.d("检查删卡条件：checkDeleteCardServiceStatus");

            if (CoreUtils.isOppo()) {
                return checkOppoStatus(appInfo, "deletCardService");
            } else if (CoreUtils.isXiaomi()) {
                return checkXiaomiStatus(appInfo, deviceSpec);
            } else if (CoreUtils.isVivo()) {
                return new Status(0, "");
            } else if (CoreUtils.isSamsung()) {
                return checkSamsungStatus(appInfo, deviceSpec, "deleteCardService");
            } else if (CoreUtils.isHuawei()) {
                return new Status(0, "success");
            } else {
                throw TransitException.unsupportedDeviceException();
            }
        } catch (Throwable e) {
            // TransitException and any other failure leave the method unchanged, even though no
            // throws clause is declared.
            throw sneakyThrow(e);
        }
    }

    private static Status checkHuaweiStatus(final AppInfo appInfo, String deviceSpec, String feature) throws TransitException {
        return checkStatus(appInfo, deviceSpec, feature);
    }

    public static Status checkIssueCardServiceStatus(String deviceSpec, final AppInfo appInfo) {
        try {
            TransitLogger.d("检查开卡条件：checkIssueCardServiceStatus");
            if (CoreUtils.isOppo()) {
                return checkOppoStatus(appInfo, "issueCardService");
            } else if (CoreUtils.isXiaomi()) {
                return checkXiaomiStatus(appInfo, deviceSpec);
            } else if (CoreUtils.isVivo()) {
                return checkVivoStatus(appInfo, "issueCardService");
            } else if (CoreUtils.isSamsung()) {
                return checkSamsungStatus(appInfo, deviceSpec, "issueCardService");
            } else if (CoreUtils.isHuawei()) {
                return checkHuaweiStatus(appInfo, deviceSpec,"issueCardService");
            } else {
                throw TransitException.unsupportedDeviceException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Passes a null deviceSpec.
     */
    private static Status checkOppoStatus(final AppInfo appInfo, String feature) throws TransitException {
        return checkStatus(appInfo, null, feature);
    }

    /**
     * On isVivo() the feature sent is "topService", which checkStatus treats specially.
     */
    public static Status checkRechargeServiceStatus(String deviceSpec, final AppInfo appInfo) {
        try {
            TransitLogger.d("检查充值条件：checkRechargeServiceStatus");
            if (CoreUtils.isOppo()) {
                return checkOppoStatus(appInfo,"rechargeService");
            } else if (CoreUtils.isXiaomi()) {
                return checkXiaomiStatus(appInfo, deviceSpec);
            } else if (CoreUtils.isVivo()) {
                return checkVivoStatus(appInfo, "topService");
            } else if (CoreUtils.isSamsung()) {
                return checkSamsungStatus(appInfo, deviceSpec, "rechargeService");
            } else if (CoreUtils.isHuawei()) {
                return checkHuaweiStatus(appInfo, deviceSpec,"rechargeService");
            } else {
                throw TransitException.unsupportedDeviceException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static Status checkSamsungStatus(final AppInfo appInfo, String deviceSpec, String feature) throws TransitException {
        return checkStatus(appInfo, deviceSpec, feature);
    }

    /**
     * This matches checkIssueCardServiceStatus except on isHuawei(), which sends the feature
     * "checkServiceStatus".
     */
    public static Status checkServiceStatus(String deviceSpec, final AppInfo appInfo) {
        try {
            TransitLogger.d("检查开卡条件：checkIssueCardServiceStatus");
            if (CoreUtils.isOppo()) {
                return checkOppoStatus(appInfo, "issueCardService");
            } else if (CoreUtils.isXiaomi()) {
                return checkXiaomiStatus(appInfo, deviceSpec);
            } else if (CoreUtils.isVivo()) {
                return checkVivoStatus(appInfo, "issueCardService");
            } else if (CoreUtils.isSamsung()) {
                return checkSamsungStatus(appInfo, deviceSpec, "issueCardService");
            } else if (CoreUtils.isHuawei()) {
                return checkHuaweiStatus(appInfo, deviceSpec,"checkServiceStatus");
            } else {
                throw TransitException.unsupportedDeviceException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static Status checkStatus(final AppInfo appInfo, String deviceSpec, String feature) throws TransitException {
        try {
            // The service's JSON string is the only input. A null or unparsable reply ends in
            // errorResponseException.
            String response = TransitServiceLoader.getService().checkStatus(appInfo, deviceSpec, feature);
            Gson gson = new Gson();
            TransitResult<String> conditionResult = null;
            TransitResult<String> statusResult = null;
            if (CoreUtils.isVivo() || CoreUtils.isOppo()) {
                // In the map form, each value is parsed a second time as its own TransitResult.
                Map<String, String> result = gson.fromJson(response, new TypeToken<Map<String, String>>(){}.getType());
                if (result == null) {
                    throw TransitException.errorResponseException();
                }
                String condition = result.get("condition");
                String serviceStatus = result.get("serviceStatus");
                // condition is validated and parsed before serviceStatus is checked. A malformed
                // condition therefore raises a parse error even if serviceStatus is also missing.
                if (TextUtils.isEmpty(condition)) {
                    throw TransitException.errorResponseException();
                }

                conditionResult = new Gson().fromJson(condition, new TypeToken<TransitResult<String>>(){}.getType());
                if (TextUtils.isEmpty(serviceStatus)) {
                    throw TransitException.errorResponseException();
                }

                statusResult = new Gson().fromJson(serviceStatus,
                        new TypeToken<TransitResult<String>>(){}.getType());

                if (conditionResult == null) {
                    throw TransitException.errorResponseException();
                }
                if (statusResult == null) {
                    throw TransitException.errorResponseException();
                }

                // For this feature the condition outcome is ignored, and only serviceStatus
                // decides the result.
                if (CoreUtils.isVivo() && "topService".equalsIgnoreCase(feature)) {
                    return new Status(statusResult.getResultCode(), statusResult.getDisplayMessage());
                }

                // The same bypass applies to these two features on isOppo(), matching the feature
                // strings ignoring case.
                if (CoreUtils.isOppo() && ("rechargeService".equalsIgnoreCase(feature)
                        || "deletCardService".equalsIgnoreCase(feature))) {
                    return new Status(statusResult.getResultCode(), statusResult.getDisplayMessage());
                }

                // A failing condition takes precedence. For example, if condition fails with code
                // 5 and serviceStatus succeeds, the Status carries code 5.
                if (!conditionResult.isSuccess()) {
                    return new Status(conditionResult.getResultCode(), conditionResult.getDisplayMessage());
                }

                if (!statusResult.isSuccess()) {
                    return new Status(statusResult.getResultCode(), statusResult.getDisplayMessage());
                }

                // Past the condition check, both remaining paths build the Status from
                // serviceStatus.
                return new Status(statusResult.getResultCode(), statusResult.getDisplayMessage());

            } else {
                // All other devices reply with a single TransitResult, mapped directly to code and
                // message.
                TransitResult<String> resultData = gson.fromJson(response, new TypeToken<TransitResult<String>>(){}.getType());
                if (resultData == null) {
                    throw TransitException.errorResponseException();
                }
                return new Status(resultData.getResultCode(), resultData.getDisplayMessage());
            }

        } catch (JsonSyntaxException e) {
            // Only JSON syntax errors are mapped here. Other runtime exceptions propagate
            // unchanged.
            throw TransitException.errorResponseException();
        }
    }

    private static Status checkVivoStatus(final AppInfo appInfo, String feature) throws TransitException {
        return checkStatus(appInfo, null, feature);
    }

    /**
     * callingApp goes in the deviceSpec slot and the feature is always null. All four public
     * queries therefore send the same request on isXiaomi(), and only the Status predicates tell
     * them apart by code.
     */
    private static Status checkXiaomiStatus(final AppInfo appInfo, String callingApp) throws TransitException {
        return checkStatus(appInfo, callingApp, null);
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets checked exceptions escape methods that declare no throws clause.
        throw (T) thrown;
    }
}
