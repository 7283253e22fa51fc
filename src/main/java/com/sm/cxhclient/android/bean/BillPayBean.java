/*
 * Recharge or spending bill entry with a trade id, the amount paid in fen and a trade time. It is
 * reused as its own page type through PagingEntity.
 */
package com.sm.cxhclient.android.bean;

/**
 * 充值、消费账单
 **/
public class BillPayBean extends PagingEntity<BillPayBean> {
    private String tradeId;
    /**
     * Integer fen; for example, 2550 reads as 25.50 yuan.
     */
    private int realAmount;//实付(分)
    private long tradeDate;

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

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
