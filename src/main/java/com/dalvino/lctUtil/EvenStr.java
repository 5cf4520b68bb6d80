package com.dalvino.lctUtil;

/**
 * Eventbus Tag字符
 * <p>
 * 采用驼峰式命名 类名__功能
 */

public class EvenStr {

    /**
     * Each tag value repeats its field name exactly.
     */
    public static final String app_getupdate_data = "app_getupdate_data";

    //app更新接口
    public static final String app_update_request = "app_update_request";
    //平台充值确认接口
    public static final String app_recharge_confirmation = "app_recharge_confirmation";
}
