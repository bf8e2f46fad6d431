/*
 * Represents one row of a notice list: the notice's text, state, time and location strings, its
 * author's name and avatar, counters, the viewer's relation flags, a short list of latest
 * applicants, and a map of status badges keyed by badge type. The map lets a row look up one badge
 * by its type string instead of scanning a list. Nothing here is computed; each value is held as
 * set.
 */
package com.zenrevex.ipai.market.bean;

import java.util.List;
import java.util.Map;

/**
 * A notice as shown in the notice lists, with its status badges keyed by badge type.
 */
public class NoticeListBean {
    /**
     * Defaults to 0 until setId runs.
     */
    private int id;
    private String type;
    private String title;
    private String content;
    private String state;
    private String createTime;
    private String fromTo;
    private String location;
    private String userName;
    private String userHeaderUrl;
    private int collectCount;
    private int visitCount;
    /**
     * attentionCount is a counter of its own, kept apart from collectCount and visitCount; all
     * three start at 0.
     */
    private int attentionCount;
    /**
     * collected, attented, mine and myRelated use setters named setIsX, while offer, interest,
     * apply and add use plain setX.
     */
    private boolean collected;
    private boolean attented;
    private boolean mine;
    private boolean myRelated;
    private boolean offer;
    private boolean interest;
    private boolean apply;
    private boolean add;
    /**
     * Holds ApplyAddItemBean entries, each of which exposes only an avatar URL.
     */
    private List<ApplyAddItemBean> latestItems;
    /**
     * Keys are badge type strings; Map.get returns null for a type that has no entry, so a lookup
     * must allow for a missing badge.
     */
    private Map<String, NoticeStatusBean> statusMap;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFromTo(String fromTo) {
        this.fromTo = fromTo;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeaderUrl() {
        return userHeaderUrl;
    }

    public void setUserHeaderUrl(String userHeaderUrl) {
        this.userHeaderUrl = userHeaderUrl;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setIsCollected(boolean collected) {
        this.collected = collected;
    }

    public boolean isAttented() {
        return attented;
    }

    public void setIsAttented(boolean attented) {
        this.attented = attented;
    }

    public boolean isMine() {
        return mine;
    }

    public void setIsMine(boolean mine) {
        this.mine = mine;
    }

    public boolean isMyRelated() {
        return myRelated;
    }

    public void setIsMyRelated(boolean myRelated) {
        this.myRelated = myRelated;
    }

    public void setOffer(boolean offer) {
        this.offer = offer;
    }

    public void setInterest(boolean interest) {
        this.interest = interest;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    /**
     * Returns the stored list itself; it stays null until setLatestItems is called.
     */
    public List<ApplyAddItemBean> getLatestItems() {
        return latestItems;
    }

    public void setLatestItems(List<ApplyAddItemBean> latestItems) {
        this.latestItems = latestItems;
    }

    /**
     * Returns the stored map itself, so a caller's changes affect this bean; null until set.
     */
    public Map<String, NoticeStatusBean> getStatusMap() {
        return statusMap;
    }

    public void setStatusMap(Map<String, NoticeStatusBean> statusMap) {
        this.statusMap = statusMap;
    }
}
