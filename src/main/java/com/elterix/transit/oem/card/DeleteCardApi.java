/*
 * Removes a card through the loaded transit service and returns the boolean the service reports.
 * The public entry point picks a vendor branch, and each branch decides which of the pay token,
 * queue id and card number to forward. A shared helper then sends the request, logs the raw reply
 * and unpacks it from a TransitResult envelope. Failures come out as TransitException, with
 * separate cases for an unsupported device, a rejected request and an unreadable or empty reply.
 */
package com.elterix.transit.oem.card;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.TransitResult;
import com.elterix.transit.TransitServiceLoader;
import com.elterix.transit.model.AppInfo;
import com.elterix.transit.oem.CoreUtils;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

public class DeleteCardApi {

    private DeleteCardApi() {
    }

    /**
     * SneakyThrows lets the checked TransitException escape without a throws clause. Vendors are
     * tested in the order Xiaomi, Oppo, Vivo, Samsung, Huawei, and the first match wins. If none
     * matches, the unsupported-device exception is thrown.
     */
    @SneakyThrows
    public static Boolean deleteCard(AppInfo appInfo, String packageId, String payToken, String queueId, String cardNo) {
        if (CoreUtils.isXiaomi()) {
            return deleteCardInXiaomi(appInfo, packageId, queueId, cardNo);
        } else if (CoreUtils.isOppo()) {
            return deleteCardInOppo(appInfo, packageId, payToken);
        } else if (CoreUtils.isVivo()) {
            return deleteCardInVivo(appInfo, packageId, payToken);
        } else if (CoreUtils.isSamsung()) {
            return deleteCardInSamsung(appInfo, packageId, payToken, queueId, cardNo);
        } else if (CoreUtils.isHuawei()) {
            return deleteCardInHuawei(appInfo, packageId, payToken, queueId, cardNo);
        } else {
            throw TransitException.unsupportedDeviceException();
        }
    }

    private static Boolean deleteCardInHuawei(AppInfo appInfo, String packageId, String payToken, String queueId, String cardNo) throws TransitException {
        return deleteCardImpl(appInfo, packageId, payToken, queueId, cardNo);
    }

    /**
     * Oppo and Vivo forward only the pay token. Queue id and card number go as null, so
     * deleteCardImpl builds no params map.
     */
    private static Boolean deleteCardInOppo(AppInfo appInfo, String packageId, String payToken) throws TransitException {
        return deleteCardImpl(appInfo, packageId, payToken, null, null);
    }

    private static Boolean deleteCardInSamsung(AppInfo appInfo, String packageId, String payToken, String queueId, String cardNo) throws TransitException {
        return deleteCardImpl(appInfo, packageId, payToken, queueId, cardNo);
    }

    private static Boolean deleteCardInVivo(AppInfo appInfo, String packageId, String payToken) throws TransitException {
        return deleteCardImpl(appInfo, packageId, payToken, null, null);
    }

    /**
     * Xiaomi sends a queue id and card number but no pay token.
     */
    private static Boolean deleteCardInXiaomi(AppInfo appInfo, String packageId, String queueId, String cardNo) throws TransitException {
        return deleteCardImpl(appInfo, packageId, null, queueId, cardNo);
    }

    private static Boolean deleteCardImpl(AppInfo appInfo, String packageId, String payToken, String queueId, String cardNo) throws TransitException {
        // The map stays null when no card number is given. Otherwise it holds the single key
        // "cardNo".
        Map<String, String> params = null;
        if (cardNo != null) {
            params = new HashMap<>();
            params.put("cardNo", cardNo);
        }
        String response = TransitServiceLoader.getService().deleteCard(appInfo, packageId, payToken, queueId, params);
        // The raw reply is logged before parsing, so it is recorded even when parsing fails.
        TransitLogger.d(response);
        try {
            TransitResult<String> result = new Gson().fromJson(response, new TypeToken<TransitResult<String>>() {
            }.getType());
            // A success whose boolean data is null counts as a malformed reply. A non-success
            // becomes code 10061 with the service's display message. JSON that Gson cannot parse
            // becomes the generic error-response exception, without the parse error attached.
            if (result.isSuccess()) {
                TransitResult<Boolean> booleanResult = result.toBooleanResult().toBooleanResult();
                Boolean success = booleanResult.getData();
                if (success != null) {
                    return success;
                } else {
                    throw TransitException.errorResponseException();
                }
            } else {
                throw new TransitException(10061, result.getDisplayMessage());
            }
        } catch (JsonSyntaxException e) {
            throw TransitException.errorResponseException();
        }
    }
}
