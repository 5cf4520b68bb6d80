/*
 * Bridges the transit SDK's OEM operations to the Xiaomi TSM client app over a bound AIDL service.
 * start binds to the client's transit open service. onServiceConnected then caches a proxy in a
 * volatile field and links a death recipient that clears the proxy when the remote process dies.
 * Each operation reads the field once, throws the startup exception while it is null, builds a map
 * keyed by cardType and spId plus per-call fields, and returns the remote String as is.
 * RemoteException becomes TransitException code 10052, and every other throwable is rethrown
 * unchanged.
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
import com.miui.tsmclient.open.IMiTransitOpenService;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.device.DeviceInfo;
import com.elterix.transit.model.AppInfo;

import java.util.HashMap;
import java.util.Map;

/**
 *  XiaoMi service
 *
 */
public class XiaoMiService implements IOemService {
    public static final String TAG = "Transit-XiaoMiService";

    /**
     * Written by the connection and death callbacks and read once per operation into a local.
     * Volatile publishes the new proxy, or null, across threads.
     */
    private volatile IMiTransitOpenService miTransitOpenService = null;

    /**
     * Runs on a binder thread when the linked remote process dies. Clearing the field makes later
     * operations fail with the startup exception until a new connection arrives.
     */
    private final IBinder.DeathRecipient recipient = () -> {
        TransitLogger.d("Binder died");
        miTransitOpenService = null;
    };

    private final ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            TransitLogger.d("Service connected");
            if (iBinder == null) {
                miTransitOpenService = null;
            } else {
                // Uses the in-process implementation if present; otherwise it wraps the binder in
                // a cross-process Stub.Proxy.
                IInterface localInterface = iBinder.queryLocalInterface("com.miui.tsmclient.open.IMiTransitOpenService");
                miTransitOpenService = localInterface instanceof IMiTransitOpenService
                        ? (IMiTransitOpenService) localInterface
                        : new IMiTransitOpenService.Stub.Proxy(iBinder);
            }
            try {
                // Linking is what lets the recipient clear the field on process death. linkToDeath
                // throws RemoteException when the binder is already dead, and that exception is
                // only logged.
                miTransitOpenService.asBinder().linkToDeath(recipient, 0);
            } catch (RemoteException e) {
                TransitLogger.e(e.getLocalizedMessage(), e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only logs, so the field keeps its proxy until the death recipient clears it. While
            // the bind stays active, the framework calls onServiceConnected again when the service
            // comes back.
            TransitLogger.d("Service disconnected");
        }

        @Override
        public void onBindingDied(ComponentName name) {
            // Only logged. The framework will not reconnect this binding, so only an unbind
            // followed by a new start would bring a proxy back.
            TransitLogger.d("Binding died" + name.getPackageName());
        }

        @Override
        public void onNullBinding(ComponentName name) {
            // The framework calls this instead of onServiceConnected when the service's onBind
            // returns null, so the field is left as it was.
            TransitLogger.d("Null Binding" + name.getPackageName());
        }
    };

    /**
     * Construction only logs device and build identifiers; nothing is bound until start is called.
     */
    public XiaoMiService() {
        TransitLogger.d("BRAND" + DeviceInfo.BRAND);
        TransitLogger.d("MODEL" + DeviceInfo.MODEL);
        TransitLogger.d("OS_VERSION" + DeviceInfo.OS_VERSION);
        TransitLogger.d("RomVersion" + DeviceInfo.getRomVersion());
        TransitLogger.d("MANUFACTURER" + Build.MANUFACTURER);
        TransitLogger.d("ID" + Build.ID);
        TransitLogger.d("PRODUCT" + Build.PRODUCT);
        TransitLogger.d("DISPLAY" + Build.DISPLAY);
        TransitLogger.d("BOOTLOADER" + Build.BOOTLOADER);
        TransitLogger.d("DEVICE" + Build.DEVICE);
    }

    @Override
    public boolean start(Context context) {
        TransitLogger.i("Start xiaomi service");
        // Naming the package keeps the action from resolving to any other app.
        Intent intent = new Intent("com.miui.tsmclient.action.TRANSIT_OPEN_SERVICE");
        intent.setPackage("com.miui.tsmclient");
        // A true result only means the bind was accepted, because the proxy arrives later in
        // onServiceConnected, so a call made immediately afterwards can still throw the startup
        // exception.
        boolean result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        TransitLogger.d("result is " + result);
        return result;
    }

    @Override
    public void stop(Context context) {
        if (connection != null) {
            // Must follow a successful start, because unbinding a connection that is not bound
            // throws IllegalArgumentException.
            context.unbindService(connection);
        }
    }


    @Override
    public String queryCplc(AppInfo appInfo, String spId) {
        try {
            TransitLogger.i("get SeId");
            IMiTransitOpenService service = miTransitOpenService;
            if (service == null) {
                throw TransitException.oemServiceStartupException();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("cardType", appInfo.getCardType());
            params.put("spId", spId);

            try {
                // The SE identifier returned here is what this service reports as the CPLC,
                // requested with cardType and spId.
                String result = service.getSeid(params);
                TransitLogger.d("AIDL API getSeId: " + result);
                return result;
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String checkStatus(AppInfo transitCardType, String spId, String serviceCode) {
        try {
            TransitLogger.i("Check Status");
            final IMiTransitOpenService miTransitOpenService = this.miTransitOpenService;
            if (miTransitOpenService == null) {
                throw TransitException.oemServiceStartupException();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("cardType", transitCardType.getCardType());
            params.put("spId", spId);

            try {
                // A single remote call whose String is returned directly, unlike the Vivo variant,
                // which combines two results into one JSON object.
                String result = miTransitOpenService.getServiceStatus(params);
                TransitLogger.d("XiaoMi AIDL API checkStatus: " + result);
                return result;
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String deleteCard(AppInfo appInfo, String spId, String cplc, String businessId, Map<String, String> extraData) {
        try {
            TransitLogger.i("deleteCard");
            final IMiTransitOpenService miTransitOpenService = this.miTransitOpenService;
            if (miTransitOpenService == null) {
                throw TransitException.oemServiceStartupException();
            }
            // Object values let extraData travel as a nested map, which Gson logs as a nested JSON
            // object. businessId and extraData are left out when null rather than sent as null
            // entries.
            HashMap<String, Object> params = new HashMap<>();
            params.put("cardType", appInfo.getCardType());
            params.put("spId", spId);
            if (businessId != null) {
                params.put("businessId", businessId);
            }
            if (extraData != null) {
                params.put("extraData", extraData);
            }
            TransitLogger.d("deleteCard params: " + new Gson().toJson(params));
            try {
                String result = miTransitOpenService.deleteCard(params);
                TransitLogger.d("deleteCard: " + result);
                return result;
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String issueCard(AppInfo appInfo, String spId, String businessId, Map<String, String> extraData) {
        try {
            TransitLogger.i("issueCard");
            final IMiTransitOpenService miTransitOpenService = this.miTransitOpenService;
            if (miTransitOpenService == null) {
                throw TransitException.oemServiceStartupException();
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("cardType", appInfo.getCardType());
            params.put("spId", spId);
            // businessId is put even when null, whereas deleteCard and recharge leave it out in
            // that case.
            params.put("businessId", businessId);
            // operationType is the Integer 1 here, while preIssueCard, whose map holds only
            // Strings, sends the text "1".
            params.put("operationType", 1);
            params.put("cityCode", appInfo.getAppCode());
            if (extraData != null) {
                params.put("extraData", extraData);
            }
            TransitLogger.d("issueCard params: " + new Gson().toJson(params));
            try {
                String result = miTransitOpenService.issueCard(params);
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
    public String preIssueCard(AppInfo appInfo, String spId, String businessId) {
        try {
            TransitLogger.i("preIssueCard");
            final IMiTransitOpenService miTransitOpenService = this.miTransitOpenService;
            if (miTransitOpenService == null) {
                throw TransitException.oemServiceStartupException();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("cardType", appInfo.getCardType());

            params.put("spId", spId);
            // Skipped for both null and "", so a pre-issue without an order id sends only
            // cardType, spId, operationType and cityCode.
            if (!TextUtils.isEmpty(businessId)) {
                params.put("businessId", businessId);
            }

            params.put("operationType", "1");

            params.put("cityCode", appInfo.getAppCode());
            TransitLogger.d("preIssueCard params: " + new Gson().toJson(params));
            try {
                String result = miTransitOpenService.preIssueCard(params);
                TransitLogger.d("preIssueCard response: " + result);

                return result;
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String queryCardInfo(AppInfo appInfo, String spId, Integer dataType){
        try {
            TransitLogger.i("queryCardInfo");
            final IMiTransitOpenService miTransitOpenService = this.miTransitOpenService;
            if (miTransitOpenService == null) {
                throw TransitException.oemServiceStartupException();
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("cardType", appInfo.getCardType());
            params.put("spId", spId);
            // A null dataType is left out of the map, whereas the Vivo variant substitutes 11.
            if (dataType != null) {
                params.put("dataType", dataType);
            }
            TransitLogger.d("queryCardInfo params: " + new Gson().toJson(params));
            try {
                String result = miTransitOpenService.queryCardInfo(params);
                TransitLogger.d("queryCardInfo: " + result);
                return result;
            } catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }


    @Override
    public String recharge(AppInfo appInfo, String spId, String businessId, Map<String, String> extraData) {
        try {
            TransitLogger.i("recharge");
            final IMiTransitOpenService miTransitOpenService = this.miTransitOpenService;
            if (miTransitOpenService == null) {
                throw TransitException.oemServiceStartupException();
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("cardType", appInfo.getCardType());
            params.put("spId", spId);
            // Only null is checked, so an empty businessId is still sent. cityCode is always put,
            // taken from the app code.
            if (businessId != null) {
                params.put("businessId", businessId);
            }
            params.put("cityCode", appInfo.getAppCode());
            if (extraData != null) {
                params.put("extraData", extraData);
            }
            TransitLogger.d("recharge params: " + new Gson().toJson(params));
            try {
                String result = miTransitOpenService.recharge(params);
                TransitLogger.d("recharge: " + result);
                return result;
            }  catch (RemoteException e) {
                throw new TransitException(10052, e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Throws the given throwable as is. The declared return type exists only so callers can
        // write throw sneakyThrow(e).
        throw (T) throwable;
    }
}
