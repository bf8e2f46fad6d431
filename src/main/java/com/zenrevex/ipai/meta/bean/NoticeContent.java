/*
 * Carries a notice's content together with the viewer-specific flags and counters shown with it,
 * plus lists of jobs, latest applied items and the viewer's own items. Three time fields arrive as
 * numeric strings and their getters format them lazily. The create time becomes a descriptive time
 * text, and the start and end times become yyyy/MM/dd dates. Each conversion overwrites its field,
 * so the first getter call changes what later calls and any other reader see. NoticeDetailContent
 * extends this type and inherits the same behavior.
 */
package com.zenrevex.ipai.meta.bean;

import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.market.bean.ApplyAddItemBean;

import java.util.List;

public class NoticeContent {
    private boolean add;
    private boolean apply;
    private boolean collect;
    private int collectCount;
    private String content;
    /**
     * Holds the raw numeric text from setCreateTime until getCreateTime first runs, and the
     * description text that replaced it after that.
     */
    private String createTime;
    private String endTime;
    private String headUrl;
    private int id;
    private boolean interest;
    private int interestCount;
    private String zenrevexId;
    private List<String> jobs;
    /**
     * These items use ApplyAddItemBean from the market package, while myItems holds AnnunciateItem
     * entries. The two lists are set and read independently.
     */
    private List<ApplyAddItemBean> latestItems;
    private String locationName;
    private boolean member;
    private boolean my;
    private List<AnnunciateItem> myItems;
    private boolean offer;
    private boolean participation;
    private String startTime;
    private String state;
    private String title;
    private String type;
    private String userName;
    /**
     * The counters are plain ints taken as set. Nothing here keeps them in step with the boolean
     * flags such as collect or interest.
     */
    private int visitCount;

    public int getCollectCount() {
        return this.collectCount;
    }

    public String getContent() {
        return this.content;
    }

    public String getCreateTime() {
        // Unlike the start and end times, the create time is converted by
        // DateUtil.getDescriptionTimeFromTimestamp rather than by a fixed pattern. The converted
        // text is stored in place of the number, so the description reflects the moment of that
        // call. Later calls cannot recompute it, because the number is gone.
        if (StringUtils.isNotEmpty(this.createTime) && StringUtils.isNumeric(this.createTime)) {
            this.createTime = DateUtil.getDescriptionTimeFromTimestamp(Long.parseLong(this.createTime));
        }
        return this.createTime;
    }

    public String getEndTime() {
        // Null, empty or non-numeric end times are returned as stored. A numeric one is parsed as
        // a long, formatted with yyyy/MM/dd and written back. A digit string beyond long range
        // makes Long.parseLong throw NumberFormatException.
        if (StringUtils.isNotEmpty(this.endTime) && StringUtils.isNumeric(this.endTime)) {
            this.endTime = DateUtil.convertDate(Long.parseLong(this.endTime), "yyyy/MM/dd");
        }
        return this.endTime;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public int getId() {
        return this.id;
    }

    public int getInterestCount() {
        return this.interestCount;
    }

    public String getZenrevexId() {
        return this.zenrevexId;
    }

    public List<String> getJobs() {
        return this.jobs;
    }

    public List<ApplyAddItemBean> getLatestItems() {
        return this.latestItems;
    }

    public String getLocationName() {
        return this.locationName;
    }

    public List<AnnunciateItem> getMyItems() {
        return this.myItems;
    }

    public String getStartTime() {
        // Follows the same one-time conversion and pattern as getEndTime, so both dates render
        // alike.
        if (StringUtils.isNotEmpty(this.startTime) && StringUtils.isNumeric(this.startTime)) {
            this.startTime = DateUtil.convertDate(Long.parseLong(this.startTime), "yyyy/MM/dd");
        }
        return this.startTime;
    }

    public String getState() {
        return this.state;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getUserName() {
        return this.userName;
    }

    public int getVisitCount() {
        return this.visitCount;
    }

    public boolean isAdd() {
        return this.add;
    }

    public boolean isApply() {
        return this.apply;
    }

    public boolean isCollect() {
        return this.collect;
    }

    public boolean isInterest() {
        return this.interest;
    }

    public boolean isMember() {
        return this.member;
    }

    public boolean isMy() {
        return this.my;
    }

    public boolean isOffer() {
        return this.offer;
    }

    public boolean isParticipation() {
        return this.participation;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Setting a new numeric string replaces any earlier description, and the next getCreateTime
     * call converts it again.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public void setInterestCount(int interestCount) {
        this.interestCount = interestCount;
    }

    public void setZenrevexId(String zenrevexId) {
        this.zenrevexId = zenrevexId;
    }

    public void setJobs(List<String> jobs) {
        this.jobs = jobs;
    }

    public void setLatestItems(List<ApplyAddItemBean> latestItems) {
        this.latestItems = latestItems;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public void setMy(boolean my) {
        this.my = my;
    }

    public void setMyItems(List<AnnunciateItem> myItems) {
        this.myItems = myItems;
    }

    public void setOffer(boolean offer) {
        this.offer = offer;
    }

    public void setParticipation(boolean participation) {
        this.participation = participation;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }
}
