/*
 * Holds the order state shared by the card screens, which obtain it from the activity. That state
 * is the fee data from the server, the entered amount as raw text, the order number and a refund
 * ticket, each kept in a MutableLiveData. The getters unwrap these values and return null, or 0
 * for the limits, when nothing is set. The format helpers turn hundredths into yuan strings.
 */
package com.elterix.transit.ui.card;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elterix.transit.model.OrderNo;
import com.elterix.transit.model.RefundTicket;
import com.elterix.transit.model.TransactionAmt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class OrderViewModel extends ViewModel {
    private final MutableLiveData<TransactionAmt> transactionAmt;

    private final MutableLiveData<String> amount;
    private final MutableLiveData<OrderNo> orderNo;
    private final MutableLiveData<RefundTicket> refundTicket;

    public OrderViewModel() {
        transactionAmt = new MutableLiveData<>();
        // The amount is kept as the raw text entered, e.g. 12.5; getAmount and the total methods
        // format or convert it.
        amount = new MutableLiveData<>(null);
        orderNo = new MutableLiveData<>();
        refundTicket = new MutableLiveData<>();
    }

    public void clearAmount() {
        amount.setValue(null);
    }

    public void clearOrderNo() {
        orderNo.setValue(null);
    }

    public MutableLiveData<RefundTicket> getRefundTicket() {
        return refundTicket;
    }

    public String getTicketNo() {
        RefundTicket ticket = refundTicket.getValue();
        if (ticket != null && !TextUtils.isEmpty(ticket.getOrderNo())) {
            return ticket.getOrderNo();
        }
        return null;
    }

    public void setRefundTicket(RefundTicket refundTicket) {
        this.refundTicket.setValue(refundTicket);
    }

    public OrderNo getOrderNoValue() {
        return orderNo.getValue();
    }

    public String getOrderNo() {
        OrderNo value = orderNo.getValue();
        if (value != null && !TextUtils.isEmpty(value.getNo())) {
            return value.getNo();
        }
        return null;
    }

    public void setOrderNo(OrderNo orderNo) {
        this.orderNo.setValue(orderNo);
    }

    public MutableLiveData<TransactionAmt> getTransactionAmt() {
        return transactionAmt;
    }

    public int getMinAmount() {
        TransactionAmt value = getTransactionAmt().getValue();
        if (value == null) {
            return 0;
        }
        return value.getMinimumSingleAmount();
    }

    public int getMaxAmount() {
        TransactionAmt value = getTransactionAmt().getValue();
        if (value == null) {
            return 0;
        }
        return value.getMaximumSingleAmount();
    }

    public void setTransactionAmt(TransactionAmt amount) {
        this.transactionAmt.setValue(amount);
    }

    public MutableLiveData<String> getAmountField() {
        return amount;
    }

    /**
     * 格式化成元
     */
    @Nullable
    public String getAmount() {
        // Returns null for both null and empty text; otherwise the text is rounded to two
        // decimals, e.g. 12.5 gives 12.50.
        if (TextUtils.isEmpty(amount.getValue())) {
            return null;
        }
        return formatDoubleStr(amount.getValue());
    }

    public void setAmount(String amount) {
        this.amount.setValue(amount);
    }

    public String getTotalAmount(int businessType) {
        // The raw amount must be set and numeric here, or the BigDecimal constructor throws. Only
        // businessType 1 adds the card fee, e.g. 20 with a fee of 500 gives 20 + 5.00 = 25.00.
        BigDecimal amountBd = new BigDecimal(amount.getValue());
        if (businessType == 1) {
            // 开卡业务， 拼接卡费
            int fee = transactionAmt.getValue() != null? transactionAmt.getValue().getIssueCardFee() : 0;
            amountBd = amountBd.add((new BigDecimal(String.valueOf(fee))).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP));
        }
        return amountBd.toString();
    }

    public String getTotalAmountString() {
        // Always adds the card fee and returns the total in hundredths with no decimals, e.g. 20
        // with a fee of 500 gives 25.00, then 2500.
        BigDecimal amountBd = new BigDecimal(amount.getValue());
        // 拼接卡费
        int fee = transactionAmt.getValue() != null? transactionAmt.getValue().getIssueCardFee() : 0;
        amountBd = amountBd.add((new BigDecimal(String.valueOf(fee))).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP));
        amountBd = amountBd.multiply(new BigDecimal(100)).setScale(0, RoundingMode.HALF_UP);
        return amountBd.toString();
    }

    /**
     * 分转元
     */
    public String formatAmt(int value) {
        // Rounds half up to two places, e.g. 1250 gives 12.50 and 5 gives 0.05.
        BigDecimal decimal = new BigDecimal(value).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        return decimal.toString();
    }

    public String formatAmt(int value, int scale) {
        // The same conversion with a chosen number of places, e.g. 1255 with scale 1 gives 12.55,
        // rounded half up to 12.6.
        BigDecimal decimal = new BigDecimal(value).divide(new BigDecimal(100), scale, RoundingMode.HALF_UP);
        return decimal.toString();
    }

    private String formatDoubleStr(String num) {
        // 格式化成元
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(Double.parseDouble(num));
    }

    public String formatMoney(String s) {
        return new DecimalFormat("#0.00").format(Double.parseDouble(s));
    }
}
