/*
 * Serializable holder of three string fields with plain getters and setters and an all-fields
 * constructor; the no-argument constructor leaves every field null.
 */
package com.dalvino.entiy;

import java.io.Serializable;

/**
 * 切换卡列表
 */
public class CardListBean implements Serializable {

    /**
     * Kept fixed so serialized copies still match this class; changing it breaks reading older
     * serialized data.
     */
    private static final long serialVersionUID = 1L;//任意写一个序列化的id
    private String CARD_SUBSIDY;
    private String LOGIC_NO;
    private String PRINT_NO;

    public void setCARD_SUBSIDY(String CARD_SUBSIDY) {
        this.CARD_SUBSIDY = CARD_SUBSIDY;
    }

    public String getCARD_SUBSIDY() {
        return CARD_SUBSIDY;
    }

    public void setLOGIC_NO(String LOGIC_NO) {
        this.LOGIC_NO = LOGIC_NO;
    }

    public String getLOGIC_NO() {
        return LOGIC_NO;
    }

    public void setPRINT_NO(String PRINT_NO) {
        this.PRINT_NO = PRINT_NO;
    }

    public String getPRINT_NO() {
        return PRINT_NO;
    }
    public CardListBean(String CARD_SUBSIDY, String LOGIC_NO, String PRINT_NO) {

        this.CARD_SUBSIDY = CARD_SUBSIDY;

        this.LOGIC_NO = LOGIC_NO;

        this.PRINT_NO = PRINT_NO;

    }

    public CardListBean() {

        super();

    }

}
