/*
 * Serves IOemService by binding to the transit AIDL service in the com.huawei.wallet package and
 * forwarding card operations to it: CPLC and card-info queries, service-status checks, issue,
 * pre-issue, recharge and delete. start must run first. Binding is asynchronous and
 * transitOpenService is set only in onServiceConnected, so each operation copies the volatile
 * field into a local and throws the startup exception while it is null. Each call builds a
 * parameter map whose issuerID comes from convertAppCode and returns the service's JSON string
 * unchanged. RemoteException becomes code 10052 and any other exception becomes 99999.
 * @SneakyThrows lets checked exceptions leave interface methods that declare none.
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
import com.google.gson.reflect.TypeToken;
import com.huawei.nfc.sdk.service.IHwTransitOpenService;
import com.elterix.transit.Transit;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.TransitResult;
import com.elterix.transit.configuration.ISignDataInterface;
import com.elterix.transit.configuration.SignData;
import com.elterix.transit.configuration.SignDataAsync;
import com.elterix.transit.device.DeviceInfo;
import com.elterix.transit.model.AppInfo;
import com.elterix.transit.oem.card.Card;
import com.elterix.transit.oem.cplc.Cplc;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;

import lombok.SneakyThrows;

public class HuaweiService implements IOemService {
    public static final String TAG = "Transit-HuaweiService";
    /**
     * Sent as certId in the deleteCard request, and part of the signed string.
     */
    private static final String CERT_ID = "1";
    private static final String SIGN_TYPE = "SHA256WithRSA/PSS";
    /**
     * checkIssueConditions compares the CPLC wallet version code against this value. Below it, the
     * older int-returning check is used.
     */
    public static final int WALLET_VERSION = 801113000;
    /**
     * The type values checkStatus recognises. ISSUE_CARD_SERVICE adds a pre-check.
     * CHECK_SERVICE_STATUS is sent as ISSUE_CARD_SERVICE. Any other value, RECHARGE_SERVICE
     * included, is passed through unchanged.
     */
    public static final String ISSUE_CARD_SERVICE = "issueCardService";
    public static final String RECHARGE_SERVICE = "rechargeService";
    public static final String CHECK_SERVICE_STATUS = "checkServiceStatus";
    /**
     * Written by the connection callback and by the death recipient, and read by callers on other
     * threads. volatile makes each write visible, and taking a local copy keeps a concurrent reset
     * from landing between the null check and the call.
     */
    private volatile IHwTransitOpenService transitOpenService = null;
    /**
     * Runs when the remote process dies. Clearing the field makes later calls fail at once with
     * the startup exception instead of calling a dead binder.
     */
    private final IBinder.DeathRecipient recipient = () -> {
        TransitLogger.d("Binder died");
        transitOpenService = null;
    };

    /**
     * onServiceDisconnected only logs. The field is cleared by the death recipient, and a
     * reconnect through BIND_AUTO_CREATE replaces it in onServiceConnected.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            TransitLogger.d("Service connected");
            transitOpenService = IHwTransitOpenService.Stub.asInterface(service);
            try {
                // linkToDeath throws RemoteException when the binder has already died. That is
                // only logged, and the field stays set.
                transitOpenService.asBinder().linkToDeath(recipient, 0);
            } catch (RemoteException e) {
                TransitLogger.e(e.getLocalizedMessage(), e);
            }
        }

        @Override
        public void onBindingDied(ComponentName name) {
            TransitLogger.d("Binding died" + name.getPackageName());
        }

        @Override
        public void onNullBinding(ComponentName name) {
            TransitLogger.d("Null Binding" + name.getPackageName());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            TransitLogger.d("Service disconnected");
        }
    };

    /**
     * Only logs device and build properties; no binding happens until start.
     */
    public HuaweiService() {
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

    @Override
    public boolean start(Context context) {
        TransitLogger.d("Start huawei service");
        Intent intent = new Intent("com.huawei.nfc.action.TRANSIT_OPEN_SERVICE");
        intent.setPackage("com.huawei.wallet");
        boolean result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        TransitLogger.d("result is " + result);
        return result;
    }

    @Override
    public void stop(Context context) {
        if (connection != null) {
            context.unbindService(connection);
        }
    }

    @SneakyThrows
    @Override
    public String queryCplc(AppInfo appInfo, String traceId) {
        TransitLogger.i("queryCplc");
        final IHwTransitOpenService transitOpenService = this.transitOpenService;
        if (transitOpenService == null) {
            throw TransitException.oemServiceStartupException();
        }

        try {
            // The CPLC string from the wallet is returned as it is, with no parsing.
            String result = transitOpenService.queryCplc();
            TransitLogger.d("AIDL API Query Cplc: " + result);
            return result;
        } catch (RemoteException e) {
            throw new TransitException(10052, e);
        } catch (Exception e) {
            throw new TransitException(99999, "华为钱包未知错误");
        }
    }

    @SneakyThrows
    @Override
    public String queryCardInfo(AppInfo appInfo, String traceId, Integer dataType) {
        TransitLogger.i("queryCardInfo");
        final IHwTransitOpenService transitOpenService = this.transitOpenService;
        if (transitOpenService == null) {
            throw TransitException.oemServiceStartupException();
        }
        try {
            Gson gson = new Gson();
            String issuerId = convertAppCode(appInfo.getAppCode());
            int finalDataType = dataType == null ? 11 : dataType;
            TransitLogger.d("queryCardInfo issuerId: " + issuerId);
            TransitLogger.d("queryCardInfo dataType: " + finalDataType);
            String result = transitOpenService.queryTrafficCardInfo(issuerId, finalDataType);
            TransitLogger.d("queryCardInfo: " + result);
            // 仅钱包版本不低于900133000时才做FixCardStatus操作
            Cplc cplc = Transit.getCplc();
            if (cplc == null) {
                throw TransitException.oemServiceStartupException();
            }
            if (Integer.parseInt(cplc.getWalletVersionCode()) >= 900133000) {
                // 返回码为10202、10207或10208时，需要修复卡片状态后再重新查询交通卡信息
                TransitResult<Card> transitResult =
                    gson.fromJson(result, new TypeToken<TransitResult<Card>>() {}.getType());
                int code = transitResult.getResultCode();
                if (code == 10202 || code == 10207 || code == 10208) {
                    // 调用FixCardStatus修复卡片状态，成功后再重新查询交通卡信息
                    result = this.FixCardStatus(appInfo, traceId);
                    TransitResult<String> fixCardTransitResult =
                        gson.fromJson(result, new TypeToken<TransitResult<String>>() {}.getType());
                    if (fixCardTransitResult.isSuccess()) {
                        // Passes the caller's original dataType, so a null value is defaulted to
                        // 11 again in the new call.
                        return queryCardInfo(appInfo, traceId, dataType);
                    }
                }
            }
            return result;
        } catch (RemoteException e) {
            throw new TransitException(10052, e);
        } catch (TransitException e) {
            throw e;
        } catch (Exception e) {
            throw new TransitException(99999, "华为钱包未知错误");
        }
    }

    @SneakyThrows
    @Override
    public String checkStatus(AppInfo appInfo, String traceId, String type) {
        TransitLogger.i("Check Status");
        final IHwTransitOpenService transitOpenService = this.transitOpenService;
        if (transitOpenService == null) {
            throw TransitException.oemServiceStartupException();
        }
        Gson gson = new Gson();
        if (type.equals(ISSUE_CARD_SERVICE)) {
            String result = this.checkIssueConditions(appInfo);
            TransitResult<String> transitResult =
                gson.fromJson(result, new TypeToken<TransitResult<String>>() {}.getType());
            if (!transitResult.isSuccess()) {
                return result;
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("issuerID", convertAppCode(appInfo.getAppCode()));
        try {
            // type为 CHECK_SERVICE_STATUS 时，按 ISSUE_CARD_SERVICE 查询
            map.put("serviceID", type.equals(CHECK_SERVICE_STATUS) ? ISSUE_CARD_SERVICE : type);
            TransitLogger.i("Check Status: " + gson.toJson(map));
            String result = transitOpenService.checkServiceStatus(map);
            TransitLogger.d("Huawei AIDL API checkStatus: " + result);
            return result;
        } catch (RemoteException e) {
            throw new TransitException(10052, e);
        } catch (Exception e) {
            throw new TransitException(99999, "华为钱包未知错误");
        }
    }

    /**
     * Picks the API by wallet version. For versions below WALLET_VERSION, the int code is wrapped
     * into sorted JSON under both resultCd and resultCode. For example, code 0 gives
     * {"resultCd":"0","resultCode":"0"}, so callers can parse it as a TransitResult either way.
     * Newer wallets return their own JSON from the map-based call.
     */
    public String checkIssueConditions(AppInfo appInfo) throws TransitException {
        TransitLogger.i("checkIssueConditions");
        final IHwTransitOpenService transitOpenService = this.transitOpenService;
        if (transitOpenService == null) {
            throw TransitException.oemServiceStartupException();
        }
        try {
            Cplc cplc = Transit.getCplc();
            if (cplc == null) {
                throw TransitException.oemServiceStartupException();
            }
            int walletVersion = Integer.parseInt(cplc.getWalletVersionCode());
            String issuerId = convertAppCode(appInfo.getAppCode());
            String result;
            if (walletVersion < WALLET_VERSION) {
                int resultCode = transitOpenService.checkIssueCardConditions(issuerId);
                TreeMap<String, Object> listTreeMap = new TreeMap<>(String::compareTo);
                listTreeMap.put("resultCd", String.valueOf(resultCode));
                listTreeMap.put("resultCode", String.valueOf(resultCode));
                result = new Gson().toJson(listTreeMap);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("issuerID", issuerId);
                result = transitOpenService.checkIssueConditions(params);
            }
            TransitLogger.d("AIDL API checkIssueConditions: " + result);
            return result;
        } catch (RemoteException e) {
            throw new TransitException(10052, e);
        } catch (TransitException e) {
            throw e;
        } catch (Exception e) {
            throw new TransitException(99999, "华为钱包未知错误");
        }
    }

    /**
     * Called by queryCardInfo to repair the card status. It sends the "confirmCardStatus" action
     * with traceId as appID, and the wallet's JSON is what the caller checks for isSuccess.
     */
    public String FixCardStatus(AppInfo appInfo, String traceId) throws TransitException {
        TransitLogger.i("FixCardStatus");
        final IHwTransitOpenService transitOpenService = this.transitOpenService;
        if (transitOpenService == null) {
            throw TransitException.oemServiceStartupException();
        }
        try {
            // 对参数做字典排序
            TreeMap<String, Object> listTreeMap = new TreeMap<>(String::compareTo);
            listTreeMap.put("appID", traceId);
            listTreeMap.put("issuerID", convertAppCode(appInfo.getAppCode()));
            String result = transitOpenService.doAction("confirmCardStatus", listTreeMap);
            TransitLogger.d("AIDL API FixCardStatus: " + result);
            return result;
        } catch (RemoteException e) {
            throw new TransitException(10052, e);
        } catch (Exception e) {
            throw new TransitException(99999, "华为钱包未知错误");
        }
    }

    @SneakyThrows
    @Override
    public String issueCard(AppInfo appInfo, String traceId, String orderId, Map<String, String> params) {
        TransitLogger.i("issueCard");
        final IHwTransitOpenService transitOpenService = this.transitOpenService;
        if (transitOpenService == null) {
            throw TransitException.oemServiceStartupException();
        }
        HashMap<String, String> transParams = new HashMap<>();
        transParams.put("issuerID", convertAppCode(appInfo.getAppCode()));
        transParams.put("spID", traceId);
        transParams.put("appID", traceId);
        transParams.put("orderNo", orderId);
        transParams.put("operation", "1");
        TransitLogger.d("issueCard params: " + new Gson().toJson(transParams));
        try {
            String result = transitOpenService.issueCard(transParams);
            TransitLogger.d("issueCard: " + result);
            return result;
        } catch (RemoteException e) {
            throw new TransitException(10052, e);
        } catch (Exception e) {
            throw new TransitException(99999, "华为钱包未知错误");
        }
    }

    @SneakyThrows
    @Override
    public String recharge(AppInfo appInfo, String traceId, String orderId, Map<String, String> params) {
        TransitLogger.i("recharge");
        final IHwTransitOpenService transitOpenService = this.transitOpenService;
        if (transitOpenService == null) {
            throw TransitException.oemServiceStartupException();
        }
        HashMap<String, String> transParams = new HashMap<>();
        transParams.put("issuerID", convertAppCode(appInfo.getAppCode()));
        transParams.put("spID", traceId);
        transParams.put("appID", traceId);
        transParams.put("orderNo", orderId);
        TransitLogger.d("recharge params: " + new Gson().toJson(transParams));
        try {
            String result = transitOpenService.recharge(transParams);
            TransitLogger.d("recharge: " + result);
            return result;
        } catch (RemoteException e) {
            throw new TransitException(10052, e);
        } catch (Exception e) {
            throw new TransitException(99999, "华为钱包未知错误");
        }
    }

    @SneakyThrows
    @Override
    public String deleteCard(AppInfo appInfo, String traceId, String cplc, String orderId, Map<String, String> params) {
        TransitLogger.i("deleteCard");
        final IHwTransitOpenService transitOpenService = this.transitOpenService;
        if (transitOpenService == null) {
            throw TransitException.oemServiceStartupException();
        }
        try {
            TreeMap<String, String> listTreeMap = new TreeMap<>(String::compareTo);
            listTreeMap.put("issuerID", convertAppCode(appInfo.getAppCode()));
            listTreeMap.put("appID", traceId);
            listTreeMap.put("orderNo", orderId);
            listTreeMap.put("cplc", cplc);
            // TreeMap accepts a null value, so a missing cardNo is stored as null and appears as
            // "cardNo=null" in the signed string.
            listTreeMap.put("cardNo", params.get("cardNo"));
            listTreeMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
            listTreeMap.put("certId", CERT_ID);
            listTreeMap.put("signType", SIGN_TYPE);

            ISignDataInterface signDataInterface =
                Transit.getConfiguration().getHuaweiConfiguration().getSignDataInterface();
            // 构建签名source串
            String waitSignDataStr = buildHuaweiDeleteCardData(listTreeMap);
            // sign完成设置signData值，返回
            String signData = null;
            if (signDataInterface instanceof SignData) {
                signData = ((SignData) signDataInterface).signData(waitSignDataStr);
            } else if (signDataInterface instanceof SignDataAsync) {
                signData = ((SignDataAsync) signDataInterface).signData(waitSignDataStr).get();
            }
            if (signData == null) {
                throw new TransitException(10109, "调用华为加密方法出错");
            }
            listTreeMap.put("signData", signData);
            // Runs after signing, so cplc stays in the signed source string but is left out of the
            // map sent to the wallet.
            listTreeMap.remove("cplc");
            TransitLogger.d("deleteCard params: " + new Gson().toJson(listTreeMap));
            String result = transitOpenService.deleteCard(listTreeMap);
            TransitLogger.d("deleteCard: " + result);
            return result;
        } catch (RemoteException e) {
            throw new TransitException(10052, e);
        } catch (TransitException e) {
            throw e;
        } catch (InterruptedException | ExecutionException e) {
            // Interruption or a failure while waiting for the async signature is reported with the
            // same 10109 code as a missing signature.
            throw new TransitException(10109, e);
        } catch (Exception e) {
            throw new TransitException(99999, "华为钱包未知错误");
        }
    }

    @SneakyThrows
    @Override
    public String preIssueCard(AppInfo appInfo, String traceId, String orderId) {
        TransitLogger.i("preIssueCard");
        final IHwTransitOpenService transitOpenService = this.transitOpenService;
        if (transitOpenService == null) {
            throw TransitException.oemServiceStartupException();
        }
        // Unlike issueCard, orderNo is added only when orderId is not null and not empty.
        HashMap<String, String> listTreeMap = new HashMap<>();
        listTreeMap.put("issuerID", convertAppCode(appInfo.getAppCode()));
        listTreeMap.put("spID", traceId);
        listTreeMap.put("appID", traceId);
        if (!TextUtils.isEmpty(orderId)) {
            listTreeMap.put("orderNo", orderId);
        }
        listTreeMap.put("operation", "1");

        TransitLogger.d("preIssueCard params: " + new Gson().toJson(listTreeMap));
        try {
            String result = transitOpenService.preIssueCard(listTreeMap);
            TransitLogger.d("preIssueCard response: " + result);
            return result;
        } catch (RemoteException e) {
            throw new TransitException(10052, e);
        } catch (Exception e) {
            throw new TransitException(99999, "华为钱包未知错误");
        }
    }

    /**
     * Joins each entry as key=value& in the map's iteration order, then drops the last '&'. For
     * example, {a=1, b=2} gives "a=1&b=2". An empty map would make deleteCharAt(-1) throw, but
     * deleteCard always passes at least eight keys.
     */
    private String buildHuaweiDeleteCardData(Map<String, String> listMap) {
        // 拼接string
        StringBuilder strBuffer = new StringBuilder();
        for (String key : listMap.keySet()) {
            strBuffer.append(key).append("=").append(listMap.get(key)).append("&");
        }
        strBuffer.deleteCharAt(strBuffer.length() - 1);
        String waitSignDataStr = strBuffer.toString();
        TransitLogger.d(waitSignDataStr);
        return waitSignDataStr;
    }

    /**
     * Maps app code "1371" to a fixed issuer ID and passes any other code through unchanged. A
     * null appCode makes the switch throw NullPointerException.
     */
    private String convertAppCode(String appCode) {
        switch (appCode) {
            case "1371":
                return "t_xq_zhengzhou";
            default:
                break;
        }
        return appCode;
    }


}
