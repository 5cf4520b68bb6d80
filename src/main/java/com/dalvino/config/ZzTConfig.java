package com.dalvino.config;

/**
 * 公司项目配置
 */

public class ZzTConfig {

   //金融分配客户号
    public  static String companyId="907550023";
    //金融分配城市号
    public  static String cityCode="907550037";
  //金融-充值客服电话，client传入
    public static String phone = "010-5550100";
  //商户号,金融数据库短号
    public  static String jtb_posid="413100000001";
  //机器类型及可用钱包类型
    public static String sTermNo="391304000001";
  //SDK接入的唯一标识
    public static String AppID="YOUR_APP_ID";


}
