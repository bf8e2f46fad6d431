/*
 * Maps notice-detail payloads onto the detail screen's beans: the notice itself, its offer rows,
 * its member rows and the pairs of successfully joined members. Each method allocates new output,
 * and a null or empty source yields an empty bean or list rather than null. toAddSuccessedBeans
 * reads the content's own items together with its type to decide which side of each pair is the
 * team and which is the member.
 */
package com.zenrevex.ipai.market.converter;

import com.braledex.base.common.utils.LogUtil;
import com.zenrevex.ipai.market.bean.MemberAddSuccessedBean;
import com.zenrevex.ipai.market.bean.MemberBean;
import com.zenrevex.ipai.market.bean.NoticeDetailBean;
import com.zenrevex.ipai.market.bean.NoticeDetailOfferBean;
import com.zenrevex.ipai.meta.bean.AnnunciateItem;
import com.zenrevex.ipai.meta.bean.NoticeDetailContent;

import java.util.ArrayList;
import java.util.List;

public class NoticeMapper {
    /**
     * With null content the result is a new bean whose fields keep their defaults, not null. The
     * user name fills both the from-to and the real-name fields.
     */
    public static NoticeDetailBean toNoticeDetailBean(NoticeDetailContent content) {
        NoticeDetailBean bean = new NoticeDetailBean();

        if (null != content) {
            bean.setId(content.getId());
            bean.setHeaderUrl(content.getHeadUrl());
            bean.setCollectCount(content.getCollectCount());
            bean.setCollect(content.isCollect());
            bean.setContent(content.getContent());
            bean.setCreateTime(content.getCreateTime());
            bean.setEndTime(content.getEndTime());
            bean.setFreeTeamCount(content.getFreeTeamCount());
            bean.setFromTo(content.getUserName());
            bean.setLocation(content.getLocationName());
            bean.setOfferAvg(content.getOfferAvg());
            bean.setOfferCount(content.getOfferCount());
            bean.setRealName(content.getUserName());
            bean.setStartTime(content.getStartTime());
            bean.setState(content.getState());
            bean.setTitle(content.getTitle());
            bean.setVisitCount(content.getVisitCount());
            bean.setInterestCount(content.getInterestCount());
            bean.setSelf(content.isMy());
            bean.setType(content.getType());
            bean.setInterest(content.isInterest());
            bean.setParticipation(content.isParticipation());
            bean.setMember(content.isMember());
            bean.setAdd(content.isAdd());
            bean.setApply(content.isApply());
            bean.setJobs(content.getJobs());
            bean.setMyItems(content.getMyItems());
            bean.setZenrevexId(content.getZenrevexId());
        }
        return bean;
    }

    /**
     * Creates one offer bean per item in input order. A null element would throw, since its fields
     * are read without a check.
     */
    public static List<NoticeDetailOfferBean> toOfferBeans(List<AnnunciateItem> latestItems) {
        List<NoticeDetailOfferBean> noticeDetailOfferBeanList = new ArrayList<>();
        if (null != latestItems && !latestItems.isEmpty()) {
            for (AnnunciateItem item : latestItems) {
                NoticeDetailOfferBean bean = new NoticeDetailOfferBean();

                bean.setAdd(item.isAdd());
                bean.setCreateTime(item.getCreateTime());
                bean.setHeadUrl(item.getHeadUrl());
                bean.setId(item.getId());
                bean.setInterest(item.isInterest());
                bean.setJob(item.getJob());
                bean.setMemberCount(item.getMemberCount());
                bean.setName(item.getName());
                bean.setOffer(item.getOffer());
                bean.setOrderCount(item.getOrderCount());
                bean.setSuccess(item.isSuccess());
                bean.setUserId(item.getUserId());
                noticeDetailOfferBeanList.add(bean);
            }
        }
        return noticeDetailOfferBeanList;
    }

    /**
     * memberState is stamped unchanged on every bean, so all rows from one call share it. The
     * invited flag is taken from the item's interest flag.
     */
    public static List<MemberBean> toMemberBeans(List<AnnunciateItem> latestItems, String memberState) {
        List<MemberBean> memberBeanList = new ArrayList<>();

        if (null != latestItems && !latestItems.isEmpty()) {
            for (AnnunciateItem item : latestItems) {
                MemberBean bean = new MemberBean();
                bean.setName(item.getName());
                bean.setHeaderUrl(item.getHeadUrl());
                bean.setIsAdd(item.isAdd());
                bean.setIsInvited(item.isInterest());
                bean.setJob(item.getJob());
                bean.setId(item.getId());
                bean.setPersonal_team(memberState);
                bean.setSuccess(item.isSuccess());
                bean.setUserId(item.getUserId());
                memberBeanList.add(bean);
            }
        }
        return memberBeanList;
    }

    /**
     * Produces one entry per element of content.getMyItems(). The result is empty when content is
     * null or the item list is null or empty.
     */
    public static List<MemberAddSuccessedBean> toAddSuccessedBeans(NoticeDetailContent content) {
        List<MemberAddSuccessedBean> addSuccessedList = new ArrayList<>();
        if (null != content && null != content.getMyItems() && !content.getMyItems().isEmpty()) {
            // A single owner bean is built once and placed in every entry, so a change made
            // through one entry shows in all of them.
            MemberBean myMember = new MemberBean();
            myMember.setHeaderUrl(content.getHeadUrl());
            myMember.setId(content.getId());
            // Only "team" notices give the owner a job, which is the first element of getJobs().
            // For other types the owner's job stays unset.
            if ("team".equals(content.getType()) && null != content.getJobs() && !content.getJobs().isEmpty()) {
                myMember.setJob(content.getJobs().get(0));
            }
            for (int i = 0; i < content.getMyItems().size(); i++) {
                AnnunciateItem item = content.getMyItems().get(i);
                MemberBean theirMember = new MemberBean();
                theirMember.setJob(item.getJob());
                theirMember.setHeaderUrl(item.getHeadUrl());
                theirMember.setId(item.getId());
                theirMember.setSuccess(item.isSuccess());
                theirMember.setType("add");

                MemberAddSuccessedBean addSuccessed = new MemberAddSuccessedBean();

                // Example: for a "personal" notice with two items, both entries hold the owner as
                // team and each item as member. A "team" notice swaps these roles, putting each
                // item as team and the owner as member.
                if ("personal".equals(content.getType())) {
                    myMember.setName(content.getUserName());
                    addSuccessed.setTeam(myMember);
                    theirMember.setName(item.getName());
                    addSuccessed.setMember(theirMember);
                } else if ("team".equals(content.getType())) {
                    theirMember.setName(item.getName());
                    addSuccessed.setTeam(theirMember);
                    myMember.setName(content.getUserName());
                    addSuccessed.setMember(myMember);
                } else {
                    LogUtil.error("NoticeDetailModel", "通告类型有错");
                }
                addSuccessedList.add(addSuccessed);
            }
        }
        return addSuccessedList;
    }
}
