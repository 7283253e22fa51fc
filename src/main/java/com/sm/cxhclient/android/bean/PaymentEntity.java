/*
 * One selectable amount on the payment-code screen, holding the amount in fen as text and a
 * checked flag for the current choice.
 */
package com.sm.cxhclient.android.bean;

/**
 * 付款码金额
 **/
public class PaymentEntity {
    /**
     * A string of fen, for example "5000" for 50 yuan; parse it before doing arithmetic.
     */
    private String money;//金额(分)
    private boolean ifCheck;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isIfCheck() {
        return ifCheck;
    }

    public void setIfCheck(boolean ifCheck) {
        this.ifCheck = ifCheck;
    }
}
