/*
 * Recharges a card through the loaded transit service, passing a package id and a payExtend string
 * through unchanged, and returns the boolean the service reports. The public method dispatches on
 * the detected vendor, and every vendor wrapper passes its arguments straight to rechargeCardImpl.
 * As a result, all five vendors send the same request. The reply is parsed as
 * TransitResult<String> and converted to a Boolean. A rejection becomes code 10063; an unparseable
 * reply or one without data becomes the generic error-response exception.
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

public class RechargeApi {

    private RechargeApi() {
    }

    /**
     * Vendors are tested in the order Xiaomi, Oppo, Vivo, Samsung, Huawei. Anything else throws
     * the unsupported-device exception, which SneakyThrows lets escape without a throws clause.
     */
    @SneakyThrows
    public static Boolean rechargeCard(AppInfo appInfo, String packageId, String payExtend) {
        if (CoreUtils.isXiaomi()) {
            return rechargeCardInXiaomi(appInfo, packageId, payExtend);
        } else if (CoreUtils.isOppo()) {
            return rechargeCardInOppo(appInfo, packageId, payExtend);
        } else if (CoreUtils.isVivo()) {
            return rechargeCardInVivo(appInfo, packageId, payExtend);
        } else if (CoreUtils.isSamsung()) {
            return rechargeCardInSamsung(appInfo, packageId, payExtend);
        } else if (CoreUtils.isHuawei()) {
            return rechargeCardInHuawei(appInfo, packageId, payExtend);
        } else {
            throw TransitException.unsupportedDeviceException();
        }
    }

    private static Boolean rechargeCardInHuawei(AppInfo appInfo, String packageId, String payExtend) throws TransitException {
        return rechargeCardImpl(appInfo, packageId, payExtend);
    }

    private static Boolean rechargeCardInOppo(AppInfo appInfo, String packageId, String payExtend) throws TransitException {
        return rechargeCardImpl(appInfo, packageId, payExtend);
    }

    private static Boolean rechargeCardInSamsung(AppInfo appInfo, String packageId, String payExtend) throws TransitException {
        return rechargeCardImpl(appInfo, packageId, payExtend);
    }

    private static Boolean rechargeCardInVivo(AppInfo appInfo, String packageId, String payExtend) throws TransitException {
        return rechargeCardImpl(appInfo, packageId, payExtend);
    }

    private static Boolean rechargeCardInXiaomi(AppInfo appInfo, String packageId, String payExtend) throws TransitException {
        return rechargeCardImpl(appInfo, packageId, payExtend);
    }

    private static Boolean rechargeCardImpl(AppInfo appInfo, String packageId, String payExtend) throws TransitException {
        // The fourth argument to the service's recharge call is always null on this path.
        String response = TransitServiceLoader.getService().recharge(appInfo, packageId, payExtend, null);
        try {
            TransitResult<String> result = new Gson().fromJson(response, new TypeToken<TransitResult<String>>() {
            }.getType());
            // Callers get either a non-null Boolean or an exception: null data on a success is
            // treated as a malformed reply.
            if (result.isSuccess()) {
                Boolean success = result.toBooleanResult().getData();
                if (success != null) {
                    return success;
                } else {
                    throw TransitException.errorResponseException();
                }
            } else {
                // The rejection carries the service's display message so the caller can show it.
                throw new TransitException(10063, result.getDisplayMessage());
            }
        } catch (JsonSyntaxException e) {
            // Unlike IssueCardApi, the JSON parse error is not attached to the thrown exception.
            throw TransitException.errorResponseException();
        }
    }
}
