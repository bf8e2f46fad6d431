/*
 * Static helpers that build a TeamMember for the logged-in user from UserSession, turn role and
 * gender codes into labels through its dictionaries, and bind focus coloring to an edit field.
 */
package com.zenrevex.ipai.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.team.bean.TeamMember;

public class RoleFormatter {

    public static TeamMember createCurrentMember() {
        TeamMember currMem = new TeamMember();
        currMem.setName(UserSession.getUserName());
        currMem.setRole(UserSession.getWorkingRole());
        currMem.setHeadUrl(UserSession.getUserAvatar());
        currMem.setOnedayPrice(UserSession.getOffer());
        // The id is parsed only when present, so an empty id leaves the member's default userId; a
        // non-numeric id throws NumberFormatException.
        if (StringUtils.isNotEmpty(UserSession.getUserId())) {
            currMem.setUserId(Integer.parseInt(UserSession.getUserId()));
        }
        return currMem;
    }

    public static String getWorkingRoleLabel(String workingRole) {
        String role = UserSession.getDictValue("WorkingRole", workingRole);
        if (StringUtils.isEmpty(role)) {
            // A role that the WorkingRole dictionary can't resolve falls back to 助理.
            role = "助理";
        }
        return role;
    }

    public static void bindFocusColor(Context context, EditText editText, View view) {
        editText.setOnFocusChangeListener(new FocusLineListener(view, context));
    }

    /**
     * Maps 男 to Male and 女 to Female; any other input, null included, gives Secrecy.
     */
    public static String toGenderName(String chnGender) {
        if ("男".equals(chnGender)) {
            return "Male";
        } else if ("女".equals(chnGender)) {
            return "Female";
        } else {
            return "Secrecy";
        }
    }

    public static String lookupGender(String gender) {
        return UserSession.getDictValue("Gender", gender);
    }


}
