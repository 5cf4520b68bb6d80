/*
 * Serializable description of one merchant listing with fourteen fields: role, name, type, release
 * and termination times, intro, image, category name, merchant and store identifiers, store name,
 * terminal, plus a list of MerchantChis. Objects are filled by the fourteen-argument constructor
 * or by setters after the empty one. toString concatenates every field in declaration order,
 * including the list's own toString.
 */
package com.dalvino.entiy;

import java.io.Serializable;
import java.util.List;

/**
 * Passed between screens serialized, with its merchantChis (Serializable too).
 */
public class MerchantBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 when the empty constructor is used.
     */
    private int id_;
    /**推荐商家好商家 1：推荐 2：点点赞 3：好商家**/
    private String roleName;
    /**商家名字**/
    private String mercName;
    /**商家类型**/
    private String mercType;
    /**商家发布时间**/
    private int mercReleaseTime;
    /**商家截止时间**/
    private String mercTreminnationTime;
    /**商家简介**/
    private String mercIntro;
    /**商家图片**/
    private String mercImg;
    /**商家种类名字**/
    private String merchantTypeName;
    /**商家Id**/
    private String merchantNo;
    /**商家门店Id**/
    private String placeNo;
    /**商家门店名字**/
    private String placeName;
    /**终端机号**/
    private String terminal;

    /**
     * The field type is List, which does not itself extend Serializable; the concrete list stored
     * here must, such as ArrayList, or writing the bean fails with NotSerializableException.
     */
    private List<MerchantChis> merchantChis;

    public void setId_(int id_) {
        this.id_ = id_;
    }
    public int getId_() {
        return id_;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
    public String getRoleName() {
        return roleName;
    }

    public void setMercName(String mercName) {
        this.mercName = mercName;
    }
    public String getMercName() {
        return mercName;
    }

    public void setMercType(String mercType) {
        this.mercType = mercType;
    }
    public String getMercType() {
        return mercType;
    }

    /**
     * Release time is an int while termination time is a String, so the two cannot be compared
     * without converting one.
     */
    public void setMercReleaseTime(int mercReleaseTime) {
        this.mercReleaseTime = mercReleaseTime;
    }
    public int getMercReleaseTime() {
        return mercReleaseTime;
    }

    public void setMercTreminnationTime(String mercTreminnationTime) {
        this.mercTreminnationTime = mercTreminnationTime;
    }
    public String getMercTreminnationTime() {
        return mercTreminnationTime;
    }

    public void setMercIntro(String mercIntro) {
        this.mercIntro = mercIntro;
    }
    public String getMercIntro() {
        return mercIntro;
    }

    public void setMercImg(String mercImg) {
        this.mercImg = mercImg;
    }
    public String getMercImg() {
        return mercImg;
    }

    public void setMerchantTypeName(String merchantTypeName) {
        this.merchantTypeName = merchantTypeName;
    }
    public String getMerchantTypeName() {
        return merchantTypeName;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }
    public String getMerchantNo() {
        return merchantNo;
    }

    public void setPlaceNo(String placeNo) {
        this.placeNo = placeNo;
    }
    public String getPlaceNo() {
        return placeNo;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }
    public String getPlaceName() {
        return placeName;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
    public String getTerminal() {
        return terminal;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in this bean.
     */
    public void setMerchantChis(List<MerchantChis> merchantChis) {
        this.merchantChis = merchantChis;
    }
    /**
     * Returns the stored reference itself, which is null when never set.
     */
    public List<MerchantChis> getMerchantChis() {
        return merchantChis;
    }

    /**
     * Parameters follow field declaration order; with two ints, eleven Strings and the list, a
     * swap between two Strings is not caught at compile time.
     */
    public MerchantBean(int id_, String roleName, String mercName, String mercType, int mercReleaseTime, String mercTreminnationTime, String mercIntro, String mercImg, String merchantTypeName, String merchantNo, String placeNo, String placeName, String terminal, List<MerchantChis> merchantChis) {

        this.id_ = id_;

        this.roleName = roleName;

        this.mercName = mercName;

        this.mercType = mercType;

        this.mercReleaseTime = mercReleaseTime;

        this.mercTreminnationTime = mercTreminnationTime;

        this.mercIntro = mercIntro;

        this.mercImg = mercImg;

        this.merchantTypeName = merchantTypeName;

        this.merchantNo = merchantNo;

        this.placeNo = placeNo;

        this.placeName = placeName;

        this.terminal = terminal;

        this.merchantChis = merchantChis;

    }

    /**
     * Leaves object fields null and both ints at 0.
     */
    public MerchantBean() {

        super();

    }

    @Override
    public String toString(){
        // Strings are quoted and ints are not, e.g. id_=0, roleName='null' for a default bean;
        // merchantChis prints through the list's own toString, or as null.
        return "MerchantBean{"+"id_="+id_+", roleName='"+roleName+'\''+", mercName='"+mercName+'\''+", mercType='"+mercType+'\''+", mercReleaseTime="+mercReleaseTime+", mercTreminnationTime='"+mercTreminnationTime+'\''+", mercIntro='"+mercIntro+'\''+", mercImg='"+mercImg+'\''+", merchantTypeName='"+merchantTypeName+'\''+", merchantNo='"+merchantNo+'\''+ ", placeNo='"+placeNo+'\''+ ", placeName='"+placeName+'\''+ ", terminal='"+terminal+'\''+ ", merchantChis="+merchantChis+'}';
    }

}
