/*
 * Builds fixed in-memory sample lists of notice types, members and successfully added members
 * without reading any input. Each call creates fresh objects.
 */
package com.zenrevex.ipai.market.converter;

import com.zenrevex.ipai.market.bean.MemberAddSuccessedBean;
import com.zenrevex.ipai.market.bean.MemberBean;
import com.zenrevex.ipai.market.bean.NoticeTypeBean;

import java.util.ArrayList;
import java.util.List;

public class NoticeDataSource {

    /**
     * Creates two types whose keys "0" and "1" come from the loop index. The switch names each
     * one, so raising the loop bound without adding a case leaves the new entry without a name.
     */
    public static List<NoticeTypeBean> getNoticeTypes() {
        List<NoticeTypeBean> typeBeanList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            NoticeTypeBean typeBean = new NoticeTypeBean();
            typeBean.setKey("" + i);

            switch (i) {
                case 0:
                    typeBean.setName("寻个人");
                    break;
                case 1:
                    typeBean.setName("寻团队");
                    break;
            }
            typeBeanList.add(typeBean);
        }
        return typeBeanList;
    }

    /**
     * Creates six members with ids 0 to 5. Even ids get type "apply" and odd ids get "invited". Id
     * 5 is also marked invited and id 2 is marked added. The job string appends the index and then
     * a literal "1", so id 3 gets a job ending in "31".
     */
    public static List<MemberBean> getMembers() {
        List<MemberBean> memberList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            MemberBean member = new MemberBean();
            member.setId(i);
            member.setName("张三" + i);
            member.setJob("摄影师" + i + "1");
            if (i % 2 == 0) { //申请的
                member.setType("apply");
            } else { //邀请的
                member.setType("invited");
            }
            if (5 == i) { //假设ID==5的已被邀请
                member.setIsInvited(true);
            }
            if (2 == i) { //假设ID==2的已经添加为成员
                member.setIsAdd(true);
            }
            memberList.add(member);
        }
        return memberList;
    }

    /**
     * Creates two equal entries, each with its own member bean and team bean. The team is held in
     * a MemberBean that carries only a name.
     */
    public static List<MemberAddSuccessedBean> getAddSuccessedMembers() {
        List<MemberAddSuccessedBean> memberAddSuccesseds = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            MemberAddSuccessedBean member = new MemberAddSuccessedBean();

            MemberBean memberSub = new MemberBean();
            memberSub.setName("张三");
            memberSub.setJob("摄影师");
            member.setMember(memberSub);

            MemberBean memberParant = new MemberBean();
            memberParant.setName("荣耀的团队");
            member.setTeam(memberParant);
            memberAddSuccesseds.add(member);
        }
        return memberAddSuccesseds;
    }
}
