/*
 * Turns server notice records into list-row beans and can tag each row with status badges.
 * toNoticeList and toNoticeListWithStatus both pass every input through toNoticeListBean, which
 * copies fields one to one. The status variant also calls buildStatusMap and marks a row as
 * related to the current user when at least one badge applies. Badge text colors are looked up
 * through BaseApplication.getAppContext() on every call.
 */
package com.zenrevex.ipai.market.converter;

import com.braledex.base.BaseApplication;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.market.bean.NoticeListBean;
import com.zenrevex.ipai.market.bean.NoticeStatusBean;
import com.zenrevex.ipai.meta.bean.NoticeContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeConverter {
    /**
     * Reads fields without any check, so a null element in an input list throws
     * NullPointerException. Both the attention flag and the interest flag take the record's
     * isInterest value.
     */
    private static NoticeListBean toNoticeListBean(NoticeContent noticeContent) {
        NoticeListBean notice = new NoticeListBean();
        notice.setId(noticeContent.getId());
        notice.setIsCollected(noticeContent.isCollect());
        notice.setCollectCount(noticeContent.getCollectCount());
        notice.setContent(noticeContent.getContent());
        notice.setCreateTime(noticeContent.getCreateTime());
        notice.setFromTo(noticeContent.getUserName());
        notice.setLocation(noticeContent.getLocationName());
        notice.setState(noticeContent.getState());
        notice.setTitle(noticeContent.getTitle());
        notice.setVisitCount(noticeContent.getVisitCount());
        notice.setUserName(noticeContent.getUserName());
        notice.setUserHeaderUrl(noticeContent.getHeadUrl());
        notice.setIsMine(noticeContent.isMy());
        notice.setType(noticeContent.getType());
        notice.setAttentionCount(noticeContent.getInterestCount());
        notice.setIsAttented(noticeContent.isInterest());

        notice.setOffer(noticeContent.isOffer());
        notice.setInterest(noticeContent.isInterest());
        notice.setApply(noticeContent.isApply());
        notice.setAdd(noticeContent.isAdd());

        notice.setLatestItems(noticeContent.getLatestItems());
        return notice;
    }

    /**
     * Returns a new list in input order that is empty when the input is null or empty, so callers
     * never get null.
     */
    public static List<NoticeListBean> toNoticeList(List<NoticeContent> noticeContentList) {
        List<NoticeListBean> noticeList = new ArrayList<>();
        if (null != noticeContentList && !noticeContentList.isEmpty()) {
            for (NoticeContent noticeContent : noticeContentList) {
                NoticeListBean notice = toNoticeListBean(noticeContent);
                noticeList.add(notice);
            }
        }
        return noticeList;
    }

    /**
     * Walks the input the same way as toNoticeList, but each row also gets a status map. Example:
     * a "team" notice with isApply and isInterest true, state "FINISHED" and isMy false gets the
     * keys "team", "interest" and "successParter", so its map has three entries and the row is
     * flagged as related. A "filming" notice with no flags and another state gets an empty map,
     * and its related flag keeps the bean's default.
     */
    public static List<NoticeListBean> toNoticeListWithStatus(List<NoticeContent> noticeContentList) {
        List<NoticeListBean> noticeList = new ArrayList<>();
        if (null != noticeContentList && !noticeContentList.isEmpty()) {
            for (NoticeContent noticeContent : noticeContentList) {
                NoticeListBean notice = toNoticeListBean(noticeContent);
                if (null != notice) {
                    notice.setStatusMap(buildStatusMap(noticeContent));

                    // isMyRelated is only ever set to true here and is never set back to false.
                    if (!notice.getStatusMap().isEmpty()) {
                        notice.setIsMyRelated(true);
                    }
                    noticeList.add(notice);
                }
            }
        }
        return noticeList;
    }

    /**
     * Builds badges keyed by their type string. Each rule is tested on its own, so several badges
     * can apply at once, and HashMap gives no fixed iteration order. The "my" badge applies to any
     * type. Collect, offer and the "successUser" finished badge apply only to "filming". Interest
     * and the "successParter" finished badge cover every other type, including a null type,
     * because "filming".equals(null) is false.
     */
    private static Map<String, NoticeStatusBean> buildStatusMap(NoticeContent noticeContent) {
        Map<String, NoticeStatusBean> NoticeStatusBeanMap = new HashMap<>();

        // Every badge bean sets isTrue to true, a label, a text color, a background drawable, an
        // icon drawable and a type equal to its map key.
        if (noticeContent.isMy()) {
            NoticeStatusBean myNoticeBean = new NoticeStatusBean();
            myNoticeBean.setIsTrue(true);
            myNoticeBean.setName("我发布的");
            myNoticeBean.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.white));
            myNoticeBean.setTextBackgroupId(R.drawable.notice_mine_release_bg);
            myNoticeBean.setIconBackgroup(R.drawable.notice_mine_release_icon);
            myNoticeBean.setType("my");
            NoticeStatusBeanMap.put("my", myNoticeBean);
        }

        if ("filming".equals(noticeContent.getType()) && noticeContent.isCollect()) {
            NoticeStatusBean collectedBean = new NoticeStatusBean();
            collectedBean.setIsTrue(true);
            collectedBean.setName("我的收藏");
            collectedBean.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.lable_text_color));
            collectedBean.setTextBackgroupId(R.drawable.notice_mine_collected_bg);
            collectedBean.setIconBackgroup(R.drawable.notice_mine_collected_icon);
            collectedBean.setType("collect");
            NoticeStatusBeanMap.put("collect", collectedBean);
        }

        if ("filming".equals(noticeContent.getType()) && noticeContent.isOffer()) {
            NoticeStatusBean offerBean = new NoticeStatusBean();
            offerBean.setIsTrue(true);
            offerBean.setName("我已报价");
            offerBean.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.content_text_color));
            offerBean.setTextBackgroupId(R.drawable.notice_mine_offer_bg);
            offerBean.setIconBackgroup(R.drawable.notice_mine_offer_icon);
            offerBean.setType("offer");
            NoticeStatusBeanMap.put("offer", offerBean);
        }

        // The "team" and "personal" apply badges both read isApply, and the notice type decides
        // which label and key are used.
        if ("team".equals(noticeContent.getType()) && noticeContent.isApply()) {
            NoticeStatusBean applyBean = new NoticeStatusBean();
            applyBean.setIsTrue(true);
            applyBean.setName("邀Ta加入");
            applyBean.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.red3));
            applyBean.setTextBackgroupId(R.drawable.notice_mine_add_bg);
            applyBean.setIconBackgroup(R.drawable.notice_mine_add_icon);
            applyBean.setType("team");
            NoticeStatusBeanMap.put("team", applyBean);
        }

        if (!"filming".equals(noticeContent.getType()) && noticeContent.isInterest()) {
            NoticeStatusBean interestBean = new NoticeStatusBean();
            interestBean.setIsTrue(true);
            interestBean.setName("我感兴趣");
            interestBean.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.green));
            interestBean.setTextBackgroupId(R.drawable.notice_mine_interest_bg);
            interestBean.setIconBackgroup(R.drawable.notice_mine_interest_icon);
            interestBean.setType("interest");
            NoticeStatusBeanMap.put("interest", interestBean);
        }

        if ("personal".equals(noticeContent.getType()) && noticeContent.isApply()) {
            NoticeStatusBean personal = new NoticeStatusBean();
            personal.setIsTrue(true);
            personal.setName("申请加入");
            personal.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.brown));
            personal.setTextBackgroupId(R.drawable.notice_mine_apply_bg);
            personal.setIconBackgroup(R.drawable.notice_mine_apply_icon);
            personal.setType("personal");
            NoticeStatusBeanMap.put("personal", personal);
        }

        // The two finished badges share the same background and icon drawables and differ only in
        // label, color and key. At most one of them can apply to a given notice, since one needs
        // "filming" and the other needs any other type.
        if ("filming".equals(noticeContent.getType()) && "FINISHED".equals(noticeContent.getState())) {
            NoticeStatusBean successMember = new NoticeStatusBean();
            successMember.setIsTrue(true);
            successMember.setName("预约成功");
            successMember.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.content_text_color));
            successMember.setTextBackgroupId(R.drawable.notice_order_succeed_bg_2);
            successMember.setIconBackgroup(R.drawable.notice_order_succeed_icon);
            successMember.setType("successUser");
            NoticeStatusBeanMap.put("successUser", successMember);
        }

        if (!"filming".equals(noticeContent.getType()) && "FINISHED".equals(noticeContent.getState())) {
            NoticeStatusBean successParter = new NoticeStatusBean();
            successParter.setIsTrue(true);
            successParter.setName("组队成功");
            successParter.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_d0b298));
            successParter.setTextBackgroupId(R.drawable.notice_order_succeed_bg_2);
            successParter.setIconBackgroup(R.drawable.notice_order_succeed_icon);
            successParter.setType("successParter");
            NoticeStatusBeanMap.put("successParter", successParter);
        }

        return NoticeStatusBeanMap;
    }
}
