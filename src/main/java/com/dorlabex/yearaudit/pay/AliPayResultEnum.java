/*
 * Pairs order-status codes with display messages. getMessage checks the constants in declaration
 * order and returns the first message whose code equals the argument, or an empty string when none
 * matches; a null argument therefore also yields an empty string.
 */
package com.dorlabex.yearaudit.pay;

public enum AliPayResultEnum {
    WATING_PAY("6", "待支付"),

    PAYING("7", "正在支付支付"),

    HAVE_PAY("8", "支付支付完成"),

    PAYED("0", "已支付"),

    REFUND("A", "已经退款");

    //订单状态
    private String orderStatus;

    //说明
    private String message;

    public String getOrderStatus() {
        return orderStatus;
    }


    /**
     * Setters change the single shared enum constant, so a new value is seen by every user of that
     * constant, getMessage included.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public static String getMessage(String orderStatus) {
        for (AliPayResultEnum cpe : AliPayResultEnum.values()) {
            if (cpe.getOrderStatus().equals(orderStatus)) {
                return cpe.message;
            }
        }
        return "";
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private AliPayResultEnum(String orderStatus, String message) {
        this.orderStatus = orderStatus;
        this.message = message;
    }
}
