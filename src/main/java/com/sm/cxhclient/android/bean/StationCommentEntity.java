/*
 * A review of a fuel station or maintenance shop: reviewer avatar and nickname, time, text and an
 * optional score. It extends PagingEntity of itself, so one class describes both a page of reviews
 * and each review.
 */
package com.sm.cxhclient.android.bean;

/**
 * 加油站、维保店评论
 **/
public class StationCommentEntity extends PagingEntity<StationCommentEntity> {
    private String headImage;
    private String nickName;
    /**
     * Review time kept as a long.
     */
    private long createDate;
    private String commonContent;
    /**
     * Integer so that a review without a score holds null; unboxing that null into an int throws.
     */
    private Integer score;//评分

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getCommonContent() {
        return commonContent;
    }

    public void setCommonContent(String commonContent) {
        this.commonContent = commonContent;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
