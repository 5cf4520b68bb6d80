/*
 * Serializable record of three string fields (the balance, time and name of a trade), set by the
 * constructor or by setters and printed by toString with each value quoted.
 */
package com.dalvino.entiy;

import java.io.Serializable;

/**
 * 挂失卡消费信息实体
 */
public class LossDetail implements Serializable {

    /**
     * Constant 1L ties serialized copies to this class.
     */
    private static final long serialVersionUID = 1L;//任意写一个序列化的id
    private String tradeBalance;//交易余额
    private String tradeTime;//交易时间
    private String tradeName;//交易名称


    public String getTradeBalance() {
        return tradeBalance;
    }

    public void setTradeBalance(String tradeBalance) {
        this.tradeBalance = tradeBalance;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    /**
     * Order is balance, time, name; all are Strings, so swapping them still compiles.
     */
    public LossDetail(String tradeBalance, String tradeTime, String tradeName) {
        this.tradeBalance = tradeBalance;
        this.tradeTime = tradeTime;
        this.tradeName = tradeName;
    }

    /**
     * Leaves all three fields null.
     */
    public LossDetail() {
        super();
    }

    @Override
    public String toString() {
        // A null field prints as tradeName='null'.
        return "LossDetail{" +
                "tradeBalance='" + tradeBalance + '\'' +
                ", tradeTime='" + tradeTime + '\'' +
                ", tradeName='" + tradeName + '\'' +
                '}';
    }
}
