/*
 * Static wrappers that pass each call unchanged to a native method in the library "wtsd". JNIUtil1
 * returns the native String result, and the other two return nothing.
 */
package com.sysatia.jni;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * JNI 加解密.
 */
public class JNIUtil {

    public static int encrypt_type0 = 0;
    public static int encrypt_type2 = 2;

    public static void JNIUtil2(AssetManager assetManager, String str) {
        encrypt2(assetManager, str);
    }

    public static void JNIUtil3(String str, String str2) {
        encrypt3(str, str2);
    }

    public static String JNIUtil1(Context context,String str, int i) {
        return encrypt1(context,str, i);
    }

    private static native void encrypt2(AssetManager assetManager, String str);

    private static native void encrypt3(String str, String str2);

    private static native String encrypt1(Context context,String str, int i);

    static {
        // Runs once, when the class is first initialized. If the library cannot be loaded,
        // System.loadLibrary throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("wtsd");
    }
}
