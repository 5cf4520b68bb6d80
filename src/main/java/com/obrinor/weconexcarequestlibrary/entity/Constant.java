/*
 * Key names for the shared-preferences store that holds CA information.
 */
package com.obrinor.weconexcarequestlibrary.entity;

public class Constant {

    /**
     * 保存ca相关信息的sp内容
     */
    public static final String SP_CA_INFO = "ca_info";

    public static final String SP_CA_NAME = "ca_name";

}
