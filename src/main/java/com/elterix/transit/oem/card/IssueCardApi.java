/*
 * Issues a card, or runs the pre-issue step, through the loaded transit service and returns the
 * boolean the service reports. Each public method dispatches on the detected vendor to a
 * per-vendor wrapper, and every wrapper passes its arguments unchanged to one shared
 * implementation. The implementations parse the JSON reply into a TransitResult and convert it to
 * a Boolean. Failures map to TransitException codes: 10070 for a rejected issue, 10069 for a
 * rejected pre-issue, and 10012, with the parse error attached, when the reply is not valid JSON.
 */
package com.elterix.transit.oem.card;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitResult;
import com.elterix.transit.TransitServiceLoader;
import com.elterix.transit.model.AppInfo;
import com.elterix.transit.oem.CoreUtils;

import lombok.SneakyThrows;

public class IssueCardApi {

    private IssueCardApi() {
    }

    /**
     * Vendors are checked in the order Xiaomi, Oppo, Vivo, Samsung, Huawei, and the first match
     * wins. Any other vendor gets the unsupported-device exception, which SneakyThrows lets leave
     * undeclared.
     */
    @SneakyThrows
    public static Boolean issueCard(AppInfo appInfo, String cardNo, String packageId) {
        if (CoreUtils.isXiaomi()) {
            return issueCardInXiaomi(appInfo, cardNo, packageId);
        } else if (CoreUtils.isOppo()) {
            return issueCardInOppo(appInfo, cardNo, packageId);
        } else if (CoreUtils.isVivo()) {
            return issueCardInVivo(appInfo, cardNo, packageId);
        } else if (CoreUtils.isSamsung()) {
            return issueCardInSamsung(appInfo, cardNo, packageId);
        } else if (CoreUtils.isHuawei()) {
            return issueCardInHuawei(appInfo, cardNo, packageId);
        } else {
            throw TransitException.unsupportedDeviceException();
        }
    }

    private static Boolean issueCardImpl(AppInfo appInfo, String cardNo, String packageId) throws TransitException {
        // The fourth argument to the service's issueCard is always null on this path.
        String response = TransitServiceLoader.getService().issueCard(appInfo, cardNo, packageId, null);
        try {
            TransitResult<String> result = new Gson().fromJson(response, new TypeToken<TransitResult<String>>() {
            }.getType());
            if (result.isSuccess()) {
                // A success flag with null data still fails, as an error-response exception.
                // Callers therefore get either a non-null Boolean or an exception, never null.
                Boolean success = result.toBooleanResult().getData();
                if (success != null) {
                    return success;
                } else {
                    throw TransitException.errorResponseException();
                }
            } else {
                throw new TransitException(10070, result.getDisplayMessage());
            }
        } catch (JsonSyntaxException e) {
            // Unlike the delete and recharge paths, a parse failure here keeps its cause under
            // code 10012.
            throw new TransitException(10012, e);
        }
    }

    private static Boolean issueCardInHuawei(AppInfo appInfo, String cardNo, String packageId) throws TransitException {
        return issueCardImpl(appInfo, cardNo, packageId);
    }

    private static Boolean issueCardInOppo(AppInfo appInfo, String cardNo, String packageId) throws TransitException {
        return issueCardImpl(appInfo, cardNo, packageId);
    }

    private static Boolean issueCardInSamsung(AppInfo appInfo, String cardNo, String packageId) throws TransitException {
        return issueCardImpl(appInfo, cardNo, packageId);
    }

    private static Boolean issueCardInVivo(AppInfo appInfo, String cardNo, String packageId) throws TransitException {
        return issueCardImpl(appInfo, cardNo, packageId);
    }

    private static Boolean issueCardInXiaomi(AppInfo appInfo, String cardNo, String packageId) throws TransitException {
        return issueCardImpl(appInfo, cardNo, packageId);
    }

    /**
     * Only Xiaomi, Oppo, Vivo and Samsung are handled. A Huawei device falls to the else branch
     * and gets the unsupported-device exception, even though issueCard accepts it.
     */
    @SneakyThrows
    public static Boolean preIssueCard(AppInfo appInfo, String cardNo, String packageId) {
        if (CoreUtils.isXiaomi()) {
            return preIssueCardInXiaomi(appInfo, cardNo, packageId);
        } else if (CoreUtils.isOppo()) {
            return preIssueCardInOppo(appInfo, cardNo, packageId);
        } else if (CoreUtils.isVivo()) {
            return preIssueCardInVivo(appInfo, cardNo, packageId);
        } else if (CoreUtils.isSamsung()) {
            return preIssueCardInSamsung(appInfo, cardNo, packageId);
        } else {
            throw TransitException.unsupportedDeviceException();
        }
    }

    private static Boolean preIssueCardImpl(AppInfo appInfo, String cardNo, String packageId) throws TransitException {
        // The pre-issue request carries only the app info, card number and package id.
        String response = TransitServiceLoader.getService().preIssueCard(appInfo, cardNo, packageId);
        try {
            TransitResult<String> result = new Gson().fromJson(response, new TypeToken<TransitResult<String>>() {
            }.getType());
            // The success and null-data handling matches issueCardImpl. Only the rejection code
            // differs: 10069 here, so a caller can tell a failed pre-issue from a failed issue
            // (10070).
            if (result.isSuccess()) {
                Boolean success = result.toBooleanResult().getData();
                if (success != null) {
                    return success;
                } else {
                    throw TransitException.errorResponseException();
                }
            } else {
                throw new TransitException(10069, result.getDisplayMessage());
            }
        } catch (JsonSyntaxException e) {
            throw new TransitException(10012, e);
        }
    }

    private static Boolean preIssueCardInOppo(AppInfo appInfo, String cardNo, String packageId) throws TransitException {
        return preIssueCardImpl(appInfo, cardNo, packageId);
    }

    private static Boolean preIssueCardInSamsung(AppInfo appInfo, String cardNo, String packageId) throws TransitException {
        return preIssueCardImpl(appInfo, cardNo, packageId);
    }

    private static Boolean preIssueCardInVivo(AppInfo appInfo, String cardNo, String packageId) throws TransitException {
        return preIssueCardImpl(appInfo, cardNo, packageId);
    }

    private static Boolean preIssueCardInXiaomi(AppInfo appInfo, String cardNo, String packageId) throws TransitException {
        return preIssueCardImpl(appInfo, cardNo, packageId);
    }

}
