/*
 * Holds one wallet snapshot as plain ints with no checks: three money amounts kept in whole fen,
 * and two counters of uses left today and this month.
 */
package com.sm.cxhclient.android.bean;

/**
 * 钱包
 **/
public class WalletBean {
    /**
     * Fen, not yuan: 1250 here is 12.50 yuan, so the value is divided by 100 before it is shown as
     * money; an int holds at most 2147483647 fen.
     */
    private int balance;//余额(分)
    private int allowances;//优惠(分)
    private int rewards;//奖励(分)
    private int dayUse;//今日剩余次数
    private int monthUse;//本月剩余次数

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getAllowances() {
        return allowances;
    }

    public void setAllowances(int allowances) {
        this.allowances = allowances;
    }

    public int getRewards() {
        return rewards;
    }

    public void setRewards(int rewards) {
        this.rewards = rewards;
    }

    public int getDayUse() {
        return dayUse;
    }

    public void setDayUse(int dayUse) {
        this.dayUse = dayUse;
    }

    public int getMonthUse() {
        return monthUse;
    }

    public void setMonthUse(int monthUse) {
        this.monthUse = monthUse;
    }
}
