/*
 * Models a transit-card order mapped from JSON by Gson SerializedName keys, with nested enums for
 * payment channels, order type codes and list categories. Derived values come from two fields. The
 * numeric orderType decides the display name, the balance formula and the kind checks. The string
 * status code decides whether the order counts as successful, waiting or failed. The
 * before-recharge amount arrives as a string and is parsed defensively, falling back to zero or to
 * the plain amount when it is empty or not all digits.
 */
package com.elterix.transit.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class Order implements Serializable {
    /**
     * 订单号
     */
    @SerializedName("snb_order_no")
    private String no;
    /**
     * 交易号
     */
    @SerializedName("trans_no")
    private String transNo;
    /**
     * 订单类型
     * <p>
     * 1：开卡 2：充值 3：开卡并充值
     */
    @SerializedName("order_type")
    private int orderType;
    /**
     * 订单状态
     */
    @SerializedName("order_status")
    private String status;
    /**
     * 订单状态描述
     */
    @SerializedName("order_status_desc")
    private String statusDesc;
    /**
     * 卡片发卡商编码
     */
    @SerializedName("app_code")
    private String appCode;
    /**
     * 订单时间
     */
    @SerializedName("order_time")
    private String time;
    /**
     * 该笔订单充值前金额
     */
    @SerializedName("before_recharge_amt")
    private String beforeRechargeAmt;
    /**
     * 金额
     */
    @SerializedName("order_amount")
    private int amount;
    /**
     * 业务完成时间
     */
    @SerializedName("business_complete_time")
    private String businessCompleteTime;
    /**
     * 退款完成时间
     */
    @SerializedName("refund_complete_time")
    private String refundCompleteTime;
    /**
     * 退款金额
     */
    @SerializedName("refund_amt")
    private int refundAmt;
    /**
     * 付款完成时间
     */
    @SerializedName("pay_time")
    private String payTime;
    /**
     * 付款渠道
     */
    @SerializedName("payment_channel")
    private String paymentChannel;
    /**
     * 折扣金额
     */
    @SerializedName("discount_amount")
    private int discountAmount;
    /**
     * 当前码制卡发卡费用（不含折扣）
     */
    @SerializedName("issue_card_amt")
    private int issueCardAmt;
    /**
     * 当前码制卡发卡费用（含折扣）
     */
    @SerializedName("activity_issue_card_amt")
    private int activityIssueCardAmt;


    /**
     * Each constant carries the string stored in paymentChannel; for some constants it differs in
     * case from the constant name, such as OppoPay with "oppoPay".
     */
    public enum Payment {
        Alipay("Alipay"),
        Unionpay("Unionpay"),
        CMBPay("CMBPay"),
        MiPay("MiPay"),
        OppoPay("oppoPay"),
        VivoPay("vivoPay"),
        WeChatPay("WeChatPay"),
        HuaweiPay("HuaweiPay"),
        SamsungPay("samsungPay");

        Payment(String channel) {
            this.channel = channel;
        }

        private final String channel;

        public String getChannel() {
            return channel;
        }

        /**
         * Maps each constant to the label shown to users.
         */
        public String getName() {
            switch (this) {
                case Alipay:
                    return "支付宝";
                case Unionpay:
                    return "银联支付";
                case CMBPay:
                    return "招商银行一网通";
                case MiPay:
                    return "MiPay";
                case OppoPay:
                    return "OPPO Pay";
                case VivoPay:
                    return "vivo Pay";
                case WeChatPay:
                    return "微信支付";
                case HuaweiPay:
                    return "Huawei Pay";
                case SamsungPay:
                    return "Samsung Pay";
            }
            return "";
        }
    }

    /**
     * Codes 1 to 3 match the orderType values in the field comment; the getters below also test
     * the literals 8 and 9, which have no constant here.
     */
    public enum Type {
        issue(1),
        topup(2),
        issueTopup(3),
        delete(100),
        refund(101);

        private final int code;

        Type(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum Category {
        normal,
        abnormal,
        all,
    }

    /**
     * equals and hashCode both depend only on the order number, so two instances with the same
     * number count as one entry in a set or map; equals reads this.no directly, so it expects a
     * non-null number.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Order)) return false;
        Order that = (Order) obj;
        return this.no.equals(that.no);
    }

    public int getActivityIssueCardAmt() {
        return activityIssueCardAmt;
    }

    /**
     * Returns the amount after recharge: beforeRechargeAmt "1200" with amount 500 gives 1700, and
     * an empty or non-digit string falls back to amount alone.
     */
    public int getAfterRechargeAmtValue() {
        if (TextUtils.isEmpty(beforeRechargeAmt)) {
            return amount;
        }

        if (!TextUtils.isDigitsOnly(beforeRechargeAmt)) {
            return amount;
        }

        return Integer.parseInt(beforeRechargeAmt) + amount;
    }

    public int getAmount() {
        return amount;
    }

    public String getAppCode() {
        return appCode;
    }

    /**
     * Issue orders subtract the card fee from the paid amount and prefer the discounted fee when
     * it is non-zero: amount 5000 with issueCardAmt 2000 gives 3000, and with activityIssueCardAmt
     * 1500 it gives 3500.
     */
    public int getBalance() {
        if (orderType == Type.issue.code || orderType == Type.issueTopup.code) {
            return activityIssueCardAmt == 0 ? amount - issueCardAmt : amount - activityIssueCardAmt;
        } else if (orderType == Type.topup.code) {
            // 充值前金额加充值金额
            return getBeforeRechargeAmtValue() + amount;
        } else {
            // Types outside 1 to 3, such as 8 and 9, report the balance from before the order.
            return getBeforeRechargeAmtValue();
        }
    }

    public String getBeforeRechargeAmt() {
        return beforeRechargeAmt;
    }

    /**
     * Empty or non-digit strings, including signed or decimal ones, count as zero.
     */
    public int getBeforeRechargeAmtValue() {
        if (TextUtils.isEmpty(beforeRechargeAmt)) {
            return 0;
        }

        if (!TextUtils.isDigitsOnly(beforeRechargeAmt)) {
            return 0;
        }

        return Integer.parseInt(beforeRechargeAmt);
    }

    public String getBusinessCompleteTime() {
        return businessCompleteTime;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public int getIssueCardAmt() {
        return issueCardAmt;
    }

    public String getNo() {
        return no;
    }

    /**
     * Types 1 and 3 share one label, 8 and 9 get the return-card and service-fee-refund labels,
     * and any other code yields an empty string.
     */
    public String getOrderName() {
        if (orderType == Type.issue.code || orderType == Type.issueTopup.code) {
            return "开卡";
        } else if (orderType == Type.topup.code) {
            return "充值";
        } else if (orderType == 8) {
            return "退卡";
        } else if (orderType == 9) {
            return "退服务费";
        }

        return "";
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPaymentChannel() {
        return paymentChannel;
    }

    public String getPaymentChannelName() {
        if (TextUtils.isEmpty(paymentChannel)) {
            return "";
        }

        // For these four channels the stored string equals the enum constant name, so valueOf
        // resolves and the mapped label is returned; other channels are shown exactly as stored.
        if (paymentChannel.equals(Payment.Alipay.channel)
                || paymentChannel.equals(Payment.CMBPay.channel)
                || paymentChannel.equals(Payment.Unionpay.channel)
                || paymentChannel.equals(Payment.WeChatPay.channel)) {
            return Payment.valueOf(paymentChannel).getName();
        }

        return paymentChannel;
    }

    public int getRefundAmt() {
        return refundAmt;
    }

    public String getRefundCompleteTime() {
        return refundCompleteTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getTime() {
        return time;
    }

    public String getTransNo() {
        return transNo;
    }

    @Override
    public int hashCode() {
        return Objects.hash(no);
    }

    public boolean isDeleteCardOrder() {
        return orderType == 8;
    }

    public boolean isDeleteCardSuccess() {
        return "1018".equals(status);
    }

    /**
     * Anything that is neither successful nor waiting counts as failed, including a null status or
     * the new-order code "1000".
     */
    public boolean isFail() {
        return !isSuccessful() && !isWaiting();
    }

    public boolean isIssueCardOrder() {
        return orderType == Type.issue.code || orderType == Type.issueTopup.code;
    }

    public boolean isNew() {
        return "1000".equals(status);
    }

    /**
     * True for the issue, top-up and issue-plus-top-up types only.
     */
    public boolean isPositive() {
        return orderType == Type.issue.code
                || orderType == Type.topup.code
                || orderType == Type.issueTopup.code;
    }

    public boolean isRechargeOrder() {
        return orderType == Type.topup.code;
    }

    public boolean isRefundOrder() {
        return orderType == 9;
    }

    public boolean isRefundSuccess() {
        return "1008".equals(status);
    }

    /**
     * Success spans several status codes, among them "1008" and "1018", which are also the codes
     * tested by isRefundSuccess and isDeleteCardSuccess.
     */
    public boolean isSuccessful() {
        return "0000".equals(status) ||
                "1008".equals(status) ||
                "1010".equals(status) ||
                "1012".equals(status) ||
                "1014".equals(status) ||
                "1018".equals(status) ||
                "1019".equals(status);
    }

    public boolean isWaiting() {
        return "1007".equals(status)
                || "1021".equals(status);
    }
}
