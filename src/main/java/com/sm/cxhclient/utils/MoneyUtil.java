/*
 * Converts money strings between fen and yuan and prices a discounted fill-up, all in BigDecimal.
 */
package com.sm.cxhclient.utils;

import java.math.BigDecimal;

public class MoneyUtil {

    //分转元
    public static String changeF2Y(String amount) {
        // "1234" gives 12.34, and "5" gives 0.05.
        return new BigDecimal(amount).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    //元转分
    public static String changeY2F(String amount) {
        // "12.345" gives 1235.
        return new BigDecimal(amount).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 优惠后的金额(分)
     *
     * @param amount        加油金额(分)
     * @param price         油站价(分)
     * @param discountPrice 优惠价(分)，与vipPrice二选一
     * @param vipPrice      会员价(分)
     */
    public static String getDiscountPrice(int amount, double price, Double discountPrice, Double vipPrice) {
        // discountPrice wins when both are given; if both are null, unboxing throws
        // NullPointerException.
        double unitPrice = discountPrice != null ? discountPrice : vipPrice;
        // 10000 × 650 ÷ 700 = 9285.71, rounded half up to 9286; a zero price throws.
        return new BigDecimal(amount).multiply(BigDecimal.valueOf(unitPrice))
                .divide(BigDecimal.valueOf(price), 0, BigDecimal.ROUND_HALF_UP).toString();
    }
}
