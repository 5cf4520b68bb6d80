/*
 * Turns raw server reply text into JSON results. commonBackFLAG returns a parsed JSONObject, or
 * builds {"flag":"01"} for a null reply or one shorter than 5 characters. RechargeConfirmBack
 * reduces a recharge confirmation reply to a boolean. In both methods, malformed text of 5 or more
 * characters throws JSONException.
 */
package com.pelberel.nfc.http;

import com.aldetor.util.L;
import com.dalvino.lctUtil.sputil.ReargeLogSPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回值
 */
public class jsonResponse {
	
	public static JSONObject commonBackFLAG(String json) throws JSONException{
		if (json == null) {
			JSONObject jObj = new JSONObject();
			jObj.put("flag", "01");
			L.v("error", "服务器返回:" +"null");
			return jObj;
		}
		if (json.length() < 5) {
			JSONObject jObj = new JSONObject();
			jObj.put("flag", "01");
			L.v("error", "服务器返回错误:" + json);
			return jObj;
		}
		L.v("BBBB", "response--->"+json);
		JSONObject jObj = new JSONObject(json);
		return jObj;
	}

	public static boolean RechargeConfirmBack(String json) throws JSONException{
		ReargeLogSPUtils.writeLog("充值确认请求："+json);
		if (json == null) {
			return false;
		}

		if (json.length() < 5) {
			return false;
		}
		L.v("BBBB", "response--->"+json);
		JSONObject jObj = new JSONObject(json);
		// Only the presence of the "flag" key decides the result; its value, even "01", is not
		// read.
		if (jObj.has("flag")) {
			return true;
		}else {
			return false;
		}
	}
	
}
