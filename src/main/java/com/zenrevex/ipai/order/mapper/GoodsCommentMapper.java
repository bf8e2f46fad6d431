/*
 * Maps a shopping-comment response to GoodsCommentBean entries and turns a numeric grade into a
 * text label. It also builds three identical hard-coded comment beans. comments uses gradeText for
 * its label whenever it sets a grade.
 */
package com.zenrevex.ipai.order.mapper;

import com.zenrevex.ipai.meta.response.GetShoppingCommentResp;
import com.zenrevex.ipai.order.bean.GoodsCommentBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentMapper {
    /**
     * Each of the bands [0,1), [1,2), [2,3) and [3,4) gets its own label. Null, negative values, 4
     * and above, and NaN all fall through to the initial label. For example, 3.5 lands in the
     * fourth band, while 4 and 5 both get the initial label.
     */
    public static String gradeText(Float grade) {
        String result = "太棒了";
        if (grade != null) {
            if (grade >= 0 && grade < 1) {
                result = "极差";
            } else if (grade >= 1 && grade < 2) {
                result = "还好";
            } else if (grade >= 2 && grade < 3) {
                result = "一般";
            } else if (grade >= 3 && grade < 4) {
                result = "很好";
            }
        }
        return result;
    }

    public static List<GoodsCommentBean> sampleComments() {
        List<GoodsCommentBean> comments = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            GoodsCommentBean bean = new GoodsCommentBean();
            bean.setComment("东西不错啊！必须好评，良心商家");
            bean.setIsEditComment(true);
            bean.setGrade(4f);
            bean.setGradeStr("太棒了");
            bean.setName("吃狗肉你们立刻三闾大夫");
            comments.add(bean);
        }

        return comments;
    }

    public static List<GoodsCommentBean> comments(GetShoppingCommentResp resp, String from) {
        List<GoodsCommentBean> beans = new ArrayList<>();

        if (resp == null || resp.getPayload() == null || resp.getPayload().getItems() == null) {
            return beans;
        }

        for (int i = 0; i < resp.getPayload().getItems().size(); i++) {
            GetShoppingCommentResp.Comment.Item item = resp.getPayload().getItems().get(i);

            GoodsCommentBean bean = new GoodsCommentBean();
            bean.setComment(item.getContent());
            bean.setIsEditComment(false);
            // from picks the grade source. "look" uses the item's fraction, and "make" fixes the
            // grade at 5, which gives the default label. Any other value, including null, leaves
            // both grade and label unset.
            if ("look".equals(from)) {
                bean.setGrade(item.getFraction());
                bean.setGradeStr(gradeText(item.getFraction()));
            } else if ("make".equals(from)) {
                bean.setGrade(5f);
                bean.setGradeStr(gradeText(5f));
            }
            bean.setName(item.getName());
            bean.setIconUrl(item.getSmallImgUrl());
            bean.setId(item.getId());

            beans.add(bean);
        }

        return beans;
    }
}
