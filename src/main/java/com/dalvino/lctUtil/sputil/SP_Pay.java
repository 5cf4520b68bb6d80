package com.dalvino.lctUtil.sputil;

/**
 * Key under which the last pay request is kept in SPUtils.
 */
public class SP_Pay {
    public static final String payRequestJson = "payRequestJson";
}
