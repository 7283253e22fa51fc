/*
 * Settings for the recharge screen: a primitive flag, an optional show flag and the list of
 * recharge tiers.
 */
package com.sm.cxhclient.android.bean;

import java.util.List;

/**
 * 充值配置
 **/
public class TopUpConfigVo {
    private boolean uowTopup;
    private Boolean showFlag;
    private List<RechargeEntity> configs;

    public boolean isUowTopup() {
        return uowTopup;
    }

    public void setUowTopup(boolean uowTopup) {
        this.uowTopup = uowTopup;
    }

    /**
     * Boxed Boolean returned by an is-getter, so it can be null. Using it directly in a condition
     * then throws NullPointerException.
     */
    public Boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(Boolean showFlag) {
        this.showFlag = showFlag;
    }

    public List<RechargeEntity> getConfigs() {
        return configs;
    }

    public void setConfigs(List<RechargeEntity> configs) {
        this.configs = configs;
    }
}
