package com.landanex.shop.util;

import java.math.BigDecimal;

/**
 * 按指定精度和舍入方式取整
 */
public class NumberUtils {

    public static double round(double val, int precision, int roundType) {
        // BigDecimal.valueOf(double) uses the canonical string form of the value, so 2.675
        // rounded half-up to 2 places gives 2.68.
        BigDecimal bd = BigDecimal.valueOf(val);
        BigDecimal be1 = bd.setScale(precision, roundType);
        return be1.doubleValue();
    }

}
