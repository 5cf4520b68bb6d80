/*
 * Holds one IWXCallBack for the whole process: putCallback stores it in a static map under a fixed
 * key and getCallback returns it, so each put replaces the previous callback.
 */
package com.dorlabex.yearaudit;

import java.util.HashMap;

/**
 * WXCallBack Manager
 */
public class WXCallBackManager {

    public static final String key = "WXCallBackManager";

    public static WXCallBackManager instance;

    /**
     * Double-checked lazy creation. getCallback returns null until putCallback has stored
     * something.
     */
    public static WXCallBackManager getInstance() {
        if (instance == null) {
            synchronized (WXCallBackManager.class) {
                if (instance == null) {
                    instance = new WXCallBackManager();
                }
            }
        }
        return instance;
    }

    public static HashMap managerMap = new HashMap();


    public void putCallback(IWXCallBack callBack) {
        managerMap.put(key, callBack);
    }

    public IWXCallBack getCallback() {
        return (IWXCallBack) managerMap.get(key);
    }
}
