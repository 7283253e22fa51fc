/*
 * Data for placing a fuel order: pump numbers, the top discount limit, the equivalent fuel volume,
 * the payable and discounted amounts, the balance, the member flag and the top custom fueling
 * amount. Units are mixed across fields, with some in fen and others in yuan.
 */
package com.sm.cxhclient.android.bean;

import java.util.List;

/**
 * 加油下单信息
 **/
public class QuickPaymentEntity {
    private List<String> num;//油枪号
    /**
     * A string of fen, so it needs parsing and dividing by 100 to show as yuan.
     */
    private String amount;//最高优惠额度(分)
    private String rise;//折合油量(升)
    /**
     * Yuan as a Double, whereas balance is int fen. A payable of 25.5 must be multiplied by 100 to
     * compare with a balance of 2550.
     */
    private Double amountPayable;//实付金额(元)
    private Double discount;//已优惠(元)
    private int balance;//余额(分)
    /**
     * Boxed Boolean; if it is null, using it in a condition unboxes it and throws
     * NullPointerException.
     */
    private Boolean userIsVip;
    /**
     * Integer fen that can be null, so check it before unboxing.
     */
    private Integer refuelingMoney;//最高自定义加油金额(分)

    public List<String> getNum() {
        return num;
    }

    public void setNum(List<String> num) {
        this.num = num;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRise() {
        return rise;
    }

    public void setRise(String rise) {
        this.rise = rise;
    }

    public Double getAmountPayable() {
        return amountPayable;
    }

    public void setAmountPayable(Double amountPayable) {
        this.amountPayable = amountPayable;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public Boolean getUserIsVip() {
        return userIsVip;
    }

    public void setUserIsVip(Boolean userIsVip) {
        this.userIsVip = userIsVip;
    }

    public Integer getRefuelingMoney() {
        return refuelingMoney;
    }

    public void setRefuelingMoney(Integer refuelingMoney) {
        this.refuelingMoney = refuelingMoney;
    }
}
