/*
 * Reward bill entry with an amount in fen and a trade time, paged through PagingEntity of itself.
 */
package com.sm.cxhclient.android.bean;

/**
 * 奖励账单
 **/
public class BillOtherBean extends PagingEntity<BillOtherBean> {
    /**
     * Divide by 100 for yuan; for example, 150 reads as 1.50 yuan.
     */
    private int realAmount;//金额(分)
    private long tradeDate;

    public int getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(int realAmount) {
        this.realAmount = realAmount;
    }

    public long getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(long tradeDate) {
        this.tradeDate = tradeDate;
    }
}
