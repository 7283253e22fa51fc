/*
 * Maintenance shop record: id, name, address, phone, picture, intro, coordinates and a distance
 * string, plus a selected flag used on the map. It extends PagingEntity of itself, so a page of
 * shops and a single shop share one type.
 */
package com.sm.cxhclient.android.bean;

/**
 * 维保店
 **/
public class FactoryListEntity extends PagingEntity<FactoryListEntity> {
    private String id;
    private String name;
    private String address;
    private String telphone;
    private String picture;
    private String intro;
    /**
     * Latitude and longitude as doubles; together they give the shop's map position.
     */
    private double lat;
    private double lng;
    /**
     * Distance is text, not a number, so sorting or comparing by it requires parsing first.
     */
    private String distance;//距离(km)
    /**
     * False by default until set; it marks the shop whose map marker is currently selected.
     */
    private boolean ifSelected;//地图上是否选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public boolean isIfSelected() {
        return ifSelected;
    }

    public void setIfSelected(boolean ifSelected) {
        this.ifSelected = ifSelected;
    }
}
