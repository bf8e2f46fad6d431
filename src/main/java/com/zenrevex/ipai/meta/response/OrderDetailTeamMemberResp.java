/*
 * Wraps a Payload that pairs an order's team-member snapshots with guest records. Payload keeps
 * exactly two guest slots as separate fields and the members as a list, all plain references set
 * and read through accessors.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.PhotographyOrderGuest;
import com.zenrevex.ipai.meta.bean.TeamMemberSnapshot;

import java.util.List;

/**
 *  获取订单团队成员信息
 */
public class OrderDetailTeamMemberResp extends ResponseBase {


    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public static class Payload { // 获取订单团队成员信息Response

        /**
         * Two fixed fields rather than a list, so there is no slot for a third guest, and an
         * absent guest is simply null.
         */
        private PhotographyOrderGuest guest1; // 路人1信息
        private PhotographyOrderGuest guest2; // 路人2信息
        /**
         * The field and its accessors share the spelling teamMemberShapshot, which is the property
         * name any accessor-based mapping sees; the list is returned uncopied.
         */
        private List<TeamMemberSnapshot> teamMemberShapshot; // 团队成员信息


        public PhotographyOrderGuest getGuest1() {
            return guest1;
        }

        public PhotographyOrderGuest getGuest2() {
            return guest2;
        }

        public List<TeamMemberSnapshot> getTeamMemberShapshot() {
            return teamMemberShapshot;
        }

        public void setGuest1(PhotographyOrderGuest guest1) {
            this.guest1 = guest1;
        }

        public void setGuest2(PhotographyOrderGuest guest2) {
            this.guest2 = guest2;
        }

        public void setTeamMemberShapshot(List<TeamMemberSnapshot> teamMemberShapshot) {
            this.teamMemberShapshot = teamMemberShapshot;
        }
    }
}
