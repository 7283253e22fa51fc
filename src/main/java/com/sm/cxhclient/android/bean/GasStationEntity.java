/*
 * Fuel station record with contact details, coordinates, a distance string, an optional score, a
 * creation time and a list of fuel products. Each product carries station, discount and member
 * prices in fen. It extends PagingEntity of itself, so a page of stations uses the same type, and
 * it carries a selected flag for the map.
 */
package com.sm.cxhclient.android.bean;

import java.util.List;

/**
 * 加油站
 **/
public class GasStationEntity extends PagingEntity<GasStationEntity> {
    private String id;
    private String name;
    private String address;
    private String telphone;
    private String picture;
    private String intro;
    private double lat;
    private double lng;
    /**
     * Text rather than a number, so it must be parsed before any sorting or comparison by
     * distance.
     */
    private String distance;//距离(km)
    /**
     * Integer rather than int, so a station without a score holds null. Unboxing that null into an
     * int throws NullPointerException.
     */
    private Integer score;//评分
    private long createdate;
    /**
     * One entry per fuel grade, each with its own prices; it may be null when unset.
     */
    private List<ProductVo> product;//油品
    /**
     * False by default; it marks the station whose map marker is currently selected.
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

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public List<ProductVo> getProduct() {
        return product;
    }

    public void setProduct(List<ProductVo> product) {
        this.product = product;
    }

    public boolean isIfSelected() {
        return ifSelected;
    }

    public void setIfSelected(boolean ifSelected) {
        this.ifSelected = ifSelected;
    }

    /**
     * One fuel grade sold at the station; all three prices are integer fen.
     */
    public static class ProductVo {
        private String id;
        private String name;//油品号
        /**
         * Example: 720 reads as 7.20 yuan.
         */
        private int price;//油站价(分)
        /**
         * The gap to the station price is price − discountprice, for example 720 − 680 = 40 fen.
         */
        private int discountprice;//优惠价(分)
        /**
         * Also in fen, so it compares directly with price and discountprice without conversion.
         */
        private int vipPrice;//会员价(分)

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

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getDiscountprice() {
            return discountprice;
        }

        public void setDiscountprice(int discountprice) {
            this.discountprice = discountprice;
        }

        public int getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(int vipPrice) {
            this.vipPrice = vipPrice;
        }
    }
}
