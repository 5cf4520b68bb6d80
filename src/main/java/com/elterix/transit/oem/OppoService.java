/*
 * Adapts the IOemService card operations to a smart-card open service reached over Android binder
 * IPC. start binds to the service, and the connection callback stores the returned
 * ISmartcardOpenService2 proxy in a volatile field; a death recipient clears that field if the
 * remote process dies. Each operation takes one snapshot of the field, throws the startup
 * exception when it is null, builds an argument map, makes the remote call and returns its string
 * reply, turning RemoteException into TransitException 10052. Callers must call start and wait for
 * the connection before any operation; deleteCard also needs a signing callback from the Transit
 * configuration.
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

import com.finshell.wallet.nfc.transit.ISmartcardOpenService2;
import com.google.gson.Gson;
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

public class OppoService implements IOemService {
    public static final String TAG = "Transit-OppoService";

    public static final String ISSUE_CARD_SERVICE = "issueCardService";
    public static final String RECHARGE_SERVICE = "rechargeService";
    public static final String DELETE_CARD_SERVICE = "deletCardService";

    /**
     * Runs on a binder thread when the remote process dies. Clearing the proxy makes every later
     * operation fail fast with the startup exception until onServiceConnected stores a new proxy.
     */
    private final IBinder.DeathRecipient recipient = () -> {
        TransitLogger.d("Binder died");
        transitOpenService = null;
    };

    /**
     * Written from the connection callback and from the death recipient, which can run on
     * different threads, so it is volatile. Each operation copies it into a local once, so a clear
     * during a call cannot turn into a NullPointerException partway through.
     */
    private volatile ISmartcardOpenService2 transitOpenService = null;

    /**
     * The same object goes to bindService in start and to unbindService in stop. Only
     * onServiceConnected changes state; the other callbacks only log.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            TransitLogger.d("Service connected");
            // asInterface wraps the raw IBinder in a typed proxy. The death link is made on that
            // same binder, so the recipient fires for this connection.
            transitOpenService = ISmartcardOpenService2.Stub.asInterface(iBinder);
            try {
                // linkToDeath throws if the remote side is already dead. The proxy stays stored in
                // that case and the failure is only logged, so the next remote call reports it as
                // RemoteException.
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
     * Only logs device and build properties. No state is set here, so construction never touches
     * the remote service.
     */
    public OppoService() {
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

    /**
     * Joins entries as key=value pairs separated by '&', in the map's iteration order. deleteCard
     * passes a TreeMap, so the keys come out sorted. Example: {cplc=A, issuerID=B, spID=C,
     * timestamp=1} gives "cplc=A&issuerID=B&spID=C&timestamp=1". A null value is written as the
     * text "null".
     */
    private String buildOppoDeleteCardData(Map<String,String> data){
        StringBuilder deleteCardData = new StringBuilder();
        for(String key: data.keySet()){
            deleteCardData.append(key);
            deleteCardData.append("=");
            deleteCardData.append(data.get(key));
            deleteCardData.append("&");
        }
        // Drops the trailing '&'. The only caller always passes four entries, so the builder is
        // never empty here; an empty map would make deleteCharAt(-1) throw.
        deleteCardData.deleteCharAt(deleteCardData.length() - 1);
        String signData = deleteCardData.toString();
        TransitLogger.d(signData);
        return signData;
    }

    /**
     * Makes two remote calls on one proxy snapshot and merges their replies into one JSON object.
     * Example: replies "A" and "B" give {"condition":"A","serviceStatus":"B"}. Gson leaves out a
     * key whose reply is null. instanceId is not used.
     */
    @SneakyThrows
    @Override
    public String checkStatus(AppInfo appInfo, String instanceId, String serviceId) {
            TransitLogger.i("Check Status");
            final ISmartcardOpenService2 transitOpenService = this.transitOpenService;
            if (transitOpenService == null) {
                throw TransitException.oemServiceStartupException();
            }
            // The same map is reused for both calls. checkIssueConditions sees only issuerID, and
            // serviceID is added before checkServiceStatus, so adding serviceID earlier would
            // change the first request.
            Map<String, String> param1 = new HashMap<>();
            param1.put("issuerID", appInfo.getAppCode());

            final String issueCondition;
            try {
                TransitLogger.i("checkIssueConditions: " + new Gson().toJson(param1));
                issueCondition = transitOpenService.checkIssueConditions(param1);
                TransitLogger.d("oppo AIDL API checkIssueConditions: " + issueCondition);
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }

            param1.put("serviceID", serviceId);

            final String serviceStatus;
            try {
                TransitLogger.i("Check Status: " + new Gson().toJson(param1));
                serviceStatus = transitOpenService.checkServiceStatus(param1);
                TransitLogger.d("oppo AIDL API checkStatus: " + serviceStatus);
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }

            Map<String, Object> param = new HashMap<>();
            param.put("condition", issueCondition);
            param.put("serviceStatus", serviceStatus);

            String params = new Gson().toJson(param);

            return params;
    }

    /**
     * Signs a canonical key=value string of the request and sends the signature in place of the
     * CPLC. The TreeMap keeps the keys sorted, so the signed text is
     * cplc=…&issuerID=…&spID=…&timestamp=…. orderNo and data are not used.
     */
    @SneakyThrows
    @Override
    public String deleteCard(AppInfo appInfo, String instanceId, String cplc, String orderNo, Map<String, String> data) {
            TransitLogger.i("deleteCard");
            final ISmartcardOpenService2 transitOpenService = this.transitOpenService;
            if (transitOpenService == null) {
                throw TransitException.oemServiceStartupException();
            }
            Map<String, String> param1 = new TreeMap<>(String::compareTo);
            param1.put("issuerID", appInfo.getAppCode());
            param1.put("spID", instanceId);
            param1.put("cplc",cplc);
            // The millisecond timestamp goes into both the signed string and the sent map, so the
            // two carry the same value.
            param1.put("timestamp",String.valueOf(System.currentTimeMillis()));

        String signData;
        String cardData;
        try {
            // The configured callback decides the path. SignData returns the signature directly.
            // SignDataAsync returns a future, and get() blocks this thread until it completes.
            // Anything else, including no callback at all (null fails instanceof), leaves signData
            // null and ends in the 10103 throw below.
            ISignDataInterface signDataInterface = Transit.getConfiguration().getOppoConfiguration().getSignDataInterface();
            cardData = buildOppoDeleteCardData(param1);
            if (signDataInterface instanceof SignData) {
                signData = ((SignData) signDataInterface).signData(cardData);
            } else if (signDataInterface instanceof SignDataAsync) {
                signData = (String) ((SignDataAsync) signDataInterface).signData(cardData).get();
            } else {
                signData = null;
            }
        } catch (InterruptedException | ExecutionException e) {
            throw new TransitException(10103, e);
        }

        if(signData == null){
            throw new TransitException(10103, "调用OPPO加密方法出错");
        }

        // signData is added and cplc removed only after signing. The sent keys are therefore
        // issuerID, signData, spID and timestamp, while the signature covers cplc rather than
        // itself.
        param1.put("signData", signData);
        param1.remove("cplc");
        TransitLogger.d("deleteCard params: " + new Gson().toJson(param1));
        final String deleteCard;
        try {
                deleteCard = transitOpenService.deleteCard(param1);
            TransitLogger.d("deleteCard: " + deleteCard);
        } catch (RemoteException e) {
            throw new TransitException(10052, e);
        }
        return deleteCard;
    }

    /**
     * Sends issuerID, spID, orderNo and operation "1" as strings, then returns the remote reply
     * unchanged. The data map is not read.
     */
    @SneakyThrows
    @Override
    public String issueCard(AppInfo appInfo, String instanceId, String orderNo, Map<String, String> data) {
            TransitLogger.i("issueCard");
            final ISmartcardOpenService2 transitOpenService = this.transitOpenService;
            if (transitOpenService == null) {
                throw TransitException.oemServiceStartupException();
            }
            Map<String, String> param = new HashMap<>();
            param.put("issuerID", appInfo.getAppCode());
            param.put("spID", instanceId);
            param.put("orderNo",orderNo);
            param.put("operation","1");

            TransitLogger.d("issueCard params: " + new Gson().toJson(param));
            final String ret;
            try {
                ret = transitOpenService.issueCard(param);
                TransitLogger.d("issueCard: " + ret);
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
            return ret;
    }

    /**
     * Sends the same keys as issueCard, except that orderNo is included only when
     * TextUtils.isEmpty reports it non-empty, so both null and "" omit the key.
     */
    @SneakyThrows
    @Override
    public String preIssueCard(AppInfo appInfo, String instanceId, String orderNo) {
            TransitLogger.i("preIssueCard");
            final ISmartcardOpenService2 transitOpenService = this.transitOpenService;
            if (transitOpenService == null) {
                throw TransitException.oemServiceStartupException();
            }
            Map<String, String> param = new HashMap<>();
            param.put("issuerID", appInfo.getAppCode());
            param.put("spID", instanceId);
            if (!TextUtils.isEmpty(orderNo)) {
                param.put("orderNo", orderNo);
            }
            param.put("operation", "1");
            TransitLogger.d("preIssueCard params: " + new Gson().toJson(param));

            final String ret;
            try {
                ret = transitOpenService.preIssueCard(param);
                TransitLogger.d("preIssueCard response: " + ret);
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
            return ret;
    }

    /**
     * Passes the app code and a query type straight to the remote call; instanceId is not sent. A
     * null includeUpdateParam falls back to 11; otherwise its value is unboxed, for example 3
     * gives 3.
     */
    @SneakyThrows
    @Override
    public String queryCardInfo(AppInfo appInfo, String instanceId, Integer includeUpdateParam) {
            TransitLogger.i("queryCardInfo");
            final ISmartcardOpenService2 transitOpenService = this.transitOpenService;
            if (transitOpenService == null) {
                throw TransitException.oemServiceStartupException();
            }

            int queryType;
            if (includeUpdateParam != null) {
                queryType = includeUpdateParam;
            } else {
                queryType = 11;
            }

            final String queryTrafficCardInfo;
            try {
                queryTrafficCardInfo = transitOpenService.queryTrafficCardInfo(appInfo.getAppCode(), queryType);
                TransitLogger.d("queryCardInfo: " + queryTrafficCardInfo);
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }

            return queryTrafficCardInfo;
    }

    /**
     * The remote call takes no arguments, so appInfo and instanceId are not used.
     */
    @SneakyThrows
    @Override
    public String queryCplc(AppInfo appInfo, String instanceId) {
            TransitLogger.i("queryCplc");
            final ISmartcardOpenService2 transitOpenService = this.transitOpenService;
            if (transitOpenService == null) {
                throw TransitException.oemServiceStartupException();
            }
            final String queryCplc;
            try {
                queryCplc = transitOpenService.queryCplc();
                TransitLogger.d("AIDL API Query Cplc: " + queryCplc);
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
            return queryCplc;
    }

    /**
     * Builds an Object map, so operation is sent as the Integer 1 rather than the string "1" that
     * issueCard and preIssueCard send. data is not read.
     */
    @SneakyThrows
    @Override
    public String recharge(AppInfo appInfo, String instanceId, String orderNo, Map<String, String> data) {
        TransitLogger.i("recharge");
            final ISmartcardOpenService2 transitOpenService = this.transitOpenService;
            if (transitOpenService == null) {
                throw TransitException.oemServiceStartupException();
            }
            Map<String, Object> param = new HashMap<>();
            param.put("issuerID", appInfo.getAppCode());
            param.put("spID", instanceId);
            param.put("orderNo", orderNo);
            param.put("operation", 1);
            TransitLogger.d("recharge params: " + new Gson().toJson(param));
            final String ret;
            try {
                ret = transitOpenService.recharge(param);
                TransitLogger.d("recharge: " + ret);
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
            return ret;
    }

    /**
     * Returns whether the bind request was accepted, not whether the service is ready. The proxy
     * arrives later in onServiceConnected, so operations called before then throw the startup
     * exception. ServiceHelp picks the target package, preferring one that is installed.
     */
    @Override
    public boolean start(Context context) {
        TransitLogger.d("Start oppo service");
        Intent intent = new Intent("com.finshell.wallet.nfc.transit.action.SMTCRD_OPEN_SERVICE");
        intent.setPackage(ServiceHelp.getPackageName(context));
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
