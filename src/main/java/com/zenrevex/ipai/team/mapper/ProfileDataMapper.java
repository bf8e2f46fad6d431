/*
 * Turns profile-related server responses into the beans the profile screens display. User main
 * page payloads become a User, comment responses become CommentBeans and work experience records
 * become WorkExperienceBeans. Each converter returns a new object or list even when its input is
 * null or empty, so callers never receive null from them. The remaining methods build fixed
 * in-memory data of the same types without any server input.
 */
package com.zenrevex.ipai.team.mapper;

import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.meta.bean.ProductItem;
import com.zenrevex.ipai.meta.bean.User;
import com.zenrevex.ipai.meta.bean.WorkExperience;
import com.zenrevex.ipai.meta.response.GetUserCommentResp;
import com.zenrevex.ipai.meta.response.UserMainPageResp;
import com.zenrevex.ipai.team.bean.CommentBean;
import com.zenrevex.ipai.team.bean.WorkExperienceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfileDataMapper {

    /**
     * Builds a fixed User with id 12, one label with an empty name and one working address with an
     * empty name, so each list field holds exactly one item.
     */
    public static User createSampleUser() {
        User user = new User();
        user.setId(12);
        user.setAddress("");
        user.setRealName("");
        user.setWorkingYears("Seven");
        user.setGender("Male");
        user.setWorkingRole("");

        List<User.Lable> labels = new ArrayList<>();
        User.Lable lable = new User.Lable();
        lable.setName("");
        labels.add(lable);
        user.setLabels(labels);

        List<User.WorkingAddr> workingAddrs = new ArrayList<>();

        User.WorkingAddr workingAddr = new User.WorkingAddr();
        workingAddr.setName("");
        workingAddrs.add(workingAddr);
        user.setWorkingAddrs(workingAddrs);

        return user;
    }

    /**
     * Copies the payload's scalar fields onto a new User. A null payload returns a blank User with
     * no field set.
     */
    public static User convertToUser(UserMainPageResp.Payload payload) {
        User user = new User();
        if (payload != null) {
            user.setId(payload.getUserId());
            user.setHeadUrl(payload.getHeadUrl());
            user.setAddress(payload.getAddr());
            user.setRealName(payload.getRealName());
            user.setWorkingYears(payload.getYears());
            user.setGender(payload.getGender());
            user.setWorkingRole(payload.getJob());
            user.setFraction(payload.getFraction());
            user.setParterLv(payload.getParterLv());
            user.setOffer(payload.getOffer());
            user.setZenrevexId(payload.getZenrevexId());
            user.setLocation(payload.getLocation());

            List<User.Lable> labels = new ArrayList<>();
            // Labels are assigned only when the payload has at least one; for a null or empty list
            // the User keeps the bean's own default for labels.
            if (payload.getLabels() != null && !payload.getLabels().isEmpty()) {
                for (String s : payload.getLabels()) {
                    User.Lable lable = new User.Lable();
                    lable.setName(s);
                    labels.add(lable);
                }
                user.setLabels(labels);
            }

            List<User.WorkingAddr> workingAddrs = new ArrayList<>();
            // Addresses arrive as one semicolon-separated string. For example, "A;B" becomes two
            // WorkingAddr entries named A and B. A trailing semicolon adds no entry because split
            // drops trailing empty strings, but a leading one gives an entry with an empty name.
            if (StringUtils.isNotEmpty(payload.getAddrs())) {
                String addr = payload.getAddrs();
                String[] addrArray = addr.split(";");
                if (addrArray != null) {
                    List<String> addrs = Arrays.asList(addrArray);
                    for (String s : addrs) {
                        User.WorkingAddr workingAddr = new User.WorkingAddr();
                        workingAddr.setName(s);
                        workingAddrs.add(workingAddr);
                    }
                }
                // As with labels, working addresses are assigned only for a non-empty address
                // string.
                user.setWorkingAddrs(workingAddrs);
            }
        }

        return user;
    }

    /**
     * Maps each comment in the payload content; a null response, payload or content list yields an
     * empty list.
     */
    public static List<CommentBean> convertToComments(GetUserCommentResp getUserCommentResp) {
        List<CommentBean> comments = new ArrayList<>();

        if (getUserCommentResp != null && getUserCommentResp.getPayload() != null
                && getUserCommentResp.getPayload().getContent() != null) {
            for (GetUserCommentResp.Payload.Comment comment : getUserCommentResp.getPayload().getContent()) {
                CommentBean commentBean = new CommentBean();
                // Null ids are skipped rather than passed on, leaving the bean's own value for
                // that field.
                if (comment.getId() != null) {
                    commentBean.setId(comment.getId());
                }
                if (comment.getOrderId() != null) {
                    commentBean.setOrderId(comment.getOrderId());
                }
                if (comment.getUserId() != null) {
                    commentBean.setUserId(comment.getUserId());
                }
                commentBean.setContent(comment.getContent());
                commentBean.setReleaseUser(comment.getName());
                // Job and member name are joined with a slash, so job "A" and name "B" give "A/B".
                // A null part appears as the text null because of string concatenation.
                commentBean.setCommentUser(comment.getJob() + "/" + comment.getMemberName());
                // Appending "" turns the score into its string form for display.
                commentBean.setGrade(comment.getFraction() + "");
                commentBean.setReleaseTime(DateUtil.convertDate(comment.getCreateTime(), "yyyy-MM-dd"));
                // The order title is always empty here, because this mapper reads no title from
                // the response.
                commentBean.setOrderTitle("");

                comments.add(commentBean);
            }
        }

        return comments;
    }

    /**
     * Maps each record one-to-one and in order. The record's content becomes the role, and its add
     * and delete times become the start and end times. A null or empty input yields an empty list.
     */
    public static List<WorkExperienceBean> convertToWorkExperiences(List<WorkExperience> workExperiences) {
        List<WorkExperienceBean> list = new ArrayList<>();

        if (workExperiences != null && !workExperiences.isEmpty()) {
            WorkExperience workExperience;
            WorkExperienceBean bean;
            for (int i = 0; i < workExperiences.size(); i++) {
                workExperience = workExperiences.get(i);
                bean = new WorkExperienceBean();
                bean.setId(workExperience.getId());
                bean.setStartTime(workExperience.getAddTime());
                bean.setEndTime(workExperience.getDelTime());
                bean.setWorkDays(workExperience.getDays());
                bean.setRole(workExperience.getContent());
                bean.setSuccessOrderNum(workExperience.getOrderCount());
                bean.setHeaderUrl(workExperience.getHeadUrl());

                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Eight fixed comments with ids 0 to 7; the loop index is appended to the content, release
     * time and order title so that the entries differ.
     */
    public static List<CommentBean> createSampleComments() {
        List<CommentBean> comments = new ArrayList<>();

        for (int i = 0; i < 8; i++) {
            CommentBean comment = new CommentBean();
            comment.setId(i);
            comment.setContent("这个报价太贵了阿斯蒂芬，TMD " + i);
            comment.setReleaseUser("");
            comment.setCommentUser("助理和/摄影助理");
            comment.setGrade("");
            comment.setReleaseTime("" + i);
            comment.setOrderTitle("【三亚】三亚拍摄一天" + i);

            comments.add(comment);
        }

        return comments;
    }

    /**
     * Five fixed experiences with ids 0 to 4 and successful order counts of 2 to 6, each the index
     * plus 2.
     */
    public static List<WorkExperienceBean> createSampleWorkExperiences() {
        List<WorkExperienceBean> experiences = new ArrayList<>();

        for (int i = 0; i < 5; i++) {
            WorkExperienceBean experience = new WorkExperienceBean();
            experience.setId(i);
            experience.setStartTime("" + i);
            experience.setEndTime("" + i);
            experience.setWorkDays("");
            experience.setRole("任职假装牛逼的队长" + i);
            experience.setSuccessOrderNum(i + 2);

            experiences.add(experience);
        }

        return experiences;
    }

    /**
     * Twelve products with ids 0 to 11 and empty image URLs; only the description changes, holding
     * the index as text.
     */
    public static List<ProductItem> createSampleProducts() {
        List<ProductItem> products = new ArrayList<>();

        for (int i = 0; i < 12; i++) {
            ProductItem productItem = new ProductItem();
            productItem.setId(i);
            productItem.setImgUrl("");
            productItem.setDescription("" + i);

            products.add(productItem);
        }

        return products;
    }
}
