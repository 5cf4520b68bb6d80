/*
 * Reads a key from a JSONObject as a String, giving "" when the key is absent or reading throws.
 */
package com.aldetor.util;

import org.json.JSONObject;

public class JsonUtil {

    public static String getString(String key,JSONObject json){
        String value="";
        try {
            if(json.has(key)){
                value=json.getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
