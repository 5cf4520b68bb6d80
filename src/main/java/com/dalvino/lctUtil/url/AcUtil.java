/*
 * Keeps the member number, three HTTPS gateway endpoints and a CA test flag as static fields; the
 * flag starts false because it has no initializer.
 */
package com.dalvino.lctUtil.url;

public class AcUtil {

	public static String memberNO = "YOUR_MEMBER_NO";
	/**生成CA证书*/
	public static String genCAFile = "https://203.0.113.35:8452/pay-app-gateway-webapp/appGateway/genCAFile.htm";
	/**账户转账*/
	public static String sdkAppAccountDeposit = "https://203.0.113.35:8453/deposit-gateway-webapp/sdkAppAccountDeposit.htm";
	/**C2B 扫码支付*/
	public static String sdkpay = "https://203.0.113.35:8453/qrpay-gateway-webapp/qr/sdkpay";
	
	/**是否CA证书测试使用*/
	public static boolean CATEST;
	
	
}
