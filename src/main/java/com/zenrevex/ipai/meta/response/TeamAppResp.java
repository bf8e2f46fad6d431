/*
 * Wraps a Payload that combines a list of bean-package Member records with four team-wide numbers.
 * Each value is a plain field with a getter and setter, and nothing is computed from the members
 * list.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.Member;

import java.util.List;

/**
 *  获取拍摄团队列表
 */
public class TeamAppResp extends ResponseBase {

    private Payload payload;
    public Payload getPayload() {
        return payload;
    }
    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public static class Payload{

        /**
         * This is com.zenrevex.ipai.meta.bean.Member, not the nested Member of
         * GetWorkOrderDetailResp; the list is returned uncopied.
         */
        private List<Member> members;
        /**
         * All four numbers are primitives, so a missing value reads 0 or 0.0 and looks the same as
         * a real zero.
         */
        private int createDays; //注册时间
        private float fraction; //综合评分
        private float teamOffer; //报价
        private int orderCount; //单数

        public int getCreateDays() {
            return createDays;
        }

        public float getFraction() {
            return fraction;
        }

        public List<Member> getMembers() {
            return members;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public float getTeamOffer() {
            return teamOffer;
        }

        public void setCreateDays(int createDays) {
            this.createDays = createDays;
        }

        public void setFraction(float fraction) {
            this.fraction = fraction;
        }

        public void setMembers(List<Member> members) {
            this.members = members;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public void setTeamOffer(float teamOffer) {
            this.teamOffer = teamOffer;
        }
    }

}
