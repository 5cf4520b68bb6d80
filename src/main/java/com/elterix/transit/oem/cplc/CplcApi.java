/*
 * Fetches the CPLC for the current device. queryCplc picks one per-device fetcher from the
 * CoreUtils device checks. Each fetcher makes a synchronous getAppCode call with the configured
 * app key and parses the reply inside a CoreUtils.doResponse lambda as
 * TransitResult<List<AppInfo>>. It stores the first AppInfo in preferences, then asks the loaded
 * transit service's queryCplc for a JSON string and parses that into TransitResult<Cplc>.
 * queryCplc then requires non-null data and a supported wallet version, and sneakyThrow carries
 * failures out of the lambdas unwrapped.
 */
package com.elterix.transit.oem.cplc;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.elterix.transit.PreferenceUtils;
import com.elterix.transit.Transit;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitResult;
import com.elterix.transit.TransitServiceLoader;
import com.elterix.transit.ats.TransitAPI;
import com.elterix.transit.model.AppInfo;
import com.elterix.transit.oem.CoreUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.List;

public class CplcApi {

    /**
     * Private so the class is used only through its static methods.
     */
    private CplcApi() {

    }

    private static TransitResult<Cplc> getCplc(String response) throws TransitException {
        try {
            // The generic type TransitResult<Cplc> cannot be written as a class literal, so it is
            // built as a ParameterizedType with no owner for Gson. Any exception during parsing,
            // including malformed JSON, becomes errorResponseException.
            ParameterizedType type = $Gson$Types.newParameterizedTypeWithOwner(null,
                    TransitResult.class, Cplc.class);
            return new Gson().fromJson(response, type);
        } catch (Exception e) {
            throw TransitException.errorResponseException();
        }
    }

    /**
     * Used when isHuawei() holds. It follows the shared fetch sequence and queries the CPLC with a
     * null AppInfo and a null merchant name.
     */
    private static TransitResult<Cplc> getHuaweiCplc() throws TransitException {
        try {
            return CoreUtils.doResponse(TransitAPI.getAppCode(Transit.getConfiguration().getAppKey())
                    .execute(), res -> {
                try {
                    TransitResult<List<AppInfo>>  appInfoResult = new Gson().fromJson(
                            res,
                            new TypeToken<TransitResult<List<AppInfo>>>(){}.getType());
                    // A non-success code throws, and so does a null or empty app list. Either way
                    // the CPLC service is never queried.
                    if (appInfoResult.isCodeSuccess()) {
                        List<AppInfo> appList = appInfoResult.getData();
                        if (appList != null && appList.size() > 0) {
                            // The first entry is saved before the CPLC query runs, so it is stored
                            // even if that query later fails.
                            PreferenceUtils.saveAppInfo(appList.get(0));

                            return getCplc(TransitServiceLoader.getService()
                                    .queryCplc(null, null));

                        } else {
                            throw TransitException.errorResponseException();
                        }
                    } else {
                        throw TransitException.errorResponseException();
                    }
                } catch (Throwable e) {
                    // This catch also receives the TransitExceptions thrown just above. They leave
                    // the lambda unchanged instead of being wrapped, so callers see the original
                    // exception type.
                    throw sneakyThrow(e);
                }
            });
        } catch (IOException e) {
            // An IOException from execute() or from doResponse is reported as TransitException
            // code 10010, with the IOException as its cause.
            throw new TransitException(10010, e);
        }
    }

    /**
     * Used when isOppo() holds. It follows the same sequence as the isHuawei fetcher, with null
     * arguments to queryCplc.
     */
    private static TransitResult<Cplc> getOppoCplc() throws TransitException {
        try {
            return CoreUtils.doResponse(TransitAPI.getAppCode(Transit.getConfiguration().getAppKey())
                    .execute(), res -> {
                try {
                    TransitResult<List<AppInfo>>  appInfoResult = new Gson().fromJson(
                            res,
                            new TypeToken<TransitResult<List<AppInfo>>>(){}.getType());
                    if (appInfoResult.isCodeSuccess()) {
                        List<AppInfo> appList = appInfoResult.getData();
                        if (appList != null && appList.size() > 0) {
                            PreferenceUtils.saveAppInfo(appList.get(0));

                            return getCplc(TransitServiceLoader.getService()
                                    .queryCplc(null, null));

                        } else {
                            throw TransitException.errorResponseException();
                        }
                    } else {
                        throw TransitException.errorResponseException();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            });
        } catch (IOException e) {
            throw new TransitException(10010, e);
        }
    }

    /**
     * Used when isSamsung() holds. It is the only fetcher that forwards the caller's merchantName,
     * together with the first AppInfo from the app-code reply.
     */
    private static TransitResult<Cplc> getSamsungCplc(String merchantName) throws TransitException {
        try {
            return CoreUtils.doResponse(TransitAPI.getAppCode(Transit.getConfiguration().getAppKey())
                    .execute(), res -> {
                try {
                    TransitResult<List<AppInfo>>  appInfoResult = new Gson().fromJson(
                            res,
                            new TypeToken<TransitResult<List<AppInfo>>>(){}.getType());
                    if (appInfoResult.isCodeSuccess()) {
                        List<AppInfo> appList = appInfoResult.getData();
                        if (appList != null && appList.size() > 0) {
                            PreferenceUtils.saveAppInfo(appList.get(0));

                            return getCplc(TransitServiceLoader.getService()
                                    .queryCplc(appList.get(0), merchantName));

                        } else {
                            throw TransitException.errorResponseException();
                        }
                    } else {
                        throw TransitException.errorResponseException();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            });
        } catch (IOException e) {
            throw new TransitException(10010, e);
        }
    }

    /**
     * Used when isVivo() holds. It matches the isOppo fetcher, with null arguments to queryCplc.
     */
    private static TransitResult<Cplc> getVivoCplc() throws TransitException {
        try {
            return CoreUtils.doResponse(TransitAPI.getAppCode(Transit.getConfiguration().getAppKey())
                    .execute(), res -> {
                try {
                    TransitResult<List<AppInfo>>  appInfoResult = new Gson().fromJson(
                            res,
                            new TypeToken<TransitResult<List<AppInfo>>>(){}.getType());
                    if (appInfoResult.isCodeSuccess()) {
                        List<AppInfo> appList = appInfoResult.getData();
                        if (appList != null && appList.size() > 0) {
                            PreferenceUtils.saveAppInfo(appList.get(0));

                            return getCplc(TransitServiceLoader.getService()
                                    .queryCplc(null, null));

                        } else {
                            throw TransitException.errorResponseException();
                        }
                    } else {
                        throw TransitException.errorResponseException();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            });
        } catch (IOException e) {
            throw new TransitException(10010, e);
        }
    }

    /**
     * Used when isXiaomi() holds.
     */
    private static TransitResult<Cplc> getXiaomiCplc() throws TransitException {
        try {
            return CoreUtils.doResponse(TransitAPI.getAppCode(Transit.getConfiguration().getAppKey())
                    .execute(), res -> {
                try {
                    TransitResult<List<AppInfo>>  appInfoResult = new Gson().fromJson(
                            res,
                            new TypeToken<TransitResult<List<AppInfo>>>(){}.getType());
                    if (appInfoResult.isCodeSuccess()) {
                        List<AppInfo> appList = appInfoResult.getData();
                        if (appList != null && appList.size() > 0) {
                            PreferenceUtils.saveAppInfo(appList.get(0));

                            // This fetcher passes the host app's package name in the merchant-name
                            // slot, next to the first AppInfo.
                            return getCplc(TransitServiceLoader.getService()
                                    .queryCplc(appList.get(0), Transit.getContext().getPackageName()));

                        } else {
                            throw TransitException.errorResponseException();
                        }
                    } else {
                        throw TransitException.errorResponseException();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            });
        } catch (IOException e) {
            throw new TransitException(10010, e);
        }
    }

    /**
     * The device checks run in a fixed order, and the first true one picks the fetcher, so a
     * device matching several checks uses the earliest branch. merchantName matters only on the
     * isSamsung branch.
     */
    public static Cplc queryCplc(String merchantName) throws TransitException {
        TransitResult<Cplc> cplcTransitResult;
        if (CoreUtils.isOppo()) {
            cplcTransitResult = getOppoCplc();
        } else if (CoreUtils.isXiaomi()) {
            cplcTransitResult = getXiaomiCplc();
        } else if (CoreUtils.isVivo()) {
            cplcTransitResult = getVivoCplc();
        } else if (CoreUtils.isSamsung()) {
            cplcTransitResult = getSamsungCplc(merchantName);
        } else if (CoreUtils.isHuawei()) {
            cplcTransitResult = getHuaweiCplc();
        } else {
            throw TransitException.unsupportedDeviceException();
        }
        // A missing data object is reported as code 10012, carrying the response's display
        // message.
        Cplc cplc = cplcTransitResult.getData();
        if (cplc == null) {
            throw new TransitException(10012, cplcTransitResult.getDisplayMessage());
        }

        // This rejects only when isVivo() holds, because isSupportedVersion returns true on every
        // other device.
        if (!cplc.isSupportedVersion()) {
            throw new TransitException(10082, "不支持的钱包版本");
        }
        return cplc;
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throw compiles without a throws clause. The
        // RuntimeException return type lets callers write "throw sneakyThrow(e)" to end a branch.
        throw (T) thrown;
    }
}
