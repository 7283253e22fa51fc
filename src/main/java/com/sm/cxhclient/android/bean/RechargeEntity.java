/*
 * One recharge tier: the amount in fen and the bonus in yuan, both as strings, a flag for whether
 * the tier may be chosen, and a checked flag for the current selection.
 */
package com.sm.cxhclient.android.bean;

/**
 * 充值档位
 **/
public class RechargeEntity {
    private String money;//充值金额(分)
    /**
     * The units differ from money: a money of "10000" is 100 yuan, while a score of "10" is 10
     * yuan.
     */
    private String score;//赠送(元)
    private boolean pay;//是否可选
    private boolean ifCheck;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public boolean isIfCheck() {
        return ifCheck;
    }

    public void setIfCheck(boolean ifCheck) {
        this.ifCheck = ifCheck;
    }
}
