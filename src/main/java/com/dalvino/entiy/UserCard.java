/*
 * Represents one card bound to a user. It holds the user id, printed number, the user's mobile in
 * the product, card number, disabled and default flags, bind time, a custom card name and a city
 * code. It is serializable and is built with the nine-argument constructor, or with the empty one
 * plus setters.
 */
package com.dalvino.entiy;

import java.io.Serializable;

/**
 * 用户卡表
 */
public class UserCard implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id and both flags use wrapper types, so unset values are null rather than 0 or false.
     * Unboxing them, as in if (card.getDefault()), throws NullPointerException when the value is
     * null.
     */
    private Long userId;
    private String printNo;
    private String userMobile; //客户在产品中的手机号
    private String cardNo;
    private Boolean isDisabled;
    private Boolean isDefault;
    private String bindTime; //绑定时间
    private String otherName; // 客户自定义卡名
    private String cityCode;

    /**
     * Parameters follow the field order. The two Boolean flags sit side by side, so swapping
     * disabled and default compiles without error.
     */
    public UserCard(Long userId, String printNo, String userMobile, String cardNo, Boolean isDisabled, Boolean isDefault, String bindTime, String otherName, String cityCode) {
        this.userId = userId;
        this.printNo = printNo;
        this.userMobile = userMobile;
        this.cardNo = cardNo;
        this.isDisabled = isDisabled;
        this.isDefault = isDefault;
        this.bindTime = bindTime;
        this.otherName = otherName;
        this.cityCode = cityCode;
    }

    public UserCard() {
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getPrintNo() {
        return printNo;
    }

    public void setPrintNo(String printNo) {
        this.printNo = printNo;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * The flag is a Boolean object, so the accessor uses the get prefix and the JavaBeans property
     * name becomes disabled, not isDisabled.
     */
    public Boolean getDisabled() {
        return isDisabled;
    }

    public void setDisabled(Boolean disabled) {
        isDisabled = disabled;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public String getBindTime() {
        return bindTime;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Quotes the String fields but prints userId and both flags bare, for example userId=7,
     * isDisabled=null.
     */
    @Override
    public String toString() {
        return "UserCard{" +
                "userId=" + userId +
                ", printNo='" + printNo + '\'' +
                ", userMobile='" + userMobile + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", isDisabled=" + isDisabled +
                ", isDefault=" + isDefault +
                ", bindTime='" + bindTime + '\'' +
                ", otherName='" + otherName + '\'' +
                ", cityCode='" + cityCode + '\'' +
                '}';
    }
}
