/*
 * Builds the customer-service prompt by appending the phone number configured in ZzTConfig to a
 * fixed sentence.
 */
package com.dalvino.lctUtil;

import com.dalvino.config.ZzTConfig;

public class CustomerTelephoneUtil {
    public static String getCustomerTelephone()
    {
        StringBuilder temp = new StringBuilder();
        temp.append("如需客服服务");
        temp.append("，请拨打电话：");
        temp.append(ZzTConfig.phone);
        return temp.toString();
    }
}
