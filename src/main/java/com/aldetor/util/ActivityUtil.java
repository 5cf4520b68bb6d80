/*
 * Starts an Activity through an explicit Intent that names the target class. Variants can copy a
 * Bundle or a single Serializable extra into the Intent, or launch from an Activity for a result.
 */
package com.aldetor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class ActivityUtil {

    /** 打开指定activity，不必传递参数  */
    public static void jumpActivity(Context context, Class clz) {
        Intent i = new Intent(context, clz);
        context.startActivity(i);
    }

    /** The other version's name of jumpActivity(Context, Class). */
    public static void startActivity(Context context, Class clz) {
        // Delegates to jumpActivity(Context, Class), so the two names behave identically.
        jumpActivity(context, clz);
    }

    /** 打开指定activity，需要使用intent传递参数  */
    public static void jumpActivity(Context context, Bundle b, Class clz) {
        Intent i = new Intent(context, clz);
        i.putExtras(b);
        context.startActivity(i);
    }


    /** 在跳转activity时传递数据  */
    public static void jumpActivityWithData(Context context, Class clz, String key, Serializable value){
        Intent i = new Intent(context, clz);
        Bundle bundle = new Bundle();
        // Exactly one key/value pair is sent, and the receiving Activity must read it back under
        // the same key.
        bundle.putSerializable(key, value);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    /** 使用startActivityForResult方式打开指定activity，不必传递参数  */
    public static void jumpActivityForResult(Activity activity, Class clz, int requestCode) {
        Intent i = new Intent(activity, clz);
        // The requestCode comes back in the calling activity's onActivityResult, which lets it
        // tell this launch apart from others.
        activity.startActivityForResult(i, requestCode);
    }

}
