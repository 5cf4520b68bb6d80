/*
 * Describes fee and limit amounts read from JSON, with normal and promotional variants of the card
 * fee, shift-in and shift-out fees and top-up face values. getIssueCardFee and getDiscount both
 * consult isIssueCardOnPromotion, so the fee and the discount always come from the same pricing
 * branch.
 */
package com.elterix.transit.model;

import com.google.gson.annotations.SerializedName;

public class TransactionAmt {
    @SerializedName("normal_card_fee")
    private int normalCardFee;
    @SerializedName("normal_shiftin_fee")
    private int normalShiftinFee;
    @SerializedName("normal_shiftout_fee")
    private int normalShiftoutFee;

    @SerializedName("promotion_flag")
    private String promotionFlag;
    @SerializedName("promotion_card_fee")
    private int promotionCardFee;
    @SerializedName("promotion_shiftin_fee")
    private int promotionShiftinFee;
    @SerializedName("promotion_shiftout_fee")
    private int promotionShiftoutFee;

    /**
     * Each limit accepts either the snake_case or the camelCase key, so both JSON shapes fill the
     * same field.
     */
    @SerializedName(value = "maximum_single_amount", alternate = "maximumSingleAmount")
    private int maximumSingleAmount;
    @SerializedName(value = "minimum_single_amount", alternate = "minimumSingleAmount")
    private int minimumSingleAmount;
    @SerializedName(value = "maximum_balance", alternate = "maximumBalance")
    private int maximumBalance;

    /**
     * 普通充值面值价格
     */
    @SerializedName("normal_topup_fee")
    private int[] normalTopupFee;
    /**
     * 优惠充值面值价格
     */
    @SerializedName("promotion_topup_fee")
    private int[] promotionTopupFee;

    /**
     * With normalCardFee 3000 and promotionCardFee 2000 under flag "1", the discount is 1000 and
     * getIssueCardFee returns 2000; without the promotion the discount is 0 and the normal fee
     * applies.
     */
    public int getDiscount() {
        if (isIssueCardOnPromotion()) {
            return normalCardFee - promotionCardFee;
        }

        return 0;
    }

    public int getIssueCardFee() {
        if (isIssueCardOnPromotion()) {
            return promotionCardFee;
        }

        return normalCardFee;
    }

    public int getMaximumBalance() {
        return maximumBalance;
    }

    public int getMaximumSingleAmount() {
        return maximumSingleAmount;
    }

    public int getMinimumSingleAmount() {
        return minimumSingleAmount;
    }

    public int getNormalCardFee() {
        return normalCardFee;
    }

    public int[] getNormalTopupFee() {
        return normalTopupFee;
    }

    public int getPromotionCardFee() {
        return promotionCardFee;
    }

    public String getPromotionFlag() {
        return promotionFlag;
    }

    /**
     * The flag alone is not enough: "1" with a promotional fee of 0 or less still selects the
     * normal fee.
     */
    public boolean isIssueCardOnPromotion() {
        return "1".equals(promotionFlag) && promotionCardFee > 0;
    }
}
