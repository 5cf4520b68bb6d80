package com.dalvino;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  //是否是debug版本
  public static final Boolean IS_DEBUG = false;

  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.dalvino";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 63;

  public static final String VERSION_NAME = "2.8.0";

  //华为SP标识
  public static final String HUAWEI_SP_ID = "YOUR_HUAWEI_SP_ID";

  //OPPO SP标识
  public static final String OPPO_SP_ID = "YOUR_OPPO_SP_ID";
 
  //VIVO SP标识
  public static final String VIVO_SP_ID = "YOUR_VIVO_SP_ID";

  //金投宝标准版签发的条码标准版posid
  public static final String JTB_POSID = "413100000001";
  // 行业平台底层URL
    public static final String BFSUrl = "http://app-backend.example:8081/BFS/";

  public static final String TFEUrl = "http://app-backend.example:8081/TFE/";

  // 用户服务系统底层URL
  public static final String LCTCSUrl = "http://203.0.113.10:8000/LCTCS/";

  // 第三方底层URL
  public static final String LCTYFEUrl = "http://203.0.113.10:8780/LCTYFE/";
 // 扫码充电说明书URL
  public static final String ScavengingChargingInstructionsUrl = "http://charge-portal.example:9998/instructions.html";
  // 扫码充电入口URL
  public static final String ScavengingChargingUrl = "http://charge-portal.example:9998/userChargeList.html";
  // 扫码充电人工输入入口URL
  public static final String ScavengingChargingUrl_ManualInput = "http://charge-portal.example:9998/index.html";

}
