/*
 * Serializable data bean for one entry of an annunciation, read and written through plain
 * accessors; of all its values, only the creation time is transformed on read.
 */
package com.zenrevex.ipai.meta.bean;

import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.StringUtils;

import java.io.Serializable;

public class AnnunciateItem implements Serializable {
    private boolean add;
    private String createTime;
    private String headUrl;
    private int id;
    private boolean interest;
    private String job;
    private int memberCount;
    private String name;
    private float offer;
    private int orderCount;
    private boolean success;
    private int userId;

    /**
     * Converts a numeric createTime to text with the pattern shown and stores the result back in
     * the field. The formatted text is no longer numeric, so later calls return it unchanged. A
     * null, empty or non-numeric value is returned as is. Because the field is overwritten,
     * setCreateTime followed by getCreateTime returns the formatted form, not the raw value.
     */
    public String getCreateTime() {
        if (StringUtils.isNotEmpty(createTime) && StringUtils.isNumeric(createTime)) {
            createTime = DateUtil.convertDate(Long.parseLong(createTime), "yyyy-MM-dd HH:ss");
        }
        return createTime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getId() {
        return id;
    }

    public String getJob() {
        return job;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getName() {
        return name;
    }

    public float getOffer() {
        return offer;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isAdd() {
        return add;
    }

    public boolean isInterest() {
        return interest;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterest(boolean interest) {
        this.interest = interest;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffer(float offer) {
        this.offer = offer;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
