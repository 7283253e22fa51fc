/*
 * Details of one completed fuel trade: order id, fuel grade, litres, gross amount, discount and
 * amount paid in fen, and trade time, plus nested station and user parts. StationBean carries the
 * station's identity, address, picture, coordinates and fuel prices; UcenterBean carries only the
 * user's phone number.
 */
package com.sm.cxhclient.android.bean;

import java.util.List;

/**
 * 交易详情
 **/
public class TradeDetail {
    private String orderId;
    private String oilNum;
    /**
     * Litres as a double, so fractional volumes such as 30.25 fit.
     */
    private double litre;//升
    /**
     * Gross amount in fen, before the discount.
     */
    private int amount;//金额(分)
    private int allowances;//优惠(分)
    /**
     * Stored as its own field rather than computed here from amount and allowances; for example,
     * 18500 reads as 185.00 yuan.
     */
    private int realAmount;//实付(分)
    /**
     * Trade time kept as a long.
     */
    private long tradeDate;
    /**
     * An unset object field is null, so check it before reading the station's fields.
     */
    private StationBean station;
    private UcenterBean ucenter;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOilNum() {
        return oilNum;
    }

    public void setOilNum(String oilNum) {
        this.oilNum = oilNum;
    }

    public double getLitre() {
        return litre;
    }

    public void setLitre(double litre) {
        this.litre = litre;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAllowances() {
        return allowances;
    }

    public void setAllowances(int allowances) {
        this.allowances = allowances;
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

    public StationBean getStation() {
        return station;
    }

    public void setStation(StationBean station) {
        this.station = station;
    }

    public UcenterBean getUcenter() {
        return ucenter;
    }

    public void setUcenter(UcenterBean ucenter) {
        this.ucenter = ucenter;
    }

    /**
     * The station as embedded in a trade, using stationId, stationName and stationAddress instead
     * of the id, name and address fields of GasStationEntity.
     */
    public static class StationBean {
        private String stationId;
        private String stationName;
        private String stationAddress;
        private String picture;
        private double lat;
        private double lng;
        /**
         * One entry per fuel grade, each with a station price and a discount price in fen.
         */
        private List<ProductsBean> products;

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getStationAddress() {
            return stationAddress;
        }

        public void setStationAddress(String stationAddress) {
            this.stationAddress = stationAddress;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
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

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        /**
         * Fuel grade with a station price and a discount price in fen; unlike
         * GasStationEntity.ProductVo, it has no id or member price.
         */
        public static class ProductsBean {
            private String name;
            private int price;//油站价(分)
            /**
             * Example: a price of 720 and a discountPrice of 680 differ by 40 fen.
             */
            private int discountPrice;//优惠价(分)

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

            public int getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(int discountPrice) {
                this.discountPrice = discountPrice;
            }
        }
    }

    /**
     * User part of the trade, carrying only a phone number.
     */
    public static class UcenterBean {
        private String userphone;

        public String getUserphone() {
            return userphone;
        }

        public void setUserphone(String userphone) {
            this.userphone = userphone;
        }
    }
}
