package com.pelberel.lct.bean;

import java.io.Serializable;

/**
 * One trade or recharge record read from the card (inside CardForRead), or the last recharge
 * before a new one with the card's counter.
 */
public class CardTransactionRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tpye;        // 02 recharge, else a trade
    private String date;
    private String money;       // fen
    private String cardCounter;

    public String getTpye() {
        return tpye;
    }

    public void setTpye(String tpye) {
        this.tpye = tpye;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCardCounter() {
        return cardCounter;
    }

    public void setCardCounter(String cardCounter) {
        this.cardCounter = cardCounter;
    }
}
