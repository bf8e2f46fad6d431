/*
 * Bean for an annunciation with its poster, chosen team snapshot, dates and counters. The getters
 * cap the visit and collect counts at 999 and turn numeric create, start and end times into
 * yyyy/MM/dd text on first read. The setters store values unchanged.
 */
package com.zenrevex.ipai.meta.bean;

import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.StringUtils;

public class Annunciation {
    private TeamSnapshot choice;
    private int collectCount;
    private String content;
    private String createTime;
    private String endTime;
    private String fromTo;
    private int id;
    private boolean isTop;
    /**
     * These boxed Integer fields stay null when no value was set, so callers must check them
     * before unboxing.
     */
    private Integer itemCount;
    private String location;
    private Integer locationId;
    private Integer orderLevel;
    private String startTime;
    private String state;
    private String title;
    private User user;
    private int visitCount;

    public TeamSnapshot getChoice() {
        return choice;
    }

    /**
     * Only the returned value is capped and the stored count is untouched: 1500 reads as 999, and
     * 42 reads as 42.
     */
    public int getCollectCount() {
        return collectCount > 999 ? 999 : collectCount;
    }

    public String getContent() {
        return content;
    }

    /**
     * The same lazy conversion applies to all three dates. A numeric string is formatted and
     * written back into the field, so later reads see the text form. Null, empty or non-numeric
     * values pass through unchanged.
     */
    public String getCreateTime() {
        if (StringUtils.isNotEmpty(createTime) && StringUtils.isNumeric(createTime)) {
            createTime = DateUtil.convertDate(Long.parseLong(createTime), "yyyy/MM/dd");
        }
        return createTime;
    }

    public String getEndTime() {
        if (StringUtils.isNotEmpty(endTime) && StringUtils.isNumeric(endTime)) {
            endTime = DateUtil.convertDate(Long.parseLong(endTime), "yyyy/MM/dd");
        }
        return endTime;
    }

    public String getFromTo() {
        return fromTo;
    }

    public int getId() {
        return id;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public String getLocation() {
        return location;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public Integer getOrderLevel() {
        return orderLevel;
    }

    public String getStartTime() {
        if (StringUtils.isNotEmpty(startTime) && StringUtils.isNumeric(startTime)) {
            startTime = DateUtil.convertDate(Long.parseLong(startTime), "yyyy/MM/dd");
        }
        return startTime;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public User getUser() {
        return user;
    }

    /**
     * Capped like getCollectCount: any stored value above 999 reads as 999.
     */
    public int getVisitCount() {
        return visitCount > 999 ? 999 : visitCount;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setChoice(TeamSnapshot choice) {
        this.choice = choice;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFromTo(String fromTo) {
        this.fromTo = fromTo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public void setOrderLevel(Integer orderLevel) {
        this.orderLevel = orderLevel;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }
}
