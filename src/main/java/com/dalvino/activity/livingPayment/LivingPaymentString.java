/*
 * Holds the shared living-payment service title used by PleaseLookForwardTo.
 */
package com.dalvino.activity.livingPayment;

public class LivingPaymentString {

    public static String livingPaymentName="生活缴费服务";

}
