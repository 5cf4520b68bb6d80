/*
 * Handles JPush broadcasts: onReceive first logs every extra through printBundle, then branches on
 * the intent action. Registration, received-notification, rich-push and connection-change actions
 * are only logged. A custom message is logged and passed to processCustomMessage. A tapped
 * notification opens MessageWeb, carrying all the push extras plus a "url" value taken from the
 * JSON in EXTRA_EXTRA.
 */
package com.dalvino.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dalvino.activity.home.message.MessageWeb;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// printBundle runs before the action is checked, so every broadcast is logged with its
		// full extras, whether or not a branch below handles it.
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        	String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
        	Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
	        	processCustomMessage(context, bundle);
	        
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
        	Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			// Bundle.getInt returns 0 when the notification id extra is absent.
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        	Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
        	Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
		/*点击了通知 就进入推送消息的web页面*/
			Intent intent2 = new Intent(context, MessageWeb.class);
			// All push extras are copied first, so MessageWeb receives them alongside the "url"
			// key added next.
			intent2.putExtras(bundle);
			// MessageWeb reads the address as "url"; the notification's own fields come as JSON.
			try {
				// A missing EXTRA_EXTRA defaults to "{}", so optString yields "" instead of
				// throwing; for an extra of {"url":"a"} the value put is "a". Only malformed JSON
				// reaches the catch, and then no "url" is put.
				intent2.putExtra("url", new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA, "{}")).optString("url"));
			} catch (JSONException e) {
				Log.e(TAG, "Get message extra JSON error!");
			}
			// NEW_TASK is needed because a receiver's Context is not an Activity; CLEAR_TOP clears
			// any activities above an existing MessageWeb in the task.
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent2);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
        	Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        	
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
        	// Defaults to false when the extra is absent.
        	boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        	Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
        	Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Each key is formatted by its known type: the notification id as an int, the connection
		// flag as a boolean, and EXTRA_EXTRA expanded into one line per JSON field; any other key
		// is read as a string.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}else if(key.equals(JPushInterface.EXTRA_EXTRA)){
				// An empty EXTRA_EXTRA adds nothing to the output, only an info log.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();
					
					while (it.hasNext()) {
						String myKey = it.next().toString();
						// Each JSON field gets its own line tagged with the outer key; for example
						// {"a":1} appends "key:<EXTRA_EXTRA key>, value: [a - 1]".
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// The JSONObject constructor throws before any field is appended, so malformed
					// JSON leaves this key out of the output entirely.
					Log.e(TAG, "Get message extra JSON error!");
				}
				
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	private void processCustomMessage(Context context, Bundle bundle) {

	}
}
