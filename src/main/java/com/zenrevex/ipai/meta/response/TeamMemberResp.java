/*
 * Wraps a Payload holding a captain flag, a list of bean-package Member records and a float team
 * offer, each set and read through plain accessors.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.Member;

import java.util.List;

public class TeamMemberResp extends ResponseBase {

    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public static class Payload{

        private boolean isCaptain; // 当前摄影师是否是组长
        private List<Member> members; // 团队成员信息
        private float teamOffer; // 团队平均报价
        public List<Member> getMembers() {
            return members;
        }

        public float getTeamOffer() {
            return teamOffer;
        }

        /**
         * The getter isCaptain and the setter setIsCaptain give different JavaBeans property
         * names, captain and isCaptain, so tools that pair accessors by property name see two
         * properties; the primitive field reads false until set.
         */
        public boolean isCaptain() {
            return isCaptain;
        }

        public void setIsCaptain(boolean isCaptain) {
            this.isCaptain = isCaptain;
        }

        public void setMembers(List<Member> members) {
            this.members = members;
        }

        public void setTeamOffer(float teamOffer) {
            this.teamOffer = teamOffer;
        }
    }
}
