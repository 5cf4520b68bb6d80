/*
 * Shared constants: order status and source codes, HTTP response codes, the interface version,
 * payment type codes, Intent and Bundle keys, and shop category codes. A few fields are non-final
 * statics that any code can reassign at runtime.
 */
package com.aldetor.util;

public class Constants {
    /**
     * 圈存充值
     */
    public static final String OrderStatus_RechargeIng = "02";
    /**
     * 充值成功
     */
    public static final String OrderStatus_RechargeSuccess = "00";
    /**
     * Status codes are two-character strings and must be compared with equals, since "02" and "2"
     * are different values.
     */
    public static final String OrderStatus_RechargeFail = "50";


    /**
     * 圈存退款
     */
    public static final String OrderStatus_RefundIng = "51";
    /**
     * 退款成功
     */
    public static final String OrderStatus_RefundSuccess = "20";
    public static final String OrderStatus_RefundFail = "59";

    /**
     * Values repeat across groups ("00" is a recharge status, the HTTP success code and a shop
     * category), so a code only means something together with the field or key it came from.
     */
    public static final String OrderStatus_PaySuccess = "10";

    /**
     *04-Android订单
     */
    public static final String SOURCE_Android = "04";

    /**
     * 根据订单状态判断  为了订单列表取消订单使用的判断状态
     */
    public static final String OrderStatus = "OrderStatu";

    /**
     * 响应码接口请求失败
     */
    public static final String httpFail = "01";

    /**
     * 响应码接口请求成功
     */
    public static final String httpSuccess = "00";


    /**
     * 接口版本号
     */
    public static final String version = "1.0";

    public static final int EVENTBUS_amap_atymain_share = 0x20;
    public static final String RESULT = "RESULT";
    /**
     * 当前城市编码
     */
    public static String cityCode = com.dalvino.config.ZzTConfig.cityCode;
    /**
     * cityCode above copies ZzTConfig.cityCode once, when this class is initialized, and does not
     * follow later reassignments of that field.
     */
    public static String cityno = "";

    public static final String FLAG = "FLAG";
    /**
     * These payment type codes are non-final, so an assignment anywhere changes them for every
     * later reader.
     */
    public static String payType_wx="01";
    public static String payType_alipay="03";
    public static String payType_subsidyConfirm="11";
    public static String payType_centerAcccount="10";
    public static String wx_appId="";
    public static String wx_appSecret="";
    public static String qq_appId="";
    public static String qq_appKey="";

    /**
     * myOrder页面，判断跳转的是那种类型
     */
    public static String myorderType="myorderType";
    /**
     * The two values differ, so a page receiving them under the myorderType key can tell the order
     * types apart with ==.
     */
    public static int myorderType_cardNo=1;
    public static int myorderType_mobile=2;

    /**
     * 商家类别
     */
    public static final String store_type = "storetype"; //key
    public static final String store_type_supermarket = "00"; //商场
    public static final String store_type_foodbeverages = "01";//餐饮
    public static final String store_type_leisure_amusement = "02";//休闲娱乐
    public static final String store_type_otherservices = "03";//其他服务
}
