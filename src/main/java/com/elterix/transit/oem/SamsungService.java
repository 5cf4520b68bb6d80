/*
 * Adapts the IOemService card operations to an ISmartcardOpenService wallet service over Android
 * binder IPC. It uses the same pattern of bind, volatile proxy and death link as OppoService.
 * Every operation first runs the app code through convertAppCode, then sends a map keyed by
 * appCode and spID (or spId), and returns the remote string reply, with RemoteException becoming
 * TransitException 10052. deleteCard signs its request through the callback in the Transit
 * configuration and reports signing problems as 10107. Operations only work after start has bound
 * and onServiceConnected has stored the proxy.
 */
package com.elterix.transit.oem;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.samsung.android.spay.vas.transportcard.sdk.ISmartcardOpenService;
import com.elterix.transit.Transit;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.configuration.ISignDataInterface;
import com.elterix.transit.configuration.SignData;
import com.elterix.transit.configuration.SignDataAsync;
import com.elterix.transit.device.DeviceInfo;
import com.elterix.transit.model.AppInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;

import lombok.SneakyThrows;

public class SamsungService implements IOemService {
    public static final String TAG = "Transit-SamsungService";

    public static final String ISSUE_CARD_SERVICE = "issueCardService";
    public static final String RECHARGE_SERVICE = "rechargeService";
    public static final String DELETE_CARD_SERVICE = "deleteCardService";

    /**
     * Runs on a binder thread when the remote process dies. Clearing the proxy makes each later
     * operation throw the startup exception until a new connection stores one.
     */
    private final IBinder.DeathRecipient recipient = () -> {
        TransitLogger.d("Binder died");
        transitOpenService = null;
    };

    /**
     * Volatile because the connection callback and the death recipient write it from different
     * threads. Operations read it once into a local, openService, and use only that copy.
     */
    private volatile ISmartcardOpenService transitOpenService = null;

    /**
     * Passed to bindService in start and to unbindService in stop. Only onServiceConnected stores
     * state.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            TransitLogger.d("Service connected");
            transitOpenService = ISmartcardOpenService.Stub.asInterface(iBinder);
            try {
                // If the binder is already dead, linkToDeath throws. That is only logged, and the
                // proxy is kept, so the next remote call fails with RemoteException.
                transitOpenService.asBinder().linkToDeath(recipient, 0);
            } catch (RemoteException e) {
                TransitLogger.e(e.getLocalizedMessage(), e);
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            TransitLogger.d("Service disconnected");
        }

        @Override
        public void onBindingDied(ComponentName componentName) {
            TransitLogger.d("Binding died"+componentName.getPackageName());
        }

        @Override
        public void onNullBinding(ComponentName componentName) {
            TransitLogger.d("Null Binding"+componentName.getPackageName());
        }
    };

    /**
     * Only logs device and build properties; nothing is bound or stored at construction.
     */
    public SamsungService() {
        TransitLogger.d("BRAND---" + DeviceInfo.BRAND);
        TransitLogger.d("MODEL---" + DeviceInfo.MODEL);
        TransitLogger.d("OS_VERSION---" + DeviceInfo.OS_VERSION);
        TransitLogger.d("MANUFACTURER---" + Build.MANUFACTURER);
        TransitLogger.d("ID---" + Build.ID);
        TransitLogger.d("PRODUCT---" + Build.PRODUCT);
        TransitLogger.d("DISPLAY---" + Build.DISPLAY);
        TransitLogger.d("BOOTLOADER---" + Build.BOOTLOADER);
        TransitLogger.d("DEVICE---" + Build.DEVICE);
        TransitLogger.d("RomVersion---" + DeviceInfo.getRomVersion());
    }

    private String buildSamsungDeleteCardData(Map<String,String> data){
        StringBuilder deleteCardData = new StringBuilder();
        for(String key: data.keySet()){
            deleteCardData.append(key);
            deleteCardData.append("=");
            deleteCardData.append(data.get(key));
            deleteCardData.append("&");
        }
        // Removes the trailing '&'. deleteCard always passes six entries, so the builder is never
        // empty here.
        deleteCardData.deleteCharAt(deleteCardData.length() - 1);
        String signData = deleteCardData.toString();
        TransitLogger.d(signData);
        return signData;
    }

    // Maps internal app codes to the codes expected by the Samsung service.
    private String convertAppCode(String inAppCode){
        String appCode;
        // A switch on a String compares with equals. "1512" maps to SUZHOU_MOT, "0532" maps to
        // QINDAO_2IN1, and any other code, such as "0100", passes through unchanged. A null code
        // throws NullPointerException.
        switch (inAppCode){
            case "1512":
                appCode = "SUZHOU_MOT";
                break;
            case "0532":
                appCode = "QINDAO_2IN1";
                break;
            default:
                appCode = inAppCode;
        }
        return appCode;
    }

    /**
     * Makes a single remote call with the keys appCode (converted), spId and serviceID, and
     * returns the reply unchanged rather than wrapping it in JSON.
     */
    @SneakyThrows
    @Override
    public String checkStatus(AppInfo appInfo, String instanceId, String serviceId) {
            TransitLogger.i("Check Status");
            final ISmartcardOpenService openService = transitOpenService;
            if (openService == null) {
                throw TransitException.oemServiceStartupException();
            }
            Map<String, String> param1 = new HashMap<>();
            param1.put("appCode", convertAppCode(appInfo.getAppCode()));
            param1.put("spId",instanceId);
            String ret;
            try {
                param1.put("serviceID", serviceId);
                TransitLogger.i("Check Status: " + new Gson().toJson(param1));
                ret = openService.checkServiceStatus(param1);

                TransitLogger.d("Samsung AIDL API checkStatus: " + ret);

            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }

        return ret;
    }

    /**
     * Builds a sorted request, signs its key=value string and sends the signature in place of the
     * CPLC. data must not be null, because cardNo is read from it. A missing cardNo is stored as
     * null and signed as the text "cardNo=null".
     */
    @SneakyThrows
    @Override
    public String deleteCard(AppInfo appInfo, String instanceId, String cplc, String orderNo, Map<String, String> data) {
            TransitLogger.i("deleteCard");
            final ISmartcardOpenService openService = transitOpenService;
            if (openService == null) {
                throw TransitException.oemServiceStartupException();
            }
            // String::compareTo orders by UTF-16 code unit, so the signed order is appCode,
            // cardNo, cplc, orderNo, spID, timestamp. cardNo precedes cplc because 'a' < 'p'.
            Map<String, String> param1 = new TreeMap<>(String::compareTo);
            param1.put("appCode", convertAppCode(appInfo.getAppCode()));
            param1.put("spID", instanceId);
            param1.put("orderNo",orderNo);
            param1.put("cplc",cplc);
            param1.put("cardNo",data.get("cardNo"));
            param1.put("timestamp",String.valueOf(System.currentTimeMillis()));

        String signData;
        String cardData;
        try {
            // SignData signs synchronously, and SignDataAsync returns a future that get() blocks
            // on. Any other callback, or none, leaves signData null, which leads to the 10107
            // throw below.
            ISignDataInterface signDataInterface = Transit.getConfiguration().getSamsungConfiguration().getSignDataInterface();
            cardData = buildSamsungDeleteCardData(param1);
            if (signDataInterface instanceof SignData) {
                signData = ((SignData) signDataInterface).signData(cardData);
            } else if (signDataInterface instanceof SignDataAsync) {
                signData = (String) ((SignDataAsync) signDataInterface).signData(cardData).get();
            } else {
                signData = null;
            }
        } catch (InterruptedException | ExecutionException e) {
            throw new TransitException(10107, e);
        }

        if(signData == null){
            throw new TransitException(10107, "调用Samsung加密方法出错");
        }
        // The signature is added and cplc removed after signing. The sent keys are therefore
        // appCode, cardNo, orderNo, signData, spID and timestamp.
        param1.put("signData", signData);
        param1.remove("cplc");
        TransitLogger.d("deleteCard params: " + new Gson().toJson(param1));
        final String deleteCard;
        try {
                deleteCard = openService.deleteCard(param1);
            TransitLogger.d("deleteCard: " + deleteCard);
        } catch (RemoteException e) {
            throw new TransitException(10052, e);
        }
        return deleteCard;
    }

    /**
     * Sends appCode, spID, orderNo and operationType "1" as strings. data is not read.
     */
    @SneakyThrows
    @Override
    public String issueCard(AppInfo appInfo, String instanceId, String orderNo, Map<String, String> data) {
            TransitLogger.i("issueCard");
            final ISmartcardOpenService openService = transitOpenService;
            if (openService == null) {
                throw TransitException.oemServiceStartupException();
            }
            Map<String, String> param = new HashMap<>();
            param.put("appCode", convertAppCode(appInfo.getAppCode()));
            param.put("spID", instanceId);
            param.put("orderNo",orderNo);
            param.put("operationType","1");

            TransitLogger.d("issueCard params: " + new Gson().toJson(param));
            final String ret;
            try {
                ret = openService.issueCard(param);
                TransitLogger.d("issueCard: " + ret);
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
            return ret;
    }

    /**
     * Calls the remote preIssue method. orderNo is added only when it is neither null nor empty,
     * so both cases omit the key.
     */
    @SneakyThrows
    @Override
    public String preIssueCard(AppInfo appInfo, String instanceId, String orderNo) {
            TransitLogger.i("preIssueCard");
            final ISmartcardOpenService openService = transitOpenService;
            if (openService == null) {
                throw TransitException.oemServiceStartupException();
            }
            Map<String, String> param = new HashMap<>();
            param.put("appCode", convertAppCode(appInfo.getAppCode()));
            param.put("spID", instanceId);
            if (!TextUtils.isEmpty(orderNo)) {
                param.put("orderNo", orderNo);
            }
            param.put("operationType", "1");
            TransitLogger.d("preIssueCard params: " + new Gson().toJson(param));

            final String ret;
            try {
                ret = openService.preIssue(param);
                TransitLogger.d("preIssueCard response: " + ret);
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
            return ret;
    }

    /**
     * Unlike a positional call, this sends a map holding appCode, spID and dataType, the last as
     * an Integer. A null includeUpdateParam gives 11; any other value is used as is.
     */
    @SneakyThrows
    @Override
    public String queryCardInfo(AppInfo appInfo, String instanceId, Integer includeUpdateParam) {
            TransitLogger.i("queryCardInfo");
            final ISmartcardOpenService openService = transitOpenService;
            if (openService == null) {
                throw TransitException.oemServiceStartupException();
            }

            int dataType;
            if (includeUpdateParam != null) {
                dataType = includeUpdateParam;
            } else {
                dataType = 11;
            }

            final String queryTrafficCardInfo;
        try {
                Map<String, Object> queryParam = new HashMap<>();
                queryParam.put("appCode", convertAppCode(appInfo.getAppCode()));
                queryParam.put("spID", instanceId);
                queryParam.put("dataType", dataType);
                TransitLogger.d("queryCardInfo params: " + new Gson().toJson(queryParam));
                queryTrafficCardInfo = openService.queryCardInfo(queryParam);
                TransitLogger.d("queryCardInfo: " + queryTrafficCardInfo);
        } catch (RemoteException e) {
            throw new TransitException(10052, e);
        }

        return queryTrafficCardInfo;
    }

    /**
     * The remote call takes a map, here holding the converted appCode and spID.
     */
    @SneakyThrows
    @Override
    public String queryCplc(AppInfo appInfo, String instanceId) {
              TransitLogger.i("queryCplc");
            final ISmartcardOpenService openService = transitOpenService;
            if (openService == null) {
                throw TransitException.oemServiceStartupException();
            }
            final String queryCplc;
            try {
                Map<String, Object> param = new HashMap<>();
                param.put("appCode", convertAppCode(appInfo.getAppCode()));
                param.put("spID", instanceId);
                TransitLogger.d("queryCplc params: " + new Gson().toJson(param));

                queryCplc = openService.queryCplc(param);
                TransitLogger.d("AIDL API Query Cplc: " + queryCplc);
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
            return queryCplc;
    }

    /**
     * Sends only appCode, spID and orderNo. No operation key is added, and data is not read.
     */
    @SneakyThrows
    @Override
    public String recharge(AppInfo appInfo, String instanceId, String orderNo, Map<String, String> data) {
        TransitLogger.i("recharge");
            final ISmartcardOpenService openService = transitOpenService;
            if (openService == null) {
                throw TransitException.oemServiceStartupException();
            }
            Map<String, Object> param = new HashMap<>();
            param.put("appCode", convertAppCode(appInfo.getAppCode()));
            param.put("spID", instanceId);
            param.put("orderNo", orderNo);

            TransitLogger.d("recharge params: " + new Gson().toJson(param));
            final String ret;
            try {
                ret = openService.recharge(param);
                TransitLogger.d("recharge: " + ret);
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
            return ret;
    }

    /**
     * Binds with a fixed action and a fixed package. bindService returns false when no matching
     * service is found. true only means the request was accepted; the proxy comes later through
     * onServiceConnected.
     */
    @Override
    public boolean start(Context context) {
        TransitLogger.d("Start samsung service");
        Intent intent = new Intent("com.samsung.android.spay.action.SMTCRD_OPEN_SERVICE");
        intent.setPackage("com.samsung.android.spay");
        final boolean be = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        TransitLogger.d("result is " + be);
        return be;
    }

    /**
     * Must follow a successful start on the same context, because unbindService rejects a
     * connection that the context never bound.
     */
    @Override
    public void stop(Context context) {
        if (connection != null) {
            context.unbindService(connection);
        }
    }
}
