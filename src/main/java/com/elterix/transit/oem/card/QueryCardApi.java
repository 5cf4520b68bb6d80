/*
 * Fetches a card's details from the loaded transit service and returns them as a Card. Two public
 * methods dispatch on the detected vendor, and every vendor wrapper funnels into one private
 * queryCardInfo overload. The two paths differ only in the data level passed: 3 for card info and
 * 15 for trade records. The reply is parsed as TransitResult<Card> and a present card is returned.
 * An "acceptable" non-success is reported as code 10062 with a fixed message; other failures
 * become 10064 or the generic error-response exception.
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

public class QueryCardApi {

    private QueryCardApi() {
    }

    /**
     * Vendor checks run in a fixed order and the first match wins. The Oppo and Vivo wrappers take
     * no card number and send null in its place. SneakyThrows lets the checked exception escape
     * undeclared.
     */
    @SneakyThrows
    public static Card queryCardInfo(AppInfo appInfo, String cardNo) {
        if (CoreUtils.isXiaomi()) {
            return queryCardInfoInXiaomi(appInfo, cardNo);
        } else if (CoreUtils.isOppo()) {
            return queryCardInfoInOppo(appInfo);
        } else if (CoreUtils.isVivo()) {
            return queryCardInfoInVivo(appInfo);
        } else if (CoreUtils.isSamsung()) {
            return queryCardInfoInSamsung(appInfo, cardNo);
        } else if (CoreUtils.isHuawei()) {
            return queryCardInfoInHuawei(appInfo, cardNo);
        } else {
            throw TransitException.unsupportedDeviceException();
        }
    }

    private static Card queryCardInfoInHuawei(AppInfo appInfo, String cardNo) throws TransitException {
        return queryCardInfo(appInfo, cardNo, 3);
    }

    private static Card queryCardInfoInOppo(AppInfo appInfo) throws TransitException {
        return queryCardInfo(appInfo, null, 3);
    }

    private static Card queryCardInfoInSamsung(AppInfo appInfo, String cardNo) throws TransitException {
        return queryCardInfo(appInfo, cardNo, 3);
    }

    private static Card queryCardInfoInVivo(AppInfo appInfo) throws TransitException {
        return queryCardInfo(appInfo, null, 3);
    }

    private static Card queryCardInfoInXiaomi(AppInfo appInfo, String cardNo) throws TransitException {
        return queryCardInfo(appInfo, cardNo, 3);
    }

    /**
     * This private three-argument overload is what every wrapper calls. The public two-argument
     * queryCardInfo is only the vendor dispatcher.
     */
    private static Card queryCardInfo(AppInfo appInfo, String cardNo, int dataLevel) throws TransitException {
        String response = TransitServiceLoader.getService().queryCardInfo(appInfo, cardNo, dataLevel);
        try {
            TransitResult<Card> wrapper = new Gson().fromJson(response, new TypeToken<TransitResult<Card>>() {
            }.getType());
            // A success with no card data counts as a malformed reply, so callers never receive a
            // null Card.
            if (wrapper.isSuccess()) {
                Card card = wrapper.getData();
                if (card != null) {
                    return card;
                } else {
                    throw TransitException.errorResponseException();
                }
            } else if (wrapper.isAcceptableResult()) {
                throw new TransitException(10062, "尚未开通交通卡");
            } else {
                // Any other rejection carries the service's display message under code 10064.
                throw new TransitException(10064, wrapper.getDisplayMessage());
            }
        } catch (JsonSyntaxException e) {
            throw TransitException.errorResponseException();
        }
    }

    /**
     * Sends the same request and parsing as queryCardInfo, with data level 15 in place of 3, so
     * the error codes and null handling are identical.
     */
    @SneakyThrows
    public static Card queryCardTradeRecord(AppInfo appInfo, String cardNo) {
        if (CoreUtils.isXiaomi()) {
            return queryCardTradeRecordInXiaomi(appInfo, cardNo);
        } else if (CoreUtils.isOppo()) {
            return queryCardTradeRecordInOppo(appInfo);
        } else if (CoreUtils.isVivo()) {
            return queryCardTradeRecordInVivo(appInfo);
        } else if (CoreUtils.isSamsung()) {
            return queryCardTradeRecordInSamsung(appInfo, cardNo);
        } else if (CoreUtils.isHuawei()) {
            return queryCardTradeRecordInHuawei(appInfo, cardNo);
        } else {
            throw TransitException.unsupportedDeviceException();
        }
    }

    private static Card queryCardTradeRecordInHuawei(AppInfo appInfo, String cardNo) throws TransitException {
        return queryCardInfo(appInfo, cardNo, 15);
    }

    /**
     * As in the card-info path, Oppo and Vivo pass a null card number.
     */
    private static Card queryCardTradeRecordInOppo(AppInfo appInfo) throws TransitException {
        return queryCardInfo(appInfo, null, 15);
    }

    private static Card queryCardTradeRecordInSamsung(AppInfo appInfo, String cardNo) throws TransitException {
        return queryCardInfo(appInfo, cardNo, 15);
    }

    private static Card queryCardTradeRecordInVivo(AppInfo appInfo) throws TransitException {
        return queryCardInfo(appInfo, null, 15);
    }

    private static Card queryCardTradeRecordInXiaomi(AppInfo appInfo, String cardNo) throws TransitException {
        return queryCardInfo(appInfo, cardNo, 15);
    }

}
