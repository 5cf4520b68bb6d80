/*
 * Bridges the transit SDK's OEM operations to the Vivo wallet app over a bound AIDL service. start
 * binds to the wallet's remote service, and the connection callback caches a binder proxy in a
 * volatile field. Each operation reads that field once, throws the startup exception while it is
 * still null, builds a parameter map, forwards it to one remote call and returns the remote String
 * unchanged. deleteCard also builds a sorted key=value string, signs it through the configured
 * sign data interface, and sends the signature in place of the CPLC. When the connection is lost,
 * the proxy is cleared and a fresh bind is requested.
 */
package com.elterix.transit.oem;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.elterix.transit.Transit;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.configuration.ISignDataInterface;
import com.elterix.transit.configuration.SignData;
import com.elterix.transit.configuration.SignDataAsync;
import com.elterix.transit.device.DeviceInfo;
import com.elterix.transit.model.AppInfo;
import com.vivo.buscard.IRemoteNormalBusCardTask;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;

/**
 * Vivo service
 *
 */
public class VivoService implements IOemService {
    // Service name in Vivo platform to issue Transport Card
    public static final String ISSUE_CARD_SERVICE="issueCardService";
    // Service name in Vivo platform to top up on Transport Card
    public static final String TOP_SERVICE="topService";
    /**
     * Set on the main thread by the connection callbacks and read on caller threads by the
     * operation methods. Volatile makes each update visible, and every method copies it to a
     * local, so the null check and the remote call use the same reference even if a disconnect
     * clears the field in between.
     */
    private volatile IRemoteNormalBusCardTask remoteNormalBusCardTask = null;

    private final IBinder.DeathRecipient recipient = () -> {
        TransitLogger.d("Binder died");
        remoteNormalBusCardTask = null;
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            TransitLogger.d("Service connected");
            // A null binder leaves no usable proxy, so operations keep failing with the startup
            // exception until a later connection succeeds.
            if (service == null) {
                remoteNormalBusCardTask = null;
            } else {
                // queryLocalInterface returns the in-process implementation when the service lives
                // in this process; otherwise the raw binder is wrapped in the generated
                // Stub.Proxy, which marshals each call across processes.
                IInterface localInterface = service.queryLocalInterface("com.vivo.buscard.IRemoteNormalBusCardTask");
                remoteNormalBusCardTask = localInterface instanceof IRemoteNormalBusCardTask
                        ? (IRemoteNormalBusCardTask) localInterface
                        : new IRemoteNormalBusCardTask.Stub.Proxy(service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            TransitLogger.d("Service disconnected");
            // Clearing first makes calls during the outage fail fast with the startup exception
            // instead of reaching a dead proxy.
            remoteNormalBusCardTask = null;
            try {
                // Rebinds with the application context held by Transit, and onServiceConnected
                // repopulates the field once the wallet service is back. The boolean bind result
                // is not checked here.
                start(Transit.getContext());
            } catch (TransitException transitException) {
                TransitLogger.e(transitException.getMessage(), transitException);
            }
        }
    };

    /**
     * Construction only logs device and build identifiers; nothing is bound until start is called.
     */
    public VivoService() {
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
     * Joins the entries, in the map's iteration order, as key=value pairs separated by '&'
     */
    private String buildVivoDeleteCardData(Map<String, String> params) {
        // The map must hold at least one entry, because with none, deleteCharAt(-1) throws
        // StringIndexOutOfBoundsException. A null value is appended as the text "null".
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(params.get(key));
            sb.append("&");
        }
        // Drops the '&' left after the last pair, so "a=1&b=2&" becomes "a=1&b=2".
        sb.deleteCharAt(sb.length() - 1);
        String result = sb.toString();
        TransitLogger.d(result);
        return result;
    }


    /**
     * The Vivo service is enabled if the binding service succeeds
     *
     */
    @Override
    public boolean start(Context context) {
        TransitLogger.d("Start vivo service");
        // Naming the wallet package makes the intent explicit, so only that app's service can
        // match the action.
        Intent intent = new Intent("com.vivo.buscard.RemoteService");
        intent.setPackage("com.vivo.wallet");
        // A true result means the bind request was accepted, not that the proxy is ready.
        // onServiceConnected arrives later, so an operation called right after start can still
        // throw the startup exception.
        boolean result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        TransitLogger.d("result is " + result);
        return result;
    }

    @Override
    public void stop(Context context) {
        if (connection != null) {
            // Must follow a successful start, because Android throws IllegalArgumentException when
            // unbinding a connection that is not bound. onServiceDisconnected is not invoked for
            // an explicit unbind, so no rebind follows.
            context.unbindService(connection);
        }
    }

    @Override
    public String queryCplc(AppInfo appInfo, String spId) {
        try {
            TransitLogger.i("queryCplc on Vivo");
            // A single read of the volatile field, so a concurrent disconnect cannot null it
            // between the check and the call.
            final IRemoteNormalBusCardTask remoteNormalBusCardTask = this.remoteNormalBusCardTask;
            if (remoteNormalBusCardTask == null) {
                throw TransitException.oemServiceStartupException();
            }
            try {
                String result = remoteNormalBusCardTask.getCplc();
                TransitLogger.d("AIDL API Query Cplc on vivo: " + result);
                return result;
            } catch (RemoteException e) {
                // Binder transport failures become TransitException code 10052. The outer catch
                // rethrows that exception, and any other throwable, unchanged through sneakyThrow.
                throw new TransitException(10052, e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Check whether the transport card application instance and the COS version are eligible for issuance
     */
    @Override
    public String checkStatus(AppInfo transitCardType, String spId, String serviceCode) {
        try {
            final IRemoteNormalBusCardTask remoteNormalBusCardTask = this.remoteNormalBusCardTask;
            if (remoteNormalBusCardTask == null) {
                throw TransitException.oemServiceStartupException();
            }
            // Both remote calls share this map. The first sees only issuerID; the second sees
            // issuerID and serviceID, because serviceID is put after the first call returns.
            HashMap<String, String> params = new HashMap<>();
            params.put("issuerID", transitCardType.getCardType());
            TransitLogger.i("Check Status: " + new Gson().toJson(params));
            try {
                TransitLogger.i("GetIssueCardConditions: " + new Gson().toJson(params));
                String result = remoteNormalBusCardTask.getIssueCardConditions(params);
                TransitLogger.d("vivo AIDL API getIssueCardConditions: " + result);

                params.put("serviceID", serviceCode);
                TransitLogger.i("Check Status: " + new Gson().toJson(params));
                String checkResult = remoteNormalBusCardTask.getServiceStatus(params);
                TransitLogger.d("vivo AIDL API checkStatus: " + checkResult);

                // Wraps both raw results in one JSON object, so conditions "A" and status "B" give
                // {"condition":"A","serviceStatus":"B"}; key order follows HashMap iteration.
                HashMap<String, String> conditionAndStatus = new HashMap<>();
                conditionAndStatus.put("condition", result);
                conditionAndStatus.put("serviceStatus", checkResult);
                return new Gson().toJson(conditionAndStatus);
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }


    /**
     * Issues the transport card for the given order
     */
    @Override
    public String issueCard(AppInfo appInfo, String spId, String orderInfo, Map<String, String> extraData) {
        try {
            TransitLogger.i("issueCard");
            final IRemoteNormalBusCardTask remoteNormalBusCardTask = this.remoteNormalBusCardTask;
            if (remoteNormalBusCardTask == null) {
                throw TransitException.oemServiceStartupException();
            }
            // orderNo is always put here, even when orderInfo is null or empty, whereas
            // preIssueCard leaves it out in that case.
            HashMap<String, String> params = new HashMap<>();
            params.put("issuerID", appInfo.getCardType());
            params.put("spID", spId);
            params.put("orderNo", orderInfo);
            TransitLogger.d("issueCard params: " + new Gson().toJson(params));
            try {
                String result = remoteNormalBusCardTask.issueCard(params);
                TransitLogger.d("issueCard: " + result);
                return result;
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String preIssueCard(AppInfo appInfo, String spId, String orderInfo) {
        try {
            TransitLogger.i("preIssueCard");
            final IRemoteNormalBusCardTask remoteNormalBusCardTask = this.remoteNormalBusCardTask;
            if (remoteNormalBusCardTask == null) {
                throw TransitException.oemServiceStartupException();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("issuerID", appInfo.getCardType());
            params.put("spID", spId);
            // TextUtils.isEmpty is true for both null and "", so either value leaves orderNo out
            // of the request.
            if (!TextUtils.isEmpty(orderInfo)) {
                params.put("orderNo", orderInfo);
            }
            TransitLogger.d("preIssueCard params: " + new Gson().toJson(params));
            try {
                String result = remoteNormalBusCardTask.preIssueCard(params);
                TransitLogger.d("preIssueCard response: " + result);
                return result;
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Deletes the transport card; the request is signed through the configured sign data interface
     */
    @Override
    public String deleteCard(AppInfo appInfo, String spId, String cplc, String orderInfo, Map<String, String> extraData) {
        try {
            TransitLogger.i("deleteCard");
            final IRemoteNormalBusCardTask remoteNormalBusCardTask = this.remoteNormalBusCardTask;
            if (remoteNormalBusCardTask == null) {
                throw TransitException.oemServiceStartupException();
            }
            try {
                // Natural String order fixes the key order of the signed string as cplc, issuerID,
                // spID, timestamp, because the first characters compare c < i < s < t by character
                // code.
                TreeMap<String, String> treeMap = new TreeMap<>(String::compareTo);
                treeMap.put("issuerID", appInfo.getCardType());
                treeMap.put("spID", spId);
                treeMap.put("cplc", cplc);
                // The millisecond timestamp makes the signed string differ on each call.
                treeMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
                // Read on every call, so a configuration change applies to the next deletion.
                ISignDataInterface signDataInterface = Transit.getConfiguration().getVivoConfiguration().getSignDataInterface();
                // Example: "cplc=C&issuerID=I&spID=S&timestamp=T", where T is the current time in
                // milliseconds.
                String str = buildVivoDeleteCardData(treeMap);
                String signData = null;
                // A synchronous signer returns the signature directly. An async signer is blocked
                // on with get(), and an InterruptedException or ExecutionException from it becomes
                // code 10105.
                if (signDataInterface instanceof SignData) {
                    signData = ((SignData) signDataInterface).signData(str);
                } else if (signDataInterface instanceof SignDataAsync) {
                    signData = ((SignDataAsync) signDataInterface).signData(str).get();
                }
                // A null signature, or a sign interface of neither type, ends the deletion with
                // code 10105 before any remote call is made.
                if (signData == null) {
                    throw new TransitException(10105, "调用VIVO加密方法出错");
                }
                // cplc is signed but not sent. After this put and the following remove, the
                // request keys in sorted order are issuerID, signData, spID and timestamp.
                treeMap.put("signData", signData);
                // 过滤掉CPLC
                treeMap.remove("cplc");
                TransitLogger.d("deleteCard params: " + new Gson().toJson(treeMap));

                String result = remoteNormalBusCardTask.deleteApp(treeMap);
                TransitLogger.d("deleteCard: " + result);
                return result;
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            } catch (InterruptedException | ExecutionException e) {
                throw new TransitException(10105, e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Tops up the transport card for the given order
     */
    @Override
    public String recharge(AppInfo appInfo, String spId, String orderInfo, Map<String, String> extraData) {
        try {
            TransitLogger.i("recharge");
            final IRemoteNormalBusCardTask remoteNormalBusCardTask = this.remoteNormalBusCardTask;
            if (remoteNormalBusCardTask == null) {
                throw TransitException.oemServiceStartupException();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("issuerID", appInfo.getCardType());
            params.put("spID", spId);
            params.put("orderNo", orderInfo);
            TransitLogger.d("recharge params: " + new Gson().toJson(params));
            try {
                String result = remoteNormalBusCardTask.topup(params);
                TransitLogger.d("recharge: " + result);
                return result;
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String queryCardInfo(AppInfo appInfo, String spId, Integer dataType) {
        try {
            TransitLogger.i("queryCardInfo");
            final IRemoteNormalBusCardTask remoteNormalBusCardTask = this.remoteNormalBusCardTask;
            if (remoteNormalBusCardTask == null) {
                throw TransitException.oemServiceStartupException();
            }
            try {
                // A null dataType falls back to 11. The arguments go directly to the remote method
                // rather than in a map, and spId is not sent.
                String result = remoteNormalBusCardTask.getCardInfo(appInfo.getCardType(), dataType != null ? dataType : 11);
                TransitLogger.d("queryCardInfo: " + result);
                return result;
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so the
        // original throwable leaves unchanged. The RuntimeException return type lets callers write
        // throw sneakyThrow(e), so the compiler treats the catch block as ending there.
        throw (T) throwable;
    }
}
