/*
 * Converts Member records from the server into TeamMember beans for the team screens. The
 * single-member converter copies fields and the captain flag only. The list converter also derives
 * three flags: waiting on an invitation, being the current session user, and having applied to
 * leave. These come from each member's state and the UserSession user id. Four fixed members can
 * also be built without any input.
 */
package com.zenrevex.ipai.team.mapper;

import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.meta.bean.Member;
import com.zenrevex.ipai.team.bean.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberMapper {

    /**
     * A null member gives an empty TeamMember rather than null. Unlike the list converter, this
     * method never sets isWait, isMyself or isApplyExit.
     */
    public static TeamMember convertToTeamMember(Member member) {
        TeamMember teamMember = new TeamMember();

        if (member != null) {
            teamMember.setUserId(member.getUserId());
            teamMember.setHeadUrl(member.getHeadUrl());
            teamMember.setName(member.getName());
            teamMember.setAddTime(member.getAddTime());
            teamMember.setOnedayPrice(member.getOnedayPrice());
            teamMember.setRole(member.getRole());
            teamMember.setState(member.getState());
            teamMember.setTeamId(member.getTeamId());
            teamMember.setType(member.getType());
            // teamRole is always set to an empty string instead of being taken from the member.
            teamMember.setTeamRole("");
            teamMember.setUserId(member.getUserId());
            teamMember.setWorkYears(member.getYear());
            teamMember.setRetreatTime(member.getRetreatTime());
            teamMember.setOnedayQuantity(member.getOnedayQuantity());
            teamMember.setProductCount(member.getProductCount());
            teamMember.setUnitPrice(member.getUnitPrice());

            teamMember.setIsInitiator(member.isCaptain());
            teamMember.setEquipments(member.getEquipments());
        }
        return teamMember;
    }

    /**
     * Four fixed members with userIds 0 to 3 and names "0" to "3"; their other text fields are
     * fixed.
     */
    public static List<TeamMember> createSampleTeamMembers() {
        List<TeamMember> teamMembers = new ArrayList<>();

        for (int i = 0; i < 4; i++) {
            TeamMember teamMember = new TeamMember();
            teamMember.setUserId(i);
            teamMember.setTeamRole("");
            teamMember.setAddTime("");
            teamMember.setName("" + i);
            teamMember.setWorkYears("Seven");
            teamMember.setRole("");

            teamMembers.add(teamMember);
        }

        return teamMembers;
    }

    public static List<TeamMember> convertToTeamMembers(List<Member> members) {
        List<TeamMember> list = new ArrayList<>();
        // Null or empty input returns an empty list, and the output order matches the input order.
        if (members != null && !members.isEmpty()) {
            Member member ;
            TeamMember teamMember;
            for (int i = 0; i < members.size(); i++) {
                member = members.get(i);
                teamMember = new TeamMember();
                teamMember.setHeadUrl(member.getHeadUrl());
                teamMember.setName(member.getName());
                teamMember.setAddTime(member.getAddTime());
                teamMember.setOnedayPrice(member.getOnedayPrice());
                teamMember.setRole(member.getRole());
                teamMember.setState(member.getState());
                teamMember.setTeamId(member.getTeamId());
                teamMember.setType(member.getType());
                teamMember.setTeamRole("");
                teamMember.setUserId(member.getUserId());
                teamMember.setWorkYears(member.getYear());
                teamMember.setRetreatTime(member.getRetreatTime());
                teamMember.setOnedayQuantity(member.getOnedayQuantity());
                teamMember.setProductCount(member.getProductCount());
                teamMember.setUnitPrice(member.getUnitPrice());
                teamMember.setEquipments(member.getEquipments());
                // State "INVITATION" marks the member as waiting. Putting the constant first keeps
                // a null state from throwing, and a null state counts as not waiting.
                if("INVITATION".equals(member.getState())){
                    teamMember.setIsWait(true);
                }else {
                    teamMember.setIsWait(false);
                }

                // Identity is checked as text: the numeric userId plus "" is compared with the
                // session id. For example, 42 matches only the session string "42", not "042".
                if(UserSession.getUserId().equals(member.getUserId() + "")){
                    teamMember.setIsMyself(true);
                }else {
                    teamMember.setIsMyself(false);
                }

                // State "RETREAT" marks an exit application, and any other state, including null,
                // clears the flag. A member never has both isWait and isApplyExit set, since one
                // state cannot equal both constants.
                if("RETREAT".equals(member.getState())){
                    teamMember.setIsApplyExit(true);
                }else {
                    teamMember.setIsApplyExit(false);
                }

                // isInitiator mirrors the member's captain flag from the server.
                teamMember.setIsInitiator(member.isCaptain());

                list.add(teamMember);
            }
        }
        return list;
    }
}
