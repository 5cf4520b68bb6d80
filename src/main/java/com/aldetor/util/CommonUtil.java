/*
 * Prepares request parameters and money amounts as strings, and none of the methods keep any
 * state. Maps can have their keys lowercased, or their empty values and named keys dropped. Keys
 * can be sorted and joined as key=value pairs with "&", and paraFilter's result can go straight
 * into createLinkString. Amounts convert between fen and yuan with half-up rounding, and map-like
 * text parses back into a HashMap.
 */
package com.aldetor.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class CommonUtil {

    /**
     * key转小写
     *
     * @param map
     * @return
     */
    public static Map<String, String> mapKeyToLowerCase(Map<String, String> map) {
        // Keys that differ only by case collide: "Sign" and "sign" become one "sign" entry holding
        // whichever value HashMap iteration reaches last. A null key throws NullPointerException.
        Map<String, String> mapKeyToLower = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            mapKeyToLower.put(entry.getKey().toLowerCase(), entry.getValue());
        }
        return mapKeyToLower;
    }

    /**
     * 除去数组中的空值和签名参数
     *
     * @param sArray   签名参数组
     * @param exclude
     * @return 去掉空值与签名参数后的新签名参数组
     */

    public static Map<String, String> paraFilter(Map<String, String> sArray, String... exclude) {

        Map<String, String> result = new HashMap<>();

        // Null or empty input yields an empty map, never null.
        if (sArray == null || sArray.size() <= 0) {
            return result;
        }

        List<String> filter_cols = null;
        if (exclude != null && exclude.length > 0) {
            filter_cols = Arrays.asList(exclude);
        }

        for (String key : sArray.keySet()) {
            String value = sArray.get(key);
            // Only null and "" values are dropped, so whitespace-only values stay, and excluded
            // keys are matched case-sensitively.
            if (value == null || value.equals("") ||
                    (filter_cols != null && filter_cols.contains(key))) {
                continue;
            }
            result.put(key, value);
        }

        return result;
    }

    /**
     * 把数组所有元素排序，并按照“参数=参数值”的模式用“&”字符拼接成字符串
     *
     * @param params  需要排序并参与字符拼接的参数组
     * @param isEncode 是否Urlencode编码
     * @param inputCharset   编码格式
     * @return 拼接后字符串
     */

    public static String createLinkString(Map<String, String> params, boolean isEncode, String inputCharset) {

        List<String> keys = new ArrayList<String>(params.keySet());
        // Natural String order compares UTF-16 code units, so uppercase sorts first: {b=2, a=1,
        // C=3} joins as "C=3&a=1&b=2".
        Collections.sort(keys);

        StringBuilder prestr = new StringBuilder();

        for (int i = 0; i < keys.size(); i++) {
            prestr.append(keys.get(i));
            prestr.append("=");
            if (isEncode) {
                try {
                    // URLEncoder turns spaces into "+" and reserved characters into %XX escapes,
                    // e.g. "a b&c" becomes "a+b%26c" in UTF-8.
                    prestr.append(URLEncoder.encode(params.get(keys.get(i)), inputCharset));
                } catch (UnsupportedEncodingException e) {
                }
            } else {
                prestr.append(params.get(keys.get(i)));
            }
            // No "&" follows the last pair, and an empty map returns "".
            if (i != keys.size() - 1) {
                prestr.append("&");
            }
        }

        return prestr.toString();
    }

    /**
     * 金额从分转换为元
     * @param fen
     * @return
     */
    public static String fromFenToYuan(String fen){
        BigDecimal bigDecimal=new BigDecimal(NumberUtils.toDouble(fen));
        return bigDecimal.divide(new BigDecimal(100),2,BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 金额从分转换为元
     * @param fen
     * @return
     */
    public static String fromFenToYuan(Integer fen){
        // A null Integer throws NullPointerException on unboxing, and 199 gives "1.99".
        BigDecimal bigDecimal=new BigDecimal(fen);
        return bigDecimal.divide(new BigDecimal(100),2,BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 由元转化为分
     * @param yuan
     * @return
     */
    public static String fromYuanToFen(String yuan){
        // The yuan amount is scaled by 100 and then rounded half-up to a whole number, so "12.34"
        // gives "1234" and unparsable text gives "0".
        double money=new BigDecimal(NumberUtils.toDouble(yuan)).multiply(new BigDecimal(100)).doubleValue();
        BigDecimal bigDecimal=new BigDecimal(money);
        bigDecimal=bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.toString();
    }

    /**
     * 返回map
     * @return
     */
    public static Map<String,String> strToMap(String mapStr){
        // Blank text (null, empty or whitespace only) returns null, unlike paraFilter's empty map.
        if(StringUtils.isBlank(mapStr)){
            return null;
        }
        // Suits Map.toString-style text: "{a=1, b=2}" yields a→1 and " b"→2, because the space
        // after each comma stays on the next key. Values containing "," or braces get split or
        // stripped.
        String [] strs = mapStr.replace("{","").replace("}","").split(",");
        Map<String,String> map = new HashMap<>();
        for (String str: strs) {
            // The limit of 2 keeps any later "=" in the value, so "a=b=c" maps a to "b=c". A piece
            // without "=" is skipped.
            String [] map2 = str.split("=", 2);
            if(map2.length == 2)
            map.put(map2[0], map2[1]);
        }
        return map;
    }


    public static Map<String,String> strUrlToMap(String mapStr){
        if(StringUtils.isBlank(mapStr)){
            return null;
        }
        // Values are not URL-decoded, so "a=1&b=x%20y" maps b to "x%20y".
        String [] strs = mapStr.split("&");
        Map<String,String> map = new HashMap<>();
        for (String str: strs) {
            String [] map2 = str.split("=", 2);
            if(map2.length == 2)
                map.put(map2[0], map2[1]);
        }
        return map;
    }

}
