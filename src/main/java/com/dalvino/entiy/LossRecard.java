/*
 * Serializable record of a card's loss-report state: the card number, a status kept as a string,
 * and a report time, all stored as given and printed quoted by toString.
 */
package com.dalvino.entiy;

import java.io.Serializable;

/**
 * 卡片挂失信息
 */

public class LossRecard implements Serializable {


    private static final long serialVersionUID = 1L;//任意写一个序列化的id

    private String cardNo;//卡片号
    /**
     * Kept as a String, not a boolean; the code defines no allowed values, so producers and
     * readers must agree on them.
     */
    private String isReportLoss;//是否挂失状态
    private String reportLossTime;//挂失时间

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getIsReportLoss() {
        return isReportLoss;
    }

    public void setIsReportLoss(String isReportLoss) {
        this.isReportLoss = isReportLoss;
    }

    public String getReportLossTime() {
        return reportLossTime;
    }

    public void setReportLossTime(String reportLossTime) {
        this.reportLossTime = reportLossTime;
    }

    /**
     * Argument order is cardNo, isReportLoss, reportLossTime.
     */
    public LossRecard(String cardNo, String isReportLoss, String reportLossTime) {
        this.cardNo = cardNo;
        this.isReportLoss = isReportLoss;
        this.reportLossTime = reportLossTime;
    }

    /**
     * All three fields stay null until set.
     */
    public LossRecard() {
        super();
    }

    @Override
    public String toString() {
        return "LossRecard{" +
                "cardNo='" + cardNo + '\'' +
                ", isReportLoss='" + isReportLoss + '\'' +
                ", reportLossTime='" + reportLossTime + '\'' +
                '}';
    }
}
