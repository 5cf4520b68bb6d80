/*
 * Wraps the transit gateway endpoints. Most methods put their arguments into a map and pass it to
 * TransitHttpClient, returning an unstarted OkHttp Call that the caller runs and parses. A second
 * group runs the call synchronously, passes the response through doResponse, and parses the body
 * with Gson into a TransitResult, returning its data or throwing TransitException. Neither
 * Block.execute nor those methods declare checked exceptions, so TransitException is rethrown
 * through sneakyThrow. A caller therefore cannot name TransitException in a catch around these
 * calls alone, since the compiler does not see it thrown there.
 */
package com.elterix.transit.ats;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elterix.transit.TransitException;
import com.elterix.transit.TransitResult;
import com.elterix.transit.model.Order;
import com.elterix.transit.ticket.TicketRefundDetail;
import com.elterix.transit.ticket.TicketRepair;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TransitAPI {

    /**
     * Parses a response body string into the caller's type. It declares no checked exception, so
     * implementations throw TransitException through sneakyThrow.
     */
    public interface Block<T> {

        T execute(String response);
    }

    /**
     * A non-2xx status closes the body and throws 10010 with the status message, and a missing
     * body throws 10012. Otherwise the whole body is read as one string and handed to block, and
     * an IOException while reading becomes 10010 with the cause. The body is consumed here, so the
     * response cannot be read again afterwards.
     */
    private static <T> T doResponse(Response response, Block<T> block) throws TransitException {
        if (!response.isSuccessful()) {
            if (response.body() != null) response.body().close();
            throw new TransitException(10010, response.message());
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new TransitException(10012, "服务器应答报文错误");
        }
        try {
            return block.execute(body.string());
        } catch (IOException e) {
            throw new TransitException(10010, e);
        }
    }

    /**
     * query_type is 2 (all cards) when cardNo is null or empty, otherwise 1 with card_no set. A
     * null category is sent as Order.Category.all.
     */
    public static Call getOrderList(String cardNo,
                                    String appCode,
                                    String startTime,
                                    String endTime,
                                    String count,
                                    Order.Category category) {
        HashMap<String, Object> map = new HashMap<>();

        if (TextUtils.isEmpty(cardNo)) {
            map.put("query_type", 2); //查询全部卡的订单
        } else {
            map.put("query_type", 1); //查询指定卡的订单
            map.put("card_no", cardNo);
        }
        map.put("app_code", appCode);
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("order_category", category == null ? Order.Category.all : category);
        map.put("count", count);

        return TransitHttpClient.post("/v1.0/order/get_order_status", map);
    }

    /**
     * type must be non-null, and its getCode() value is sent rather than the enum itself.
     */
    public static Call getTransactionAmt(String appCode, Order.Type type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_code", appCode);
        map.put("type", type.getCode());
        return TransitHttpClient.post("/v1.0/order/get_transaction_amt", map);
    }

    public static Call getOrderDetail(String snbOrderNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("snb_order_no", snbOrderNo);
        return TransitHttpClient.post("/v1.0/order/get_order_detail", map);
    }

    /**
     * Only app_code and order_type are always sent. Each other field is added only when present
     * (payment non-null, strings non-empty). amount is parsed to an int, so "500" goes out as the
     * JSON number 500, and a non-numeric amount throws NumberFormatException before any request is
     * built. The coupon amounts stay strings.
     */
    public static Call createOrder(String appCode,
                                   Order.Type type,
                                   Order.Payment payment,
                                   String amount,
                                   String couponAmt,
                                   String cardActiveCouponAmt,
                                   String shiftOrderNo) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("app_code", appCode);
        map.put("order_type", type.getCode());

        if (payment != null) {
            map.put("payment_channel_type", payment.getChannel());
        }

        if (!TextUtils.isEmpty(amount)) {
            map.put("payment_amount", Integer.parseInt(amount));
        }

        if (!TextUtils.isEmpty(couponAmt)) {
            map.put("oem_issue_coupon_amount", couponAmt);
        }

        if (!TextUtils.isEmpty(cardActiveCouponAmt)) {
            map.put("oem_recharge_coupon_amount", cardActiveCouponAmt);
        }


        if (!TextUtils.isEmpty(shiftOrderNo)) {
            map.put("shift_order_no", shiftOrderNo);
        }

        return TransitHttpClient.post("/v1.0/order/get_order_no", map);
    }

    public static Call getAppCode(String partnerId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("partnerId", partnerId);
        return TransitHttpClient.post("/v1.0/card/map_appCode", map);
    }



    public static Call exchangeToken(String appCode, String authCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appCode", appCode);
        map.put("authCode", authCode);
        return TransitHttpClient.post("/v2.0/order/exchangeToken", map);
    }

    /**
     * extra is serialized separately, so it is sent as a string containing the JSON text with
     * auth_code, not as a nested object. accountsType is always ALIPAY.
     */
    public static Call refund(String appCode, String authCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_code", appCode);
        map.put("accountsType", "ALIPAY");
        HashMap extra = new HashMap();
        extra.put("auth_code", authCode);
        map.put("extra", new Gson().toJson(extra));

        return TransitHttpClient.post("/v1.0/order/refund_service_fee", map);
    }

    /**
     * Same endpoint as the auth-code overload, but it sends the user name, phone and receiving
     * account as top-level fields instead of extra.
     */
    @Deprecated
    public static Call refund(String appCode, String userName, String phone, String accountsReceivable) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_code", appCode);
        map.put("accountsType", "ALIPAY");
        map.put("userName", userName);
        map.put("phone", phone);
        map.put("accountsReceivable", accountsReceivable);

        return TransitHttpClient.post("/v1.0/order/refund_service_fee", map);
    }

    /**
     * Same body shape as refund(appCode, authCode), posted to the ticket apply endpoint.
     */
    public static Call applyToDeleteCard(String appCode, String authCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_code", appCode);
        map.put("accountsType", "ALIPAY");
        HashMap extra = new HashMap();
        extra.put("auth_code", authCode);
        map.put("extra", new Gson().toJson(extra));

        return TransitHttpClient.post("/v1.0/ticket/apply", map);
    }

    /**
     * Mirrors the deprecated refund overload on the ticket apply endpoint.
     */
    @Deprecated
    public static Call applyToDeleteCard(String appCode, String userName, String phone, String accountsReceivable) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_code", appCode);
        map.put("accountsType", "ALIPAY");
        map.put("userName", userName);
        map.put("phone", phone);
        map.put("accountsReceivable", accountsReceivable);

        return TransitHttpClient.post("/v1.0/ticket/apply", map);
    }

    public static Call getPayAuthToken(String appCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appCode", appCode);
        return TransitHttpClient.post("/v2.0/order/getPayAuthToken", map);
    }

    public static Call getCardInfo(String appCode, String cardNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appCode", appCode);
        map.put("cardNo", cardNo);
        return TransitHttpClient.post("/v1.0/card/queryCardInfo", map);
    }

    /**
     * Runs synchronously, blocking the calling thread until a response arrives or a timeout
     * expires. The outer catch rethrows everything unchanged through sneakyThrow, which lets the
     * checked TransitException leave a method that declares none.
     */
    public static List<PayChannelInfo> queryPayChannelList(String appCode) {
        try {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("appCode", appCode);

            try {
                // An IOException from execute becomes TransitException 10010 before it reaches the
                // outer catch.
                return doResponse(TransitHttpClient.post("/v1.0/card/queryPayChannelList", paramsMap).execute(), TransitAPI::fromJson);
            } catch (IOException e) {
                throw new TransitException(10010, e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * An empty body throws 10076, and a non-success result throws 10076 with its display message.
     * A success with null data throws 10012, while an empty list is returned as is.
     */
    private static List<PayChannelInfo> fromJson(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                throw new TransitException(10076, "支付渠道获取失败");
            }

            Gson gson = new Gson();

            Type type = new TypeToken<TransitResult<List<PayChannelInfo>>>() {
            }.getType();

            TransitResult<List<PayChannelInfo>> result = gson.fromJson(data, type);
            if (!result.isCodeSuccess()) {
                throw new TransitException(10076, result.getDisplayMessage());
            }

            List<PayChannelInfo> payChannelInfoList = result.getData();
            if (payChannelInfoList == null) {
                throw new TransitException(10012, "错误的返回值");
            }

            return payChannelInfoList;
        } catch (TransitException e) {
            throw sneakyThrow(e);
        }
    }


    /**
     * Passes the caller's map through as the JSON body, with no keys added or checked.
     */
    public static Call feedback(Map<String, Object> bodyMap) {
        return TransitHttpClient.post("/v1.0/ticket/add", bodyMap);
    }

    /**
     * Returns true on success and never returns false, because every failure is thrown. An empty
     * body or a non-success result gives 10079, and HTTP or read errors give 10010. The result's
     * data value is not read.
     */
    public static boolean refundBadCard(Map<String, Object> bodyMap) {
        try {
            try {
                return doResponse(TransitHttpClient.post("/v1.0/ticket/refundBadCard", bodyMap).execute(), data -> {
                    try {
                        if (TextUtils.isEmpty(data)) {
                            throw new TransitException(10079, "申请坏卡退款失败");
                        }

                        Gson gson = new Gson();

                        Type type = new TypeToken<TransitResult<Boolean>>() {
                        }.getType();

                        TransitResult<Boolean> result = gson.fromJson(data, type);
                        if (!result.isCodeSuccess()) {
                            throw new TransitException(10079, result.getDisplayMessage());
                        }
                        return true;
                    } catch (TransitException e) {
                        throw sneakyThrow(e);
                    }
                });
            } catch (IOException e) {
                throw new TransitException(10010, e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static List<TicketRepair> queryBadCardRefundRecord(Map<String, Object> bodyMap) {

        try {
            try {
                String url;
                // The key's presence alone picks the endpoint, even when its value is null. With
                // bizSerialNo the request goes to queryBadCardRefundRecord, otherwise to
                // queryBadCardRefundHistoryRecord, and both share the parsing below.
                if (bodyMap.containsKey("bizSerialNo")) {
                    url = "/v1.0/ticket/queryBadCardRefundRecord";
                } else {
                    url = "/v1.0/ticket/queryBadCardRefundHistoryRecord";
                }

                return doResponse(TransitHttpClient.post(url, bodyMap).execute(),
                        data -> {
                            try {
                                if (TextUtils.isEmpty(data)) {
                                    throw new TransitException(10077, "获取退卡退款进度失败");
                                }

                                Gson gson = new Gson();

                                Type type = new TypeToken<TransitResult<List<TicketRepair>>>() {
                                }.getType();

                                TransitResult<List<TicketRepair>> result = gson.fromJson(data, type);

                                if (result.isCodeSuccess()) {
                                    List<TicketRepair> ticketRepairList = result.getData();
                                    if (ticketRepairList == null) {
                                        throw new TransitException(10012, "错误的返回值");
                                    }
                                    return ticketRepairList;
                                }

                                // On failure the server errorCode chooses the exception: 8352
                                // gives 10083, 8351 gives 10084, and 1123 or any other code gives
                                // 10077. Each uses a fixed message, and the server's display
                                // message is not used here.
                                if ("8352".equals(result.getErrorCode())) {
                                    throw new TransitException(10083, "验证码已过期");
                                } else if ("8351".equals(result.getErrorCode())) {
                                    throw new TransitException(10084, "验证码错误");
                                } else if ("1123".equals(result.getErrorCode())) {
                                    throw new TransitException(10077, "维修单号不存在,请检查维修单号是否输错");
                                } else {
                                    throw new TransitException(10077, "退款进度获取失败");
                                }
                            } catch (TransitException e) {
                                throw sneakyThrow(e);
                            }
                        });
            } catch (IOException e) {
                throw new TransitException(10010, e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Same flow as queryPayChannelList, with 10078 for an empty body or a non-success result and
     * 10012 for null data.
     */
    public static List<TicketRefundDetail> queryBadCardRefundDetails(Map<String, Object> bodyMap) {

        try {
            try {
                return doResponse(TransitHttpClient.post("/v1.0/ticket/queryBadCardRefundDetails", bodyMap).execute(),
                        data -> {
                            try {
                                if (TextUtils.isEmpty(data)) {
                                    throw new TransitException(10078, "获取坏卡退款详情失败");
                                }

                                Gson gson = new Gson();

                                Type type = new TypeToken<TransitResult<List<TicketRefundDetail>>>() {
                                }.getType();

                                TransitResult<List<TicketRefundDetail>> result = gson.fromJson(data, type);
                                if (!result.isCodeSuccess()) {
                                    throw new TransitException(10078, result.getDisplayMessage());
                                }

                                List<TicketRefundDetail> ticketRefundDetails = result.getData();
                                if (ticketRefundDetails == null) {
                                    throw new TransitException(10012, "错误的返回值");
                                }
                                return ticketRefundDetails;
                            } catch (TransitException e) {
                                throw sneakyThrow(e);
                            }
                        });
            } catch (IOException e) {
                throw new TransitException(10010, e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Like refundBadCard: true on success, and 10013 for an empty body or a non-success result, so
     * false is never returned.
     */
    public static boolean sendMessage(Map<String, Object> paramsMap) {
        try {
            try {
                return doResponse(TransitHttpClient.post("/v1.0/ticket/otpRequest", paramsMap).execute(), data -> {
                    try {
                        if (TextUtils.isEmpty(data)) {
                            throw new TransitException(10013, "短信验证码发送失败");
                        }

                        Gson gson = new Gson();

                        Type type = new TypeToken<TransitResult<Boolean>>() {
                        }.getType();

                        TransitResult<Boolean> result = gson.fromJson(data, type);
                        if (!result.isCodeSuccess()) {
                            throw new TransitException(10013, result.getDisplayMessage());
                        }
                        return true;
                    } catch (TransitException e) {
                        throw sneakyThrow(e);
                    }
                });
            } catch (IOException e) {
                throw new TransitException(10010, e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static Call removeFile(Map<String, Object> map) {
        return TransitHttpClient.post("/v1.0/ticket/removeFile", map);
    }

    /**
     * filePath is appended to the path as given here, and the empty map yields a URL with no query
     * string.
     */
    public static Call showFile(String filePath) {
        HashMap<String, Object> map = new HashMap<>();
        return TransitHttpClient.get("/v1.0/ticket/showFile/" + filePath, map);
    }

    public static Call clientTicketList(Map<String, Object> map) {
        return TransitHttpClient.post("/v1.0/ticket/clientTicketList", map);
    }

    public static Call clientTicketDetail(Map<String, Object> map) {
        return TransitHttpClient.post("/v1.0/ticket/clientTicketDetail", map);
    }

    /**
     * Posts an empty map, which Gson serializes as {}.
     */
    public static Call clientReply() {
        HashMap<String, Object> map = new HashMap<>();
        return TransitHttpClient.post("/v1.0/ticket/clientReply", map);
    }

    public static Call clientResolve(Map<String, Object> map) {
        return TransitHttpClient.post("/v1.0/ticket/clientResolve", map);
    }

    public static Call clientUpload(Map<String, Object> map) {
        return TransitHttpClient.post("/v1.0/ticket/clientUpload", map);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return is never produced. It lets callers write throw
        // sneakyThrow(t) so the compiler treats the path as ended. T is inferred as an unchecked
        // type at each call, so the cast is not checked and the original exception is thrown
        // unchanged.
        throw (T) thrown;
    }

}
