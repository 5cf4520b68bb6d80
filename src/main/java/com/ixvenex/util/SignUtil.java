package com.ixvenex.util;

import java.util.Map;
import java.util.SortedMap;

public class SignUtil {

    /**
     * 签名：按键名排序的参数拼成 key1=value1&amp;key2=value2…，取其 MD5（大写十六进制）
     *
     * @param charset 拼接串的编码
     * @param params  参数
     */
    public static String sign(String charset, SortedMap<Object, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Object, Object> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return Md5Util.md5(sb.toString(), charset);
    }
}
