/*
 * Holds one order's result for display, with enums that pair each type, status and payment channel
 * with a Chinese label. Most fields come from the constructor, while card type, deposit, order
 * time and top-up amount are set afterwards. The getters turn amounts and labels into display
 * strings instead of returning raw values.
 */
package com.elterix.transit.ui.recorde;

public class OrderDetail {

    public enum CardType {
        /**
         * NORMAL is the only constant, and getCardType reads its text directly whatever cardType
         * holds.
         */
        NORMAL("普通卡", 1);
        private String text;
        private int value;

        CardType(String text, int value) {
            this.text = text;
            this.value = value;
        }

        CardType(int value) {
            this.value = value;
        }
    }

    public enum ResultType {
        //开卡,充值,退换服务费
        ISSUE("开卡"),
        TOPUP("充值"),
        REFUND("退换服务费"),
        DELETECARD("退卡");
        private String text;

        ResultType(String text) {
            this.text = text;
        }
    }


    public enum ResultStatus {
        //成功,失败,等待 ,支付失败
        SUCCESS("成功"),
        FAIL("失败"),
        WAIT("等待"),
        PAYFAIL("支付失败");
        private String text;

        ResultStatus(String text) {
            this.text = text;
        }
    }

    /**
     * getPaymentChannel returns the text; the integer is stored alongside it.
     */
    public enum PaymentChannel {
        APPLEPAY("Apple Pay", 1),
        ALIPAY("支付宝支付", 7),
        WECHATPAY("微信支付", 3),
        CMBPAY("招行银行一网通支付",2);
        private String text;
        private int value;

        PaymentChannel(String text, int value) {
            this.text = text;
            this.value = value;
        }

    }

    private ResultType resultType;
    private ResultStatus statusType;
    private int topupAmount;
    private String cardNo;
    private CardType cardType;
    private int deposit;
    private String refundAccount;
    private int balance;
    private String orderNo;
    private int orderTime;
    private PaymentChannel paymentChannel;


    /**
     * Deposit, top-up amount and order time stay zero and cardType stays null until their setters
     * run. refundAccount stays null because no method here assigns it.
     */
    public OrderDetail(ResultType resultType, ResultStatus statusType, int balance, String orderNo, String cardNo, PaymentChannel paymentChannel) {
        this.resultType = resultType;
        this.statusType = statusType;
        this.balance = balance;
        this.orderNo = orderNo;
        this.cardNo = cardNo;
        this.paymentChannel = paymentChannel;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getBalance(){
        // Uses whole units only: a balance of 50 gives "50元", with no decimal part.
        return String.format("%d元", balance);
    }


    public ResultStatus getStatusType() {
        return statusType;
    }

    public ResultType getResultType() {
        return resultType;
    }


    public String getOrderTime() {
        // Returns the raw integer as decimal text with no date formatting; before setOrderTime
        // runs this is "0".
        String o = String.valueOf(orderTime);
        return o;
    }

    public String getTopupAmount() {
        // For a topupAmount of 20 this yields "充值：¥20".
        return String.format("充值：¥%d", topupAmount);
    }

    public String getCardType() {
        return CardType.NORMAL.text;
    }

    public String getDeposit() {
        return String.format("%d元", deposit);
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPaymentChannel() {
        // Needs a non-null channel, because its text field is read directly.
        return paymentChannel.text;
    }

    public String getRefundAccount() {
        return refundAccount;
    }


    public void setCardType(int cardType) {
        // Stores NORMAL whatever integer is passed.
        this.cardType = CardType.NORMAL;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public void setOrderTime(int orderTime) {
        this.orderTime = orderTime;
    }

    public void setTopupAmount(int topupAmount) {
        this.topupAmount = topupAmount;
    }
}
