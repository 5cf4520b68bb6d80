/*
 * Static facade over one shared Transit instance. init stores the configuration and starts the
 * wallet service, and every public operation then reports through a TransitCallback. Most
 * operations first call hasCplc, which loads and caches the CPLC on a four-thread pool and runs
 * the continuation on that pool thread. The continuation checks the stored AppInfo, then either
 * calls a blocking API and posts the result with notifySuccess, or enqueues an OkHttp call whose
 * callback class hands the response to handleResponse. getAppCode passes the AppInfo it receives
 * to PreferenceUtils.saveAppInfo; operations that find PreferenceUtils.getAppInfo null report code
 * 10080.
 */
package com.elterix.transit;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elterix.transit.ats.PayChannelInfo;
import com.elterix.transit.ats.TransitAPI;
import com.elterix.transit.device.DeviceInfo;
import com.elterix.transit.model.AliInfo;
import com.elterix.transit.model.AppInfo;
import com.elterix.transit.model.CardInfo;
import com.elterix.transit.model.Order;
import com.elterix.transit.model.OrderList;
import com.elterix.transit.model.OrderNo;
import com.elterix.transit.model.RefundTicket;
import com.elterix.transit.model.TransactionAmt;
import com.elterix.transit.oem.CoreUtils;
import com.elterix.transit.oem.card.Card;
import com.elterix.transit.oem.card.DeleteCardApi;
import com.elterix.transit.oem.card.IssueCardApi;
import com.elterix.transit.oem.card.QueryCardApi;
import com.elterix.transit.oem.card.RechargeApi;
import com.elterix.transit.oem.cplc.Cplc;
import com.elterix.transit.oem.cplc.CplcApi;
import com.elterix.transit.oem.status.Status;
import com.elterix.transit.oem.status.StatusApi;
import com.elterix.transit.ticket.TicketDetail;
import com.elterix.transit.ticket.TicketFile;
import com.elterix.transit.ticket.TicketFileList;
import com.elterix.transit.ticket.TicketPager;
import com.elterix.transit.ticket.TicketRefundDetail;
import com.elterix.transit.ticket.TicketRepair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 交通一卡通模块，提供交通卡片的开卡、充值、退款等相关业务的功能
 */
public class Transit {
    /**
     * Shared by every static method: configuration and the cached CPLC live on this instance and
     * are read from whichever thread an operation runs on.
     */
    public static final Transit INSTANCE = new Transit();
    /**
     * Bound to the main looper, so every callback posted through notifySuccess, notifyError or
     * handleResponse runs on the main thread regardless of which thread produced the result.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until init runs; getContext throws code 10000 while it is null, and getConfiguration
     * callers such as setAccount dereference it without a check.
     */
    public TransitConfiguration configuration;
    /**
     * Filled lazily by hasCplc and then reused; getCplc, deleteCard and sendFeedback read it
     * directly, so it can be null before the first hasCplc finishes.
     */
    public Cplc cplc;
    /**
     * Runs the hasCplc tasks, so all continuations of hasCplc, including blocking API calls such
     * as QueryCardApi.queryCardInfo, execute on one of these four threads rather than the
     * caller's.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4);

    /**
     * 初始化SDK
     */
    public static void init(TransitConfiguration configuration) {
        // Assigned before the service starts because getContext, used on the next line, throws
        // code 10000 while configuration is null.
        INSTANCE.configuration = configuration;
        try {
            // A false result or a thrown TransitException is only logged; init never reports
            // failure to the caller, so later operations surface any problem instead.
            boolean isServiceOk = TransitServiceLoader.getService().start(getContext());
            TransitLogger.e("isServiceOk" + isServiceOk);
            if(!isServiceOk){
                TransitLogger.e("连接钱包服务出错");
            }
        } catch (TransitException e) {
            TransitLogger.e(e.getMessage());
        }
    }

    /**
     * 清除当前账号
     */
    public static void clearAccount() {
        // Requires init to have run, since getConfiguration returns null before that and the call
        // would throw a NullPointerException.
        getConfiguration().setAccount(null);
    }

    /**
     * 获取初始化时提供的配置信息
     */
    public static TransitConfiguration getConfiguration() {
        return INSTANCE.configuration;
    }

    /**
     * 是否已初始化且配置允许输出日志
     */
    public static boolean isLoggable() {
        // Null-checked so logging code can call this before init without failing.
        return getConfiguration() != null && getConfiguration().isLoggable();
    }

    /**
     * 设置当前账号
     *
     * @param account 当前终端用户账号唯一标识
     */
    public static void setAccount(String account) {
        // Same precondition as clearAccount: init must have stored a configuration first.
        getConfiguration().setAccount(account);
    }

    /**
     * 创建订单
     *
     * @param type     订单用途
     * @param payment  支付方式
     * @param amount   订单总金额
     * @param callback 回调
     */
    public static void createOrder(final Order.Type type, final Order.Payment payment, final String amount, final TransitCallback<OrderNo> callback) {
        // 判断金额
        if (TextUtils.isEmpty(amount)) {
            notifyError(new TransitException(10003, "金额不能为空"), callback);
            return;
        }
        // isDigitsOnly accepts only digit characters, so "100" passes while "12.5" or "-1" fail
        // with code 10002; the empty case is rejected just above with code 10003 because an empty
        // string would otherwise pass this check.
        if (!TextUtils.isDigitsOnly(amount)) {
            notifyError(new TransitException(10002, "金额必须为数字"), callback);
            return;
        }
        // Each listed payment is compared with its own configuration flag; the five device-maker
        // payments share isOemPayEnabled, and a payment constant not listed here sets no error and
        // proceeds.
        boolean error = false;
        // 判断是否是支持的支付方式
        if (payment == Order.Payment.Alipay && !getConfiguration().isAliPayEnabled()) {
            error = true;
        } else if (payment == Order.Payment.CMBPay && !getConfiguration().isCMBEnabled()) {
            error = true;
        } else if (payment == Order.Payment.Unionpay && !getConfiguration().isUnionPayEnabled()) {
            error = true;
        } else if (payment == Order.Payment.MiPay && !getConfiguration().isOemPayEnabled()) {
            error = true;
        } else if (payment == Order.Payment.OppoPay && !getConfiguration().isOemPayEnabled()) {
            error = true;
        } else if (payment == Order.Payment.VivoPay && !getConfiguration().isOemPayEnabled()) {
            error = true;
        } else if (payment == Order.Payment.WeChatPay && !getConfiguration().isWechatPayEnabled()) {
            error = true;
        } else if (payment == Order.Payment.SamsungPay && !getConfiguration().isOemPayEnabled()) {
            error = true;
        } else if (payment == Order.Payment.HuaweiPay && !getConfiguration().isOemPayEnabled()) {
            error = true;
        }
        if (error) {
            notifyError(new TransitException(10075, "不支持的支付方式"), callback);
            return;
        }
        // From here on the work continues on an executor thread; any TransitException thrown
        // inside onSuccess is caught by hasCplc and routed through this anonymous onError to the
        // caller.
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {
                // hasCplc itself only ever passes true, so in practice this reduces to whether an
                // AppInfo has been stored by getAppCode.
                if (hasCplc != null && hasCplc && PreferenceUtils.getAppInfo() != null) {
                    AppInfo appInfo = PreferenceUtils.getAppInfo();
                    // The three trailing nulls are passed as they stand; the network result
                    // arrives on an OkHttp thread and CreateOrderCallback forwards it to
                    // handleResponse.
                    TransitAPI.createOrder(appInfo.getAppCode(), type, payment, amount, null, null, null).enqueue(new CreateOrderCallback(callback, type));
                } else {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                }
            }

            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }
        });
    }

    /**
     * 销毁SDK，停止钱包服务
     */
    public static void destroy() throws TransitException {
        // Propagates TransitException from getContext, for example code 10000 when init was never
        // called.
        TransitServiceLoader.getService().stop(getContext());
    }

    /**
     * 获取应用代码
     *
     * @param appInfoCallback 回调
     */
    public static void getAppCode(final TransitCallback<AppInfo> appInfoCallback) {
        // Does not go through hasCplc; it is the call that supplies the AppInfo the other
        // operations require, so it must succeed before them.
        TransitAPI.getAppCode(getConfiguration().getAppKey()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyError(new TransitException(10010, e), appInfoCallback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The success and error paths here call appInfoCallback directly on the OkHttp
                // thread, unlike handleResponse; only onFailure is posted to the main thread via
                // notifyError.
                try {
                    ResponseBody body = response.body();
                    // The response is closed before returning because its body is never read on
                    // this path.
                    if (!response.isSuccessful()) {
                        response.close();
                        appInfoCallback.onError(new TransitException(10012, response.message()));
                        return;
                    }
                    if (body == null) {
                        appInfoCallback.onError(new TransitException(10012, "应用代码获取失败"));
                        return;
                    }
                    // string() consumes the body; a read failure lands in the IOException branch
                    // below as code 10011.
                    String result = body.string();
                    if (!TextUtils.isEmpty(result)) {
                        TransitResult<List<AppInfo>> appListRet = new Gson().fromJson(result, new TypeToken<TransitResult<List<AppInfo>>>() {
                        }.getType());
                        TransitLogger.d(appListRet.toString());
                        if (appListRet.isCodeSuccess()) {
                            List<AppInfo> data = appListRet.getData();
                            // When the server returns several AppInfo entries, only the first is
                            // stored and delivered; an empty or null list is treated as a failure
                            // with code 10012.
                            if (data != null && data.size() > 0) {
                                PreferenceUtils.saveAppInfo(data.get(0));
                                appInfoCallback.onSuccess(data.get(0));
                            } else {
                                appInfoCallback.onError(new TransitException(10012, "应用代码获取失败"));
                            }

                        } else {
                            appInfoCallback.onError(new TransitException(10012, appListRet.getDisplayMessage()));
                        }
                    } else {
                        appInfoCallback.onError(new TransitException(10012, "应用代码获取失败"));
                    }
                } catch (IOException e) {
                    appInfoCallback.onError(new TransitException(10011, e));
                } catch (TransitException e) {
                    // Reached when appInfoCallback.onSuccess or onError throws TransitException,
                    // for example from the caller's own code; the error is then delivered to that
                    // same callback's onError.
                    appInfoCallback.onError(e);
                }
            }
        });

    }

    /**
     * 获取卡片信息
     *
     * @param callback 回调
     */
    public static void getCardInfo(final TransitCallback<Card> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }

            @Override
            public void onSuccess(Boolean hasCplc) {
                AppInfo appInfo = PreferenceUtils.getAppInfo();
                // hasCplc only reports true, so the real gate is the stored AppInfo; without it
                // the caller gets code 10080 and no card query is made.
                if (hasCplc == null || !hasCplc || appInfo == null) {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                    return;
                }

                // queryCardInfo runs synchronously on the executor thread, and only its result is
                // posted to the main thread; resolveSpId may throw TransitException 11010001,
                // which hasCplc turns into an error for the caller.
                notifySuccess(QueryCardApi.queryCardInfo(appInfo, INSTANCE.resolveSpId()), callback);
            }
        });
    }

    /**
     * 获取卡片交易记录
     *
     * @param callback 回调
     */
    public static void getCardTradeRecord(final TransitCallback<Card> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }

            @Override
            public void onSuccess(Boolean hasCplc) {
                AppInfo appInfo = PreferenceUtils.getAppInfo();
                if (hasCplc == null || !hasCplc || appInfo == null) {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                    return;
                }
                // Same flow as getCardInfo, but the card object comes from queryCardTradeRecord.
                notifySuccess(QueryCardApi.queryCardTradeRecord(appInfo, INSTANCE.resolveSpId()), callback);
            }
        });
    }

    /**
     * 创建退卡订单
     *
     * @param cardNo   卡号
     * @param callback 回调
     */
    public static void createDeleteCardOrder(final String cardNo, final TransitCallback<RefundTicket> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {
                AppInfo appInfo = PreferenceUtils.getAppInfo();
                if (hasCplc == null || !hasCplc || appInfo == null) {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                    return;
                }
                // Enqueued asynchronously; DeleteCardCallback maps the HTTP outcome, with code
                // 10060 for a failed result.
                TransitAPI.applyToDeleteCard(appInfo.getAppCode(), cardNo).enqueue(new DeleteCardCallback(callback));
            }

            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }
        });
    }

    /**
     * 删除交通卡片
     *
     * @param cardNo   卡号
     * @param callback 回调
     */
    public static void deleteCard(final String cardNo, final String authCode, final TransitCallback<Boolean> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {
                AppInfo appInfo = PreferenceUtils.getAppInfo();
                final Transit transit = INSTANCE;
                // This guard tests the cached CPLC instead of the AppInfo, because the CPLC string
                // is passed to DeleteCardApi below; appInfo is handed on as fetched.
                if (transit.cplc == null || hasCplc == null || !hasCplc) {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                    return;
                }
                // The blocking delete runs on the executor thread and its Boolean result is posted
                // to the main thread.
                notifySuccess(DeleteCardApi.deleteCard(appInfo, transit.resolveSpId(), transit.cplc.getCplc(), cardNo, authCode), callback);
            }

            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }
        });
    }

    /**
     * 获取支付宝授权TOKEN
     *
     * @param callback 回调
     */
    public static void getPayAuthToken(final TransitCallback<String> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }

            @Override
            public void onSuccess(Boolean hasCplc) {
                // The Boolean is unboxed here without a null check; that holds because hasCplc
                // passes the literal true.
                if (hasCplc && PreferenceUtils.getAppInfo() != null) {
                    AppInfo appInfo = PreferenceUtils.getAppInfo();
                    TransitAPI.getPayAuthToken(appInfo.getAppCode()).enqueue(new PayAuthTokenCallback(callback));
                } else {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                }
            }
        });
    }

    /**
     * 换取支付宝实名信息
     *
     * @param authCode 授权码
     * @param callback 回调
     */
    public static void exchangeToken(final String authCode, final TransitCallback<AliInfo> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {
                if (hasCplc && PreferenceUtils.getAppInfo() != null) {
                    AppInfo appInfo = PreferenceUtils.getAppInfo();
                    // The authorization code is forwarded unchanged; AliInfoCallback reports
                    // failures with code 10065.
                    TransitAPI.exchangeToken(appInfo.getAppCode(), authCode).enqueue(new AliInfoCallback(callback));
                } else {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                }
            }

            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }
        });
    }

    /**
     * 发送短信验证码
     *
     * @param phoneNumber 手机号
     * @param callback    回调
     */
    public static void sendValidateCode(final String phoneNumber, final TransitCallback<Boolean> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {
                AppInfo appInfo = PreferenceUtils.getAppInfo();
                if (hasCplc == null || !hasCplc || appInfo == null) {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                    return;
                }
                Map<String, Object> param = new HashMap<>();
                param.put("phone_number", phoneNumber);
                // sendMessage returns its result synchronously on the executor thread, and that
                // boolean is posted as the success value even when it is false; only a thrown
                // TransitException becomes an error.
                boolean result = TransitAPI.sendMessage(param);
                notifySuccess(result, callback);
            }

            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }
        });
    }

    /**
     * 交通卡移动用户申请退款
     *
     * @param cardNo   卡号
     * @param authCode 短信验证码
     */
    public static void refundBadCard(final String cardNo, final String authCode, final TransitCallback<Boolean> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {
                AppInfo appInfo = PreferenceUtils.getAppInfo();
                if (hasCplc == null || !hasCplc || appInfo == null) {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                    return;
                }
                Map<String, Object> param = new HashMap<>();
                param.put("bizSerialNo", cardNo);
                param.put("authCode", authCode);
                // The value "3" is sent unchanged with every request; as with sendValidateCode, a
                // false result is still delivered through onSuccess.
                param.put("paymentMethod", "3");
                boolean result = TransitAPI.refundBadCard(param);
                notifySuccess(result, callback);
            }

            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }
        });
    }

    /**
     * 查询可退卡服务卡列表
     */
    public static void queryBadCardRefundRecord(final String cardNo, final String phoneNo, final String authCode, final TransitCallback<List<TicketRepair>> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {
                AppInfo appInfo = PreferenceUtils.getAppInfo();
                if (hasCplc == null || !hasCplc || appInfo == null) {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                    return;
                }
                Map<String, Object> param = new HashMap<>();
                // With a null cardNo the request carries only appCode;
                // queryBadCardRefundHistoryRecord relies on this to list records without card,
                // phone or OTP parameters.
                if (cardNo != null) {
                    param.put("bizSerialNo", cardNo);
                    param.put("mobileNum", phoneNo);
                    param.put("otp_code", authCode);
                }
                // appCode is always included, so the filtered and unfiltered queries differ only
                // by the three card parameters above.
                param.put("appCode", appInfo.getAppCode());
                List<TicketRepair> resultList = TransitAPI.queryBadCardRefundRecord(param);
                notifySuccess(resultList, callback);
            }

            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }
        });
    }

    /**
     * 查询交通卡退款历史记录
     *
     * @param callback 回调
     */
    public static void queryBadCardRefundHistoryRecord(final TransitCallback<List<TicketRepair>> callback) {
        // Passing three nulls makes queryBadCardRefundRecord send only appCode, for example
        // {appCode=...}, instead of the card-specific query.
        queryBadCardRefundRecord(null, null, null, callback);
    }

    /**
     * 查询可退卡服务卡信息
     */
    public static void queryBadCardRefundDetails(final String cardNo, final String token, final TransitCallback<List<TicketRefundDetail>> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {
                AppInfo appInfo = PreferenceUtils.getAppInfo();
                if (hasCplc == null || !hasCplc || appInfo == null) {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                    return;
                }
                Map<String, Object> param = new HashMap<>();
                // The cardNo argument is sent under "bizSerialNo" and the token argument under
                // "cardNo"; keep this mapping when renaming parameters.
                param.put("bizSerialNo", cardNo);
                param.put("cardNo", token);
                List<TicketRefundDetail> detailList = TransitAPI.queryBadCardRefundDetails(param);
                notifySuccess(detailList, callback);
            }

            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }
        });
    }


    /**
     * 交通卡申请退款
     */
    public static void refund(final String cardNo, final TransitCallback<OrderNo> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {
                AppInfo appInfo = PreferenceUtils.getAppInfo();
                if (hasCplc == null || !hasCplc || appInfo == null) {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                    return;
                }
                // RefundApplyCallback delivers the OrderNo, or code 10058 for an unsuccessful
                // result.
                TransitAPI.refund(appInfo.getAppCode(), cardNo).enqueue(new RefundApplyCallback(callback));
            }

            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }
        });
    }

    /**
     * 开卡预处理接口
     */
    public static void preIssueCard(final String token, final TransitCallback<Boolean> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {
                AppInfo appInfo = PreferenceUtils.getAppInfo();
                if (hasCplc == null || !hasCplc || appInfo == null) {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                    return;
                }
                // Unlike issueCard, the token is not validated before the blocking pre-issue call;
                // whatever IssueCardApi does with an empty token decides the outcome.
                notifySuccess(IssueCardApi.preIssueCard(appInfo, INSTANCE.resolveSpId(), token), callback);
            }

            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }
        });
    }

    /**
     * 交通卡开卡
     */
    public static void issueCard(final String token, final TransitCallback<Boolean> callback) {

        // Checked on the caller's thread before any work is queued, so an empty token fails with
        // code 10003 without touching the CPLC or executor.
        if (TextUtils.isEmpty(token)) {
            notifyError(new TransitException(10003, "业务ID不能为空"), callback);
            return;
        }

        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {

                AppInfo appInfo = PreferenceUtils.getAppInfo();
                if (hasCplc == null || !hasCplc || appInfo == null) {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                    return;
                }
                // The blocking issue call runs on the executor thread; its Boolean result is
                // posted via notifySuccess.
                notifySuccess(IssueCardApi.issueCard(appInfo, INSTANCE.resolveSpId(), token), callback);

            }

            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }
        });
    }

    /**
     * 交通卡充值
     */
    public static void recharge(final String cardNo, final TransitCallback<Boolean> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {

                AppInfo appInfo = PreferenceUtils.getAppInfo();
                if (hasCplc == null || !hasCplc || appInfo == null) {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                    return;
                }
                // Same pattern as issueCard, but cardNo is not validated before the blocking
                // recharge call.
                notifySuccess(RechargeApi.rechargeCard(appInfo, INSTANCE.resolveSpId(), cardNo), callback);

            }

            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }
        });
    }

    /**
     * 获取交通卡开卡费用
     *
     * @param callback 回调
     */
    public static void getIssueCardFee(final TransitCallback<TransactionAmt> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }

            @Override
            public void onSuccess(Boolean hasCplc) {
                AppInfo appInfo = PreferenceUtils.getAppInfo();
                if (hasCplc == null || !hasCplc || appInfo == null) {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                    return;
                }
                // issueTopup is fixed here, so IssueFeeCallback picks the issue-fee message when
                // the body is empty.
                Order.Type type = Order.Type.issueTopup;
                TransitAPI.getTransactionAmt(appInfo.getAppCode(), type).enqueue(new IssueFeeCallback(callback, type));
            }
        });
    }

    /**
     * 获取可退卡服务费信息
     *
     * @param cardNo   卡号
     * @param callback 回调
     */
    public static void getServiceCharge(final String cardNo, final TransitCallback<CardInfo> callback) {
        // Validated up front so an empty card number fails with code 10003 before hasCplc runs.
        if (TextUtils.isEmpty(cardNo)) {
            notifyError(new TransitException(10003, "卡号不能为空"), callback);
            return;
        }
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {
                if (hasCplc && PreferenceUtils.getAppInfo() != null) {
                    AppInfo appInfo = PreferenceUtils.getAppInfo();
                    TransitAPI.getCardInfo(appInfo.getAppCode(), cardNo).enqueue(new CardInfoCallback(callback));
                } else {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                }
            }

            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }
        });

    }

    /**
     * 创建充值订单
     *
     * @param callback 回调
     */
    public static void createRechargeOrder(Order.Payment payment, String amount, final TransitCallback<OrderNo> callback) {
        // Thin wrapper: all amount and payment validation happens in createOrder with type topup.
        createOrder(Order.Type.topup, payment, amount, callback);
    }

    /**
     * 创建开卡订单
     *
     * @param callback 回调
     */
    @Deprecated
    public static void createIssueCardOrder(final TransitCallback<OrderNo> callback) {
        // Amount "0" passes both amount checks in createOrder, but the call still fails with code
        // 10075 when isCMBEnabled is false.
        createOrder(Order.Type.issue, Order.Payment.CMBPay, "0", callback);
    }

    /**
     * 创建开卡订单
     *
     * @param payment  支付方式
     * @param callback 回调
     */
    public static void createIssueCardOrder(Order.Payment payment, String amount, final TransitCallback<OrderNo> callback) {
        // Uses issueTopup, which makes CreateOrderCallback choose the card-issue error message.
        createOrder(Order.Type.issueTopup, payment, amount, callback);
    }

    /**
     * 获取订单详情
     *
     * @param orderNo  订单号
     * @param callback 回调
     */
    public static void getOrderDetail(final String orderNo, final TransitCallback<Order> callback) {
        // Validated on the caller's thread; this method, unlike most, does not wait for hasCplc
        // and needs no stored AppInfo.
        if (TextUtils.isEmpty(orderNo)) {
            notifyError(new TransitException(10003, "订单号不能为空"), callback);
            return;
        }
        TransitAPI.getOrderDetail(orderNo).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyError(new TransitException(10010, e), callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Parsed with code 10066, and the result is posted to the main thread by
                // handleResponse.
                handleResponse(response, new TypeToken<TransitResult<Order>>() {
                }, 10066, "获取订单详情失败", callback);
            }
        });
    }

    /**
     * 获取订单列表
     */
    public static void getOrderList(final String businessType, final String startTime, final String endTime, final String terminalNo, final
    Order.Category category, final TransitCallback<OrderList> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {
                if (hasCplc && PreferenceUtils.getAppInfo() != null) {
                    AppInfo appInfo = PreferenceUtils.getAppInfo();
                    // All filter arguments are forwarded unchanged; a successful empty response
                    // becomes an empty OrderList in handleResponse.
                    TransitAPI.getOrderList(businessType, appInfo.getAppCode(), startTime, endTime, terminalNo, category).enqueue(new OrderListCallback(callback));
                } else {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                }
            }

            @Override
            public void onError(TransitException e) {
                notifyError(e, callback);
            }
        });

    }

    /**
     * 获取交通帮助列表
     *
     * @param params   参数
     * @param callback 回调
     */
    public static void getFeedbackList(Map<String, Object> params, final TransitCallback<TicketPager> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {
                if (hasCplc && PreferenceUtils.getAppInfo() != null) {
                    AppInfo appInfo = PreferenceUtils.getAppInfo();
                    // The caller's map is modified in place on the executor thread, so it must be
                    // mutable and must not be changed concurrently; existing keys appCode, userId
                    // and deviceSupplier are overwritten.
                    params.put("appCode", appInfo.getAppCode());
                    // getAccount is read at send time, so the value is whatever setAccount last
                    // stored, possibly null after clearAccount.
                    params.put("userId", getConfiguration().getAccount());
                    params.put("deviceSupplier", "2");
                    TransitAPI.clientTicketList(params).enqueue(new FeedbackListCallback(callback));
                } else {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                }
            }

            @Override
            public void onError(TransitException e) {
                notifyError(e, callback);
            }
        });

    }

    /**
     * 获取交通帮助详情
     *
     * @param ticketId 参数
     * @param callback 回调
     */
    public static void getFeedbackDetail(Map<String, Object> ticketId, final TransitCallback<TicketDetail> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {
                if (hasCplc && PreferenceUtils.getAppInfo() != null) {
                    AppInfo appInfo = PreferenceUtils.getAppInfo();
                    // As in getFeedbackList, the caller's map gains appCode, userId and
                    // deviceSupplier in place before the request is enqueued.
                    ticketId.put("appCode", appInfo.getAppCode());
                    ticketId.put("userId", getConfiguration().getAccount());
                    ticketId.put("deviceSupplier", "2");
                    TransitAPI.clientTicketDetail(ticketId).enqueue(new FeedbackDetailCallback(callback));
                } else {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                }
            }

            @Override
            public void onError(TransitException e) {
                notifyError(e, callback);
            }
        });
    }

    /**
     * 发送交通帮助
     *
     * @param feedback 交通帮助参数
     * @param callback 回调
     */
    public static void sendFeedback(Map<String, Object> feedback, final TransitCallback<Map<String, String>> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {
                if (hasCplc && PreferenceUtils.getAppInfo() != null) {
                    AppInfo appInfo = PreferenceUtils.getAppInfo();
                    feedback.put("appCode", appInfo.getAppCode());
                    // The account goes under "openUserId" here, while the other ticket calls use
                    // "userId".
                    feedback.put("openUserId", getConfiguration().getAccount());
                    feedback.put("deviceSupplier", "2");
                    feedback.put("brand", DeviceInfo.BRAND);
                    feedback.put("appCodeName", appInfo.getAppCodeName());
                    // Reads the cached CPLC without waiting for a fresh load; when it is still
                    // null the field is sent as an empty string.
                    feedback.put("deviceId", INSTANCE.cplc == null ? "" : INSTANCE.cplc.getCplc());
                    feedback.put("iOSVersion", DeviceInfo.OS_VERSION);
                    TransitAPI.feedback(feedback).enqueue(new FeedbackCallback(callback));
                } else {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                }
            }

            @Override
            public void onError(TransitException e) {
                notifyError(e, callback);
            }
        });
    }

    /**
     * 删除交通帮助图片
     *
     * @param fileId 文件ID
     * @param callback 回调
     */
    public static void removeImage(String fileId, final TransitCallback<Map<String, String>> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {
                if (hasCplc && PreferenceUtils.getAppInfo() != null) {
                    AppInfo appInfo = PreferenceUtils.getAppInfo();
                    Map<String, Object> param = new HashMap<>();
                    param.put("appCode", appInfo.getAppCode());
                    param.put("userId", getConfiguration().getAccount());
                    param.put("deviceSupplier", "2");
                    // Only the file id identifies what to remove; ticketId is sent empty and the
                    // id is wrapped in a one-element array.
                    param.put("ticketId", "");
                    param.put("ticketFileIds", new String[]{fileId});

                    TransitAPI.removeFile(param).enqueue(new RemoveImageCallback(callback));
                } else {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                }
            }

            @Override
            public void onError(TransitException e) {
                notifyError(e, callback);
            }
        });

    }

    /**
     * 解决交通帮助问题
     *
     * @param ticketId 问题ID
     * @param callback 回调
     */
    public static void resolveTicket(String ticketId, final TransitCallback<Map<String, String>> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {
                AppInfo appInfo = PreferenceUtils.getAppInfo();
                // Null-safe form of the same check the other ticket calls use.
                if (hasCplc != null && hasCplc && appInfo != null) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("appCode", appInfo.getAppCode());
                    param.put("userId", getConfiguration().getAccount());
                    param.put("deviceSupplier", "2");
                    param.put("ticketId", ticketId);
                    TransitAPI.clientResolve(param).enqueue(new ResolveTicketCallback(callback));
                } else {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                }
            }

            @Override
            public void onError(TransitException e) {
                notifyError(e, callback);
            }
        });

    }

    /**
     * 展示反馈图片
     *
     * @param ticketFileId 文件ID
     * @param callback     回调
     */
    public static void showFile(String ticketFileId, final TransitCallback<TicketFileList> callback) {
        // Called directly without hasCplc or AppInfo; only the file id is sent, and handleResponse
        // uses code 10072.
        TransitAPI.showFile(ticketFileId).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyError(new TransitException(10010, e), callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                handleResponse(response, new TypeToken<TransitResult<TicketFileList>>() {
                }, 10072, "获取图片失败", callback);
            }
        });


    }

    /**
     * 上传图片接口
     *
     * @param fileName    文件名
     * @param fileContext 文件内容
     * @param callback    回调
     */
    public static void uploadImage(String fileName, String fileContext, final TransitCallback<TicketFile> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasCplc) {
                if (hasCplc && PreferenceUtils.getAppInfo() != null) {
                    AppInfo appInfo = PreferenceUtils.getAppInfo();
                    Map<String, Object> param = new HashMap<>();
                    param.put("appCode", appInfo.getAppCode());
                    param.put("userId", getConfiguration().getAccount());
                    param.put("deviceSupplier", "2");
                    param.put("file", fileContext);
                    param.put("fileName", fileName);
                    // fileContext is sent as given under "file", and ticketId is left empty.
                    param.put("ticketId", "");
                    TransitAPI.clientUpload(param).enqueue(new UploadImageCallback(callback));
                } else {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                }
            }

            @Override
            public void onError(TransitException e) {
                notifyError(e, callback);
            }
        });

    }

    /**
     * 返回可用支付方式
     *
     * @param callback 回调
     */
    public static void queryPayChannelList(final TransitCallback<List<PayChannelInfo>> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }

            @Override
            public void onSuccess(Boolean hasCplc) {
                AppInfo appInfo = PreferenceUtils.getAppInfo();
                if (hasCplc == null || !hasCplc || appInfo == null) {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                    return;
                }
                // queryPayChannelList returns synchronously on the executor thread, and the list
                // is posted to the main thread.
                notifySuccess(TransitAPI.queryPayChannelList(appInfo.getAppCode()), callback);
            }
        });
    }

    /**
     * 返回当前CPLC
     */
    public static Cplc getCplc() {
        // Returns whatever hasCplc last cached, or null if no load has completed yet.
        return INSTANCE.cplc;
    }

    /**
     * 判断是否有CPLC信息，获取信息。如果之前没有获取过CPLC信息，则获取一次
     */
    public static void hasCplc(TransitCallback<Boolean> callback) {
        // Read on the calling thread before the task is queued, so a later save of AppInfo does
        // not affect this check.
        final AppInfo info = PreferenceUtils.getAppInfo();
        INSTANCE.executor.execute(() -> {
            try {
                // The CPLC is reloaded when it is not yet cached, and also whenever no AppInfo was
                // stored; once both exist, later calls reuse the cached value without a query.
                if (null == INSTANCE.cplc || info == null) {
                    INSTANCE.cplc = CplcApi.queryCplc(INSTANCE.resolveSpId());
                }
                // Always reports true and invokes onSuccess on the executor thread, not the main
                // thread; continuations rely on this to run blocking calls.
                callback.onSuccess(true);
            } catch (TransitException e) {
                // Catches TransitException from queryCplc, from resolveSpId (for example 11010001
                // on an unsupported device) and from the continuation's onSuccess.
                notifyError(e, callback);
            }
        });
    }

    /**
     * 判断是否已经设置用户id
     */
    public static boolean hasAccount() {
        try {
            // getAccount may throw TransitException, which is treated as no account.
            return !TextUtils.isEmpty(Transit.getConfiguration().getAccount());
        } catch (TransitException e) {
            return false;
        }
    }

    /**
     * 检查开卡服务状态
     *
     * @param callback 回调
     */
    public static void checkIssueCardStatus(TransitCallback<Status> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }

            @Override
            public void onSuccess(Boolean hasCplc) {
                // Unlike the card operations, the four status checks do not require a stored
                // AppInfo and pass the value on as read, even when it is null.
                AppInfo appInfo = PreferenceUtils.getAppInfo();
                if (hasCplc == null || !hasCplc) {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                    return;
                }
                // StatusApi runs synchronously on the executor thread; the Status is posted to the
                // main thread.
                notifySuccess(StatusApi.checkIssueCardServiceStatus(INSTANCE.resolveSpId(), appInfo), callback);
            }
        });
    }

    /**
     * A unified entry to check delete card service status.
     *
     * @param callback 回调
     */
    public static void checkDeleteServiceStatus(TransitCallback<Status> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }

            @Override
            public void onSuccess(Boolean hasCplc) {
                AppInfo appInfo = PreferenceUtils.getAppInfo();
                if (hasCplc == null || !hasCplc) {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                    return;
                }
                // Same flow as checkIssueCardStatus, using the delete-card status query.
                notifySuccess(StatusApi.checkDeleteCardServiceStatus(INSTANCE.resolveSpId(), appInfo), callback);
            }
        });

    }

    /**
     * A unified entry to check the recharge service status.
     *
     * @param callback 回调
     */
    public static void checkRechargeServiceStatus(TransitCallback<Status> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }

            @Override
            public void onSuccess(Boolean hasCplc) {
                AppInfo appInfo = PreferenceUtils.getAppInfo();
                if (hasCplc == null || !hasCplc) {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                    return;
                }
                // Same flow as checkIssueCardStatus, using the recharge status query.
                notifySuccess(StatusApi.checkRechargeServiceStatus(INSTANCE.resolveSpId(), appInfo), callback);
            }
        });

    }

    /**
     * A unified entry to check all available services status.
     *
     * @param callback 回调
     */
    public static void checkStatus(TransitCallback<Status> callback) {
        hasCplc(new TransitCallback<Boolean>() {
            @Override
            public void onError(TransitException error) {
                notifyError(error, callback);
            }

            @Override
            public void onSuccess(Boolean hasCplc) {
                AppInfo appInfo = PreferenceUtils.getAppInfo();
                if (hasCplc == null || !hasCplc) {
                    notifyError(new TransitException(10080, "获取初始化数据失败"), callback);
                    return;
                }
                // Same flow as checkIssueCardStatus, with the combined service status query.
                notifySuccess(StatusApi.checkServiceStatus(INSTANCE.resolveSpId(), appInfo), callback);
            }
        });


    }


    /***************************************************************
     * Utils
     * ****************************************************************/

    public static Context getContext() throws TransitException {
        // Every path that needs an Android Context goes through this method, so any of them fails
        // with code 10000 until init stores a configuration.
        if (INSTANCE.configuration == null) {
            throw new TransitException(10000, "请初始化SDK");
        } else {
            return INSTANCE.configuration.getContext();
        }
    }

    public static <T> void notifySuccess(final T result, final TransitCallback<T> callback) {
        // Unlike notifyError, there is no null check here; a null callback throws a
        // NullPointerException inside the posted task on the main thread.
        mainHandler.post(() -> {
            try {
                callback.onSuccess(result);
            } catch (TransitException e) {
                callback.onError(e);
            }
        });
    }

    public static <T> void notifyError(final TransitException error, final TransitCallback<T> callback) {
        // Logged even when the callback is null, so errors from fire-and-forget calls still appear
        // in the log.
        TransitLogger.e(error.getLocalizedMessage(), error);
        if (callback != null) {
            mainHandler.post(() -> callback.onError(error));
        }
    }

    /**
     * Reads on the OkHttp thread and delivers on the main thread. Codes: 10012 for a non-2xx
     * response or a successful result with unusable data, 10011 when reading the body fails, the
     * code argument for an unsuccessful result or an empty body, and 99999 for any other
     * exception, for example a JSON parse error from Gson.
     */
    public static <T> void handleResponse(final Response response, final TypeToken<TransitResult<T>> type, final int code, final String errorMsg, final TransitCallback<T> callback) {
        if (callback != null) {
            // The body is read here, on the calling thread, and parsed inside the posted task, on
            // the main thread. With a null callback the response is left unread.
            final String[] read = new String[1];
            final IOException[] readError = new IOException[1];
            if (!response.isSuccessful()) {
                // An unsuccessful response is closed at once because its body is never read; only
                // response.message() is used later.
                response.close();
            } else if (response.body() != null) {
                try {
                    // The body is read only here and only once, since a second read of an OkHttp
                    // body fails.
                    read[0] = response.body().string();
                } catch (IOException e) {
                    // Kept so the failure is raised inside the posted task, where the IOException
                    // catch turns it into code 10011 on the main thread.
                    readError[0] = e;
                }
            }
            mainHandler.post(() -> {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful()) {
                        callback.onError(new TransitException(10012, response.message()));
                        return;
                    }
                    if (body == null) {
                        return;
                    }
                    if (readError[0] != null) {
                        throw readError[0];
                    }
                    String result = read[0];
                    // An empty or missing body text falls through to the code argument with the
                    // fixed errorMsg.
                    if (!TextUtils.isEmpty(result)) {
                        TransitResult<T> appListRet = new Gson().fromJson(result, type.getType());
                        // For a failed business result the server's display message is delivered
                        // with the caller-specific code, for example 10067 from OrderListCallback.
                        if (appListRet.isCodeSuccess()) {
                            T data = appListRet.getData();
                            if (data != null) {
                                callback.onSuccess(data);
                            } else if (type.getType().equals(new TypeToken<TransitResult<OrderList>>() {
                            }.getType())) {
                                List<Order> list = new ArrayList<>();
                                OrderList orderList = new OrderList(list);
                                //noinspection unchecked
                                callback.onSuccess((T) orderList);
                            } else {
                                callback.onError(new TransitException(10012, "错误的返回值"));
                            }
                        } else {
                            callback.onError(new TransitException(code, appListRet.getDisplayMessage()));
                        }
                    } else {
                        callback.onError(new TransitException(code, errorMsg));
                    }
                } catch (IOException e) {
                    callback.onError(new TransitException(10011, e));
                } catch (TransitException e) {
                    callback.onError(e);
                } catch (Exception e) {
                    // Covers runtime failures such as Gson parse errors or a null result from
                    // fromJson; the cause is dropped, and the caller sees only code 99999.
                    callback.onError(new TransitException(99999, "未知异常"));
                }
            });
        }

    }

    /**
     * 根据设备厂商返回对应的SP ID
     */
    @SneakyThrows
    public final String resolveSpId() {
        // The first matching manufacturer check wins. The isXiaomi branch uses the host app's
        // package name, isOppo and isOnePlus both read getOppoConfiguration, and the remaining
        // branches read their own configuration; @SneakyThrows lets getContext's TransitException
        // and the one below escape without a throws clause.
        if (CoreUtils.isXiaomi()) {
            return getContext().getPackageName();
        } else if (CoreUtils.isOppo()) {
            return Transit.getConfiguration().getOppoConfiguration().getSpId();
        } else if (CoreUtils.isOnePlus()) {
            return Transit.getConfiguration().getOppoConfiguration().getSpId();
        } else if (CoreUtils.isVivo()) {
            return Transit.getConfiguration().getVivoConfiguration().getSpId();
        } else if (CoreUtils.isSamsung()) {
            return Transit.getConfiguration().getSamsungConfiguration().getSpId();
        } else if (CoreUtils.isHuawei()) {
            return Transit.getConfiguration().getHuaweiConfiguration().getSpId();

        } else {
            // Thrown for any manufacturer not listed, with Build.MANUFACTURER in the message;
            // hasCplc and the operation continuations catch it and report code 11010001.
            throw new TransitException(11010001, "不支持的设备 - " + Build.MANUFACTURER);
        }
    }
}
