package com.ixvenex.util;

import java.math.BigDecimal;
import java.security.SecureRandom;

public class AmountUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 随机打乱数组（原地）
     */
    public static void shuffle(int[] values) {
        for (int i = values.length - 1; i > 0; i--) {
            int j = RANDOM.nextInt(i + 1);
            int t = values[i];
            values[i] = values[j];
            values[j] = t;
        }
    }

    /**
     * 分转元，保留两位小数，如 "1250" 为 "12.50"
     */
    public static String formatCentsToYuan(String cents) {
        return new BigDecimal(cents).movePointLeft(2).setScale(2, BigDecimal.ROUND_UNNECESSARY).toPlainString();
    }
}
