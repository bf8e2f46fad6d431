/*
 * Converts team member entries from a member query response into AddMember beans for the
 * add-member list. Each entry's id, job, offer, invitation and team flags, avatar URL and name are
 * copied one field at a time.
 */
package com.zenrevex.ipai.team.mapper;

import com.zenrevex.ipai.meta.response.TeamMemberQueryResp;
import com.zenrevex.ipai.team.bean.AddMember;

import java.util.ArrayList;
import java.util.List;

public class AddMemberMapper {

    public static List<AddMember> convertToAddMembers(List<TeamMemberQueryResp.Payload.TeamMember> datas){
        List<AddMember> list = new ArrayList<>();
        // A null or empty input yields an empty list rather than null, so callers can iterate
        // without checks; the output order follows the input order.
        if(datas != null && !datas.isEmpty()){
            for(TeamMemberQueryResp.Payload.TeamMember member : datas){
                AddMember data = new AddMember();
                data.setId(member.getId());
                data.setJob(member.getJob());
                data.setOffer(member.getOffer());
                // The two boolean flags are copied as they are; nothing in this mapper derives
                // them from other fields.
                data.setInvitation(member.isInvitation());
                data.setIsTeam(member.isTeam());
                data.setHeadUrl(member.getHeadUrl());
                data.setName(member.getName());

                list.add(data);
            }
        }
        return list;
    }
}
