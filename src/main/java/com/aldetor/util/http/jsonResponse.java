package com.aldetor.util.http;

import com.aldetor.util.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the servers' answers. The servers that answer with "flag" are read by the NFC library's
 * copy (com.pelberel.nfc.http.jsonResponse); those that answer with "status" ("0" done, "1"
 * failed) the same way here.
 */
public class jsonResponse {

    /** A null answer, or one shorter than 5 characters, gives {"status":"1"}. */
    public static JSONObject commonBackStatus(String json) throws JSONException {
        if (json == null || json.length() < 5) {
            L.v("error", "服务器返回错误:" + json);
            JSONObject jObj = new JSONObject();
            jObj.put("status", "1");
            return jObj;
        }
        return new JSONObject(json);
    }

    /** A null answer, or one shorter than 5 characters, gives {"flag":"01"}. */
    public static JSONObject commonBackFLAG(String json) throws JSONException {
        return com.pelberel.nfc.http.jsonResponse.commonBackFLAG(json);
    }
}
