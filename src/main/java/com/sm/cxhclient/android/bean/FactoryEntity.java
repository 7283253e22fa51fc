/*
 * Holds one page of repair-factory results: paging counters (total, page, pageAll, limit, num), a
 * list of DataEntity rows and a content string. DataEntity carries one factory's identity, contact
 * details, longitude and latitude as text, and three score groups (service, efficiency and
 * quality), each with a total, an average and a count. It also carries a distance and a selection
 * flag. Both classes are serializable beans with only getters, setters and toString. Nothing
 * checks that num matches the size of data or that page lies within pageAll.
 */
package com.sm.cxhclient.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike DataEntity, the outer class declares no serialVersionUID, so its serialized form is tied
 * to its exact set of fields.
 */
public class FactoryEntity implements Serializable {
    private int total;              //总数
    /**
     * page is an int that defaults to 0 when unset; nothing here checks it against pageAll.
     */
    private int page;
    private int pageAll;            //总页数
    /**
     * limit and num are Strings while the other counters are ints, so callers must parse them
     * before any arithmetic and handle null or non-numeric text.
     */
    private String limit;           //每页的数据数量
    private String num;             //当前页的数据数量
    /**
     * Serializing this object also serializes the list, which throws NotSerializableException if
     * the runtime List implementation is not serializable.
     */
    private List<DataEntity> data;
    /**
     * content is carried alongside the paging data; nothing in this class reads or derives it.
     */
    private String content;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it change this
     * page; it is null unless data has been set.
     */
    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Stores the given reference as is, so later changes to that list show through getData.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPageAll() {
        return pageAll;
    }

    public void setPageAll(int pageAll) {
        this.pageAll = pageAll;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Static nested class, so each row can be created and serialized on its own without an outer
     * FactoryEntity.
     */
    public static class DataEntity implements Serializable{
        /**
         * A fixed version of 1L keeps previously serialized rows readable after compatible field
         * changes.
         */
        private static final long serialVersionUID = 1L;
        /**
         * ifSelected is the only boolean among the fields; its getter is isIfSelected and its
         * setter is declared near the end of the class.
         */
        private boolean ifSelected;
        private String repairFactoryId;
        private String repairFactoryUcenterId;
        private String repairFactoryCityId;
        private String repairFactoryCityName;
        private String repairFactoryName;
        private String repairFactoryPhone;
        private String repairFactoryTypeId;
        private String repairFactoryTypeName;
        private String repairFactoryPersonName;
        private String repairFactoryPersonPhone;
        private String repairFactoryHrMoney;
        private String repairFactoryMoney;
        private String repairFactoryArea;
        private String repairFactoryLongitude;
        private String repairFactoryLatitude;
        /**
         * The score fields are boxed Double, so any of them can be null; unboxing one into a
         * double then throws NullPointerException.
         */
        private Double repairFactoryServiceTotalScore;
        private Double repairFactoryServiceAvgScore;
        /**
         * The service count is a String while the efficiency and quality counts are Double, so
         * code comparing the three groups must convert this one.
         */
        private String repairFactoryServiceNum;
        private Double repairFactoryEfficiencyTotalScore;
        private Double repairFactoryEfficiencyAvgScore;
        private Double repairFactoryEfficiencyNum;
        private Double repairFactoryQualityTotalScore;
        private Double repairFactoryQualityAvgScore;
        private Double repairFactoryQualityNum;
        /**
         * Boxed Integer, so absence is null rather than 0.
         */
        private Integer repairFactoryIsdelete;
        /**
         * The creation time is kept as a String, so its format is whatever the source supplied.
         */
        private String repairFactoryInfoCreateTime;
        private String repairFactoryCreator;
        /**
         * Primitive double, so an unset distance reads as 0.0 and cannot be told apart from a real
         * zero.
         */
        private double distance;//距离
        /**
         * The overall average is a String, unlike the per-group averages, which are Double.
         */
        private String repairFactoryTotalAvg;
        private String repairFactoryJsonView;
        private String repairFactoryInfo;
        private String repairFactoryCover;
        private String userphone;

        public String getRepairFactoryTotalAvg() {
            return repairFactoryTotalAvg;
        }

        public void setRepairFactoryTotalAvg(String repairFactoryTotalAvg) {
            this.repairFactoryTotalAvg = repairFactoryTotalAvg;
        }

        public String getRepairFactoryJsonView() {
            return repairFactoryJsonView;
        }

        public void setRepairFactoryJsonView(String repairFactoryJsonView) {
            this.repairFactoryJsonView = repairFactoryJsonView;
        }

        public String getRepairFactoryInfo() {
            return repairFactoryInfo;
        }

        public void setRepairFactoryInfo(String repairFactoryInfo) {
            this.repairFactoryInfo = repairFactoryInfo;
        }

        public String getRepairFactoryCover() {
            return repairFactoryCover;
        }

        public void setRepairFactoryCover(String repairFactoryCover) {
            this.repairFactoryCover = repairFactoryCover;
        }

        /**
         * Returns false unless ifSelected has been set, as a boolean field defaults to false.
         */
        public boolean isIfSelected() {
            return ifSelected;
        }

        public String getRepairFactoryId() {
            return repairFactoryId;
        }

        public void setRepairFactoryId(String repairFactoryId) {
            this.repairFactoryId = repairFactoryId;
        }

        public String getRepairFactoryUcenterId() {
            return repairFactoryUcenterId;
        }

        public void setRepairFactoryUcenterId(String repairFactoryUcenterId) {
            this.repairFactoryUcenterId = repairFactoryUcenterId;
        }

        public String getRepairFactoryCityId() {
            return repairFactoryCityId;
        }

        public void setRepairFactoryCityId(String repairFactoryCityId) {
            this.repairFactoryCityId = repairFactoryCityId;
        }

        public String getRepairFactoryCityName() {
            return repairFactoryCityName;
        }

        public void setRepairFactoryCityName(String repairFactoryCityName) {
            this.repairFactoryCityName = repairFactoryCityName;
        }

        public String getRepairFactoryName() {
            return repairFactoryName;
        }

        public void setRepairFactoryName(String repairFactoryName) {
            this.repairFactoryName = repairFactoryName;
        }

        public String getRepairFactoryPhone() {
            return repairFactoryPhone;
        }

        public void setRepairFactoryPhone(String repairFactoryPhone) {
            this.repairFactoryPhone = repairFactoryPhone;
        }

        public String getRepairFactoryTypeId() {
            return repairFactoryTypeId;
        }

        public void setRepairFactoryTypeId(String repairFactoryTypeId) {
            this.repairFactoryTypeId = repairFactoryTypeId;
        }

        public String getRepairFactoryTypeName() {
            return repairFactoryTypeName;
        }

        public void setRepairFactoryTypeName(String repairFactoryTypeName) {
            this.repairFactoryTypeName = repairFactoryTypeName;
        }

        public String getRepairFactoryPersonName() {
            return repairFactoryPersonName;
        }

        public void setRepairFactoryPersonName(String repairFactoryPersonName) {
            this.repairFactoryPersonName = repairFactoryPersonName;
        }

        public String getRepairFactoryPersonPhone() {
            return repairFactoryPersonPhone;
        }

        public void setRepairFactoryPersonPhone(String repairFactoryPersonPhone) {
            this.repairFactoryPersonPhone = repairFactoryPersonPhone;
        }

        public String getRepairFactoryHrMoney() {
            return repairFactoryHrMoney;
        }

        public void setRepairFactoryHrMoney(String repairFactoryHrMoney) {
            this.repairFactoryHrMoney = repairFactoryHrMoney;
        }

        public String getRepairFactoryMoney() {
            return repairFactoryMoney;
        }

        public void setRepairFactoryMoney(String repairFactoryMoney) {
            this.repairFactoryMoney = repairFactoryMoney;
        }

        public String getRepairFactoryArea() {
            return repairFactoryArea;
        }

        public void setRepairFactoryArea(String repairFactoryArea) {
            this.repairFactoryArea = repairFactoryArea;
        }

        /**
         * Coordinates are Strings, so they need parsing to a number before any distance math, and
         * a null or empty value fails that parse.
         */
        public String getRepairFactoryLongitude() {
            return repairFactoryLongitude;
        }

        public void setRepairFactoryLongitude(String repairFactoryLongitude) {
            this.repairFactoryLongitude = repairFactoryLongitude;
        }

        public String getRepairFactoryLatitude() {
            return repairFactoryLatitude;
        }

        public void setRepairFactoryLatitude(String repairFactoryLatitude) {
            this.repairFactoryLatitude = repairFactoryLatitude;
        }

        /**
         * May return null; assign to a Double, not a double, unless the value has been checked.
         */
        public Double getRepairFactoryServiceTotalScore() {
            return repairFactoryServiceTotalScore;
        }

        public void setRepairFactoryServiceTotalScore(Double repairFactoryServiceTotalScore) {
            this.repairFactoryServiceTotalScore = repairFactoryServiceTotalScore;
        }

        public Double getRepairFactoryServiceAvgScore() {
            return repairFactoryServiceAvgScore;
        }

        public void setRepairFactoryServiceAvgScore(Double repairFactoryServiceAvgScore) {
            this.repairFactoryServiceAvgScore = repairFactoryServiceAvgScore;
        }

        /**
         * Returns the count as text; see the field for why it differs from the other counts.
         */
        public String getRepairFactoryServiceNum() {
            return repairFactoryServiceNum;
        }

        public void setRepairFactoryServiceNum(String repairFactoryServiceNum) {
            this.repairFactoryServiceNum = repairFactoryServiceNum;
        }

        public Double getRepairFactoryEfficiencyTotalScore() {
            return repairFactoryEfficiencyTotalScore;
        }

        public void setRepairFactoryEfficiencyTotalScore(Double repairFactoryEfficiencyTotalScore) {
            this.repairFactoryEfficiencyTotalScore = repairFactoryEfficiencyTotalScore;
        }

        public Double getRepairFactoryEfficiencyAvgScore() {
            return repairFactoryEfficiencyAvgScore;
        }

        public void setRepairFactoryEfficiencyAvgScore(Double repairFactoryEfficiencyAvgScore) {
            this.repairFactoryEfficiencyAvgScore = repairFactoryEfficiencyAvgScore;
        }

        /**
         * Returns a Double count, so a whole number such as 3 prints as 3.0.
         */
        public Double getRepairFactoryEfficiencyNum() {
            return repairFactoryEfficiencyNum;
        }

        public void setRepairFactoryEfficiencyNum(Double repairFactoryEfficiencyNum) {
            this.repairFactoryEfficiencyNum = repairFactoryEfficiencyNum;
        }

        public Double getRepairFactoryQualityTotalScore() {
            return repairFactoryQualityTotalScore;
        }

        public void setRepairFactoryQualityTotalScore(Double repairFactoryQualityTotalScore) {
            this.repairFactoryQualityTotalScore = repairFactoryQualityTotalScore;
        }

        public Double getRepairFactoryQualityAvgScore() {
            return repairFactoryQualityAvgScore;
        }

        public void setRepairFactoryQualityAvgScore(Double repairFactoryQualityAvgScore) {
            this.repairFactoryQualityAvgScore = repairFactoryQualityAvgScore;
        }

        public Double getRepairFactoryQualityNum() {
            return repairFactoryQualityNum;
        }

        public void setRepairFactoryQualityNum(Double repairFactoryQualityNum) {
            this.repairFactoryQualityNum = repairFactoryQualityNum;
        }

        /**
         * May return null when the flag was never set; check for null or compare with equals
         * before unboxing.
         */
        public Integer getRepairFactoryIsdelete() {
            return repairFactoryIsdelete;
        }

        public void setRepairFactoryIsdelete(Integer repairFactoryIsdelete) {
            this.repairFactoryIsdelete = repairFactoryIsdelete;
        }

        public String getRepairFactoryInfoCreateTime() {
            return repairFactoryInfoCreateTime;
        }

        public void setRepairFactoryInfoCreateTime(String repairFactoryInfoCreateTime) {
            this.repairFactoryInfoCreateTime = repairFactoryInfoCreateTime;
        }

        public String getRepairFactoryCreator() {
            return repairFactoryCreator;
        }

        public void setRepairFactoryCreator(String repairFactoryCreator) {
            this.repairFactoryCreator = repairFactoryCreator;
        }

        /**
         * Returns 0.0 for a factory whose distance was never set.
         */
        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        /**
         * Static accessor that always returns 1L, the serialization version of DataEntity.
         */
        public static long getSerialVersionUID() {
            return serialVersionUID;
        }

        public String getUserphone() {
            return userphone;
        }

        public void setUserphone(String userphone) {
            this.userphone = userphone;
        }

        /**
         * Setter for the flag read by isIfSelected; it is declared apart from the getter but works
         * on the same field.
         */
        public void setIfSelected(boolean ifSelected) {
            this.ifSelected = ifSelected;
        }

        /**
         * Prints every field except repairFactoryTotalAvg, repairFactoryJsonView,
         * repairFactoryInfo and repairFactoryCover. Strings are wrapped in single quotes, so a
         * null String prints as 'null', while null Doubles and the Integer print as bare null.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "ifSelected=" + ifSelected +
                    ", repairFactoryId='" + repairFactoryId + '\'' +
                    ", repairFactoryUcenterId='" + repairFactoryUcenterId + '\'' +
                    ", repairFactoryCityId='" + repairFactoryCityId + '\'' +
                    ", repairFactoryCityName='" + repairFactoryCityName + '\'' +
                    ", repairFactoryName='" + repairFactoryName + '\'' +
                    ", repairFactoryPhone='" + repairFactoryPhone + '\'' +
                    ", repairFactoryTypeId='" + repairFactoryTypeId + '\'' +
                    ", repairFactoryTypeName='" + repairFactoryTypeName + '\'' +
                    ", repairFactoryPersonName='" + repairFactoryPersonName + '\'' +
                    ", repairFactoryPersonPhone='" + repairFactoryPersonPhone + '\'' +
                    ", repairFactoryHrMoney='" + repairFactoryHrMoney + '\'' +
                    ", repairFactoryMoney='" + repairFactoryMoney + '\'' +
                    ", repairFactoryArea='" + repairFactoryArea + '\'' +
                    ", repairFactoryLongitude='" + repairFactoryLongitude + '\'' +
                    ", repairFactoryLatitude='" + repairFactoryLatitude + '\'' +
                    ", repairFactoryServiceTotalScore=" + repairFactoryServiceTotalScore +
                    ", repairFactoryServiceAvgScore=" + repairFactoryServiceAvgScore +
                    ", repairFactoryServiceNum=" + repairFactoryServiceNum +
                    ", repairFactoryEfficiencyTotalScore=" + repairFactoryEfficiencyTotalScore +
                    ", repairFactoryEfficiencyAvgScore=" + repairFactoryEfficiencyAvgScore +
                    ", repairFactoryEfficiencyNum=" + repairFactoryEfficiencyNum +
                    ", repairFactoryQualityTotalScore=" + repairFactoryQualityTotalScore +
                    ", repairFactoryQualityAvgScore=" + repairFactoryQualityAvgScore +
                    ", repairFactoryQualityNum=" + repairFactoryQualityNum +
                    ", repairFactoryIsdelete=" + repairFactoryIsdelete +
                    ", repairFactoryInfoCreateTime='" + repairFactoryInfoCreateTime + '\'' +
                    ", repairFactoryCreator='" + repairFactoryCreator + '\'' +
                    ", distance=" + distance +
                    ", userphone='" + userphone + '\'' +
                    '}';
        }
    }
}
