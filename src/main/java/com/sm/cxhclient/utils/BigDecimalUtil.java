/*
 * Double arithmetic done in BigDecimal on each value's decimal text.
 */
package com.sm.cxhclient.utils;

import java.math.BigDecimal;

public class BigDecimalUtil {

    //除法默认精度
    private static final int DEF_DIV_SCALE = 10;

    /**
     * mul(0.1, 3) gives 0.3, not the binary product 0.30000000000000004.
     */
    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double div(double v1, double v2) {
        // A zero v2 throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //四舍五入，保留scale位小数
    public static double round(double v, int scale) {
        // round(2.345, 2) gives 2.35.
        return BigDecimal.valueOf(v).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
