/*
 * Serializable record for one fuel gun: an id, a gun number, a product id and a station id, with
 * value equality over all four fields. equals and hashCode use the same fields, so instances with
 * matching values are treated as one key in a HashSet or HashMap.
 */
package com.sm.cxhclient.android.bean;

import java.io.Serializable;

/**
 * 枪号
 **/
public class OilGun implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    /**
     * Boxed Integer, so a missing number is null, and equals and hashCode handle that case
     * explicitly.
     */
    private Integer num;//枪号
    private String productId;//油品id
    private String petrolStationId;//所属站点id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPetrolStationId() {
        return petrolStationId;
    }

    public void setPetrolStationId(String petrolStationId) {
        this.petrolStationId = petrolStationId;
    }

    @Override
    public String toString() {
        // Embeds hashCode, which is computed from the fields, so equal guns print the same Hash
        // value.
        return this.getClass().getSimpleName()
                + " [Hash = " + hashCode()
                + ", id=" + id
                + ", num=" + num
                + ", productId=" + productId
                + ", petrolStationId=" + petrolStationId
                + "]";
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Requires the exact same class, so an instance of a subclass never equals a plain OilGun
        // even with identical fields.
        if (getClass() != that.getClass()) {
            return false;
        }
        OilGun other = (OilGun) that;
        // Each field is compared null-safely: two nulls match, and a null never matches a value.
        return (this.getId() == null ? other.getId() == null : this.getId().equals(other.getId()))
                && (this.getNum() == null ? other.getNum() == null : this.getNum().equals(other.getNum()))
                && (this.getProductId() == null ? other.getProductId() == null : this.getProductId().equals(other.getProductId()))
                && (this.getPetrolStationId() == null ? other.getPetrolStationId() == null : this.getPetrolStationId().equals(other.getPetrolStationId()));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each null field adds 0 to the running 31-based sum; with all four fields null the result
        // goes 1, 31, 961, 29791, 923521.
        result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
        result = prime * result + ((getNum() == null) ? 0 : getNum().hashCode());
        result = prime * result + ((getProductId() == null) ? 0 : getProductId().hashCode());
        result = prime * result + ((getPetrolStationId() == null) ? 0 : getPetrolStationId().hashCode());
        return result;
    }
}
