/*
 * Header row of the city picker holding a group of cities; the constructor sets its sticky title
 * and its index-bar tag. getTarget returns null, which leaves the constructor's tag as the entry's
 * only index text.
 */
package com.sm.cxhclient.android.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 选择城市页头部：定位城市、热门城市
 **/
public class SelectCityHeaderBean extends BaseIndexPinyinBean {
    private List<CityEntity> cityList;
    private String suspensionTag;//悬停标题

    public SelectCityHeaderBean(List<CityEntity> cityList, String suspensionTag, String indexBarTag) {
        this.cityList = cityList;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag);
    }

    public List<CityEntity> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityEntity> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }
}
