package com.dalvino.lctUtil;

public class KeyUtil {

    /**
     * These fields are public static but not final, so any code can reassign them at runtime.
     */
    public static int algorithmType_RSA = 0x00000065;  //算法类型 RSA s16加密
    public static int algorithmType_SM2 = 0x00000066;  //算法类型 SM2 s4加密

    public static int pinTypeLogin = 0x000000c9;   //密码类型 登录密码
    public static int pinTypePay = 0x000000ca;     //密码类型 支客付密码

    public static String pk = "22FD0553FD4869D9D4DEBB93C4A6FA6193A2F0C198D902DCB5E0E2596D70C688A92AB3E56E06342D3549FB02E9AA246B2A6688AC6B3B36E34D41951083641161";

    /**
     * 0x08 is 8, matching the s8 note.
     */
    public static int style = 0x00000008;   //算法模式 s8

    /**
     * 0x12d is 301, matching the s301 note.
     */
    public static int fillMode = 0x0000012d;  //填充模式 s301

    public static String signKey = "dd111111111111111111111111111111";

    public static String macKey = "ee111111111111111111111111111111";

}
