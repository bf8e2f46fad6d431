/*
 * Serializable snapshot of one notice: text fields, the creator's name and avatar, times and
 * location as plain strings, counters, the asked-for jobs, the viewer's own items, and flags for
 * the viewer's relation to the notice. It only stores values; nothing is computed or validated, so
 * every getter returns exactly what was last set. Implementing Serializable lets the whole object
 * be passed as a Serializable extra between screens.
 */
package com.zenrevex.ipai.market.bean;

import com.zenrevex.ipai.meta.bean.AnnunciateItem;

import java.io.Serializable;
import java.util.List;

/**
 * Notice detail as shown on the detail screens and handed to the edit screen.
 */
public class NoticeDetailBean implements Serializable {
    /**
     * The int id defaults to 0, so a bean built in code without setId carries id 0.
     */
    private int id;
    private String type;
    private String title;
    private String content;
    private String state;
    private String headerUrl;
    private String realName;
    private String fromTo;
    /**
     * zenrevexId is a String kept apart from the numeric id; nothing in this class links the two.
     */
    private String zenrevexId;
    /**
     * All time values are raw strings; any parsing or formatting of them happens outside this
     * class.
     */
    private String createTime;
    private String startTime;
    private String endTime;
    private String location;
    /**
     * Counters are plain ints that start at 0 and are changed only through their setters.
     */
    private int collectCount;
    private int visitCount;
    private int interestCount;
    private int freeTeamCount;
    private int offerCount;
    /**
     * offerAvg is kept exactly as set; it is not recomputed from offerCount or from any offers
     * here.
     */
    private float offerAvg;
    /**
     * jobs is a list of plain strings, unlike JobBean, which carries a separate key and name.
     */
    private List<String> jobs;
    /**
     * For serialization to succeed, the actual List and every AnnunciateItem in it must be
     * serializable too; otherwise writing the bean throws NotSerializableException.
     */
    private List<AnnunciateItem> myItems;
    /**
     * All boolean flags start false, so a flag that was never set reads as false.
     */
    private boolean collect;
    private boolean interest;
    private boolean self;
    private boolean member;
    private boolean participation;
    private boolean add;
    private boolean apply;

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

    public String getContent() {
        return content;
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

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setFromTo(String fromTo) {
        this.fromTo = fromTo;
    }

    public String getZenrevexId() {
        return zenrevexId;
    }

    public void setZenrevexId(String zenrevexId) {
        this.zenrevexId = zenrevexId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public int getInterestCount() {
        return interestCount;
    }

    public void setInterestCount(int interestCount) {
        this.interestCount = interestCount;
    }

    public int getFreeTeamCount() {
        return freeTeamCount;
    }

    public void setFreeTeamCount(int freeTeamCount) {
        this.freeTeamCount = freeTeamCount;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public float getOfferAvg() {
        return offerAvg;
    }

    public void setOfferAvg(float offerAvg) {
        this.offerAvg = offerAvg;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean's jobs.
     */
    public List<String> getJobs() {
        return jobs;
    }

    public void setJobs(List<String> jobs) {
        this.jobs = jobs;
    }

    /**
     * Returns the stored list itself, so edits by a caller show up in this bean; null until
     * setMyItems runs.
     */
    public List<AnnunciateItem> getMyItems() {
        return myItems;
    }

    public void setMyItems(List<AnnunciateItem> myItems) {
        this.myItems = myItems;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isInterest() {
        return interest;
    }

    public void setInterest(boolean interest) {
        this.interest = interest;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public boolean isParticipation() {
        return participation;
    }

    public void setParticipation(boolean participation) {
        this.participation = participation;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }
}
