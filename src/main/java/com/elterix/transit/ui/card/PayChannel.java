/*
 * Describes one payment option row for PaymentAdapter: the payment it stands for, its icon, label,
 * selected state, optional discount text and a trailing icon.
 */
package com.elterix.transit.ui.card;

import com.elterix.transit.model.Order;

public class PayChannel {
    /**
     * Fixed at construction; every display field can be changed later through its setter.
     */
    private final Order.Payment payment;
    private int icon;
    private String payText;
    private boolean isChecked;
    private String discount;
    /**
     * Not set by the constructor, so it stays 0 until setSuffixIcon is called.
     */
    private int suffixIcon;

    public PayChannel(Order.Payment payment, int icon, String payText, boolean isChecked, String discount) {
        this.payment = payment;
        this.icon = icon;
        this.payText = payText;
        this.isChecked = isChecked;
        this.discount = discount;
    }

    public Order.Payment getPayment() {
        return payment;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getPayText() {
        return payText;
    }

    public void setPayText(String payText) {
        this.payText = payText;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getSuffixIcon() {
        return suffixIcon;
    }

    public void setSuffixIcon(int suffixIcon) {
        this.suffixIcon = suffixIcon;
    }
}
