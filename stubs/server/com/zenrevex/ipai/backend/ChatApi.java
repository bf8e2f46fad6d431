package com.zenrevex.ipai.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Chat look-ups: users from account.users, groups in section "chat". */
public class ChatApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.get("/publics/user/zenrevexId", request -> userByZenrevexId(request.param(0)));
        routes.get("/publics/user/group/{groupId}", request -> group(request.pathParam("groupId")));
    }

    /** The user whose zenrevexId is the first query parameter; userRole is the working role. */
    private static Object userByZenrevexId(String zenrevexId) {
        JSONObject user = Backend.state().user("zenrevexId", zenrevexId);
        if (user == null) {
            throw new Refusal(404, "用户不存在");
        }
        JSONObject payload = new JSONObject(true);
        payload.put("id", user.get("id"));
        payload.put("zenrevexId", zenrevexId);
        payload.put("realName", user.get("realName"));
        payload.put("headUrl", user.get("headUrl"));
        payload.put("userRole", user.get("workingRole"));
        return payload;
    }

    /** {groupName, groupUrl} of the group (a team chat, id = order id). */
    private static Object group(String groupId) {
        JSONArray groups = Backend.state().section("chat").getJSONArray("groups");
        for (int i = 0; groups != null && i < groups.size(); i++) {
            JSONObject group = groups.getJSONObject(i);
            if (groupId.equals(group.getString("id"))) {
                JSONObject payload = new JSONObject(true);
                payload.put("groupName", group.get("groupName"));
                payload.put("groupUrl", group.get("groupUrl"));
                return payload;
            }
        }
        throw new Refusal(404, "群组不存在");
    }
}
