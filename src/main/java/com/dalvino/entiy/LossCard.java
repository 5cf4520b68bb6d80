/*
 * Serializable record of five string fields (user id, user name, card number, sale time, card
 * state), filled by the all-fields constructor or by setters after the empty one. Values are
 * stored untouched, so the card state is whatever string the source supplied. toString lists the
 * fields in declaration order with each value quoted.
 */
package com.dalvino.entiy;

import java.io.Serializable;

/**
 * 挂失卡消费查询实体
 */
public class LossCard implements Serializable {

    private static final long serialVersionUID = 1L;//任意写一个序列化的id
    private String userId;//用户id
    private String userName;//用户名
    private String cardNo;//卡号
    private String sellTime;//售卡时间
    private String cardState;//卡状态

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getSellTime() {
        return sellTime;
    }

    public void setSellTime(String sellTime) {
        this.sellTime = sellTime;
    }

    public String getCardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    /**
     * Argument order is userId, userName, cardNo, sellTime, cardState; all are Strings, so a swap
     * compiles silently.
     */
    public LossCard(String userId, String userName, String cardNo, String sellTime, String cardState) {
        this.userId = userId;
        this.userName = userName;
        this.cardNo = cardNo;
        this.sellTime = sellTime;
        this.cardState = cardState;
    }

    /**
     * All fields stay null until setters run.
     */
    public LossCard() {
        super();
    }

    @Override
    public String toString() {
        return "LossCard{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", sellTime='" + sellTime + '\'' +
                ", cardState='" + cardState + '\'' +
                '}';
    }
}
