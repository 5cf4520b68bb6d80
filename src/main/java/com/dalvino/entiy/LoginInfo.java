/*
 * Plain holder of seven public string fields, all null until assigned directly; there are no
 * accessors or checks.
 */
package com.dalvino.entiy;

public class LoginInfo {
    public String sessionId;//sessionId
    public String loginName;//登录名
    public String userId;//userId
    public String memberCode;//站点号
    public String memberNO;
    public String token;
    public String nickname;


}
