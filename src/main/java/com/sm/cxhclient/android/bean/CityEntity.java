/*
 * City id and name, used as an entry in the pinyin index library. getTarget hands the city name to
 * the library's base bean as the text it indexes by.
 */
package com.sm.cxhclient.android.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 城市，按城市名拼音排序
 **/
public class CityEntity extends BaseIndexPinyinBean {
    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String getTarget() {
        return cityName;
    }
}
