/*
 * Request codes for moving between the order, refund, recharge-result and password screens; keep
 * each value distinct so returned results can be told apart.
 */
package com.dalvino.lctUtil;

public class ActivityResult {


    public static int MyOrder_to_MyOrderDetail = 1;         //从我的订单去完结订单
    public static int MyOrderDetail_to_OrderRefund = 2;     //从完结订单去订单退款
    public static int RechargeResultFail_to_OrderRefund = 3;     //从二维码支付的充值结果失败页面去订单退款


    public static int ActivityCenterUpdatePw_to_Login = 4;  //从个人中心修改密码界面去登录界面校验密码
}
