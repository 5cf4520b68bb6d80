/*
 * Splits the raw text at semicolons and keeps the braced text of the resultStatus and result
 * parts, ignoring memo. A null input leaves both fields null.
 */
package com.dalvino.pay.alipay;

/**
 * The Alipay SDK's answer "resultStatus={9000};memo={...};result={...}" taken apart.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            }
        }
    }

    private static String value(String part, String key) {
        String prefix = key + "={";
        // For "resultStatus={9000}" this yields "9000": the text after the prefix up to the last
        // brace.
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
