package com.dorlabex.yearaudit.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SignatureUtils {

    /**
     * URL-encodes (UTF-8) a value that may hold Chinese, as the server's form expects it: the
     * requests send their values unencoded otherwise.
     */
    public static String encodeChinese(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
