package com.zenrevex.ipai.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Team and people endpoints; data in section "team":
 * "teams" [{id, captainId, createTime, fraction, orderCount}], "members" (one record per person
 * and team: {id, teamId, userId, captain, state, addTime, delTime, retreatTime, orderCount}),
 * "comments" [{id, teamId, orderId, userId, name, content, fraction, createTime}]. A person's photos
 * are the items of section "works" ({@link WorksApi}). People are account.users (their offer details
 * in "offerInfo", as the offer setting stores them).
 *
 * Member states: NORMAL (in the team), RETREAT (asked to quit; gone 24 hours later or when the
 * captain removes them), INVITATION (invited, pending), then on leaving: REMOVED, QUIT, and for an
 * invitation: REFUSAL (refused), CANCEL (withdrawn by the captain). A person is in one team at a
 * time. Path ids in the invitation answers and removals are user ids: the captain's for accept and
 * refusal, the member's for the others.
 */
public class TeamApi implements Api {

    private static final long DAY = 24L * 60 * 60 * 1000;

    @Override
    public void register(Routes routes) {
        routes.get("/publics/product/item/user/{userId}", r -> photos(r.pathInt("userId"), r));
        routes.get("/publics/app/parter/team/members", r -> myTeam());
        routes.put("/publics/team/member/{userId}/invitation/cancel", r -> cancel(r.pathInt("userId")));
        routes.put("/publics/team/member/{userId}/invitation/accept", r -> answer(r.pathInt("userId"), true));
        routes.put("/publics/team/member/{userId}/invitation/refusal", r -> answer(r.pathInt("userId"), false));
        routes.put("/publics/team/member/{userId}/remove", r -> remove(r.pathInt("userId")));
        routes.put("/publics/team/member/retreat", r -> retreat());
        routes.put("/publics/team/member/{userId}/invitation", r -> invite(r.pathInt("userId")));
        routes.get("/publics/app/parter/team/member/query", TeamApi::query);
        routes.get("/publics/app/parter/team/detail", r -> detail(Integer.parseInt(r.param(0))));
        routes.get("/publics/app/parter/team/{userId}/comment", r -> comments("teamId", teamIdOf(r.pathInt("userId")), r));
        routes.get("/publics/app/parter/user/main", r -> mainPage(Integer.parseInt(r.param(0))));
        routes.get("/publics/app/parter/user/{userId}/working/record", r -> workRecord(r.pathInt("userId")));
        routes.get("/publics/app/parter/user/working/record", r -> workRecord(Backend.state().currentUserId()));
        routes.get("/publics/app/parter/user/{userId}/comment", r -> comments("userId", r.pathInt("userId"), r));
    }

    /** My team's members and the captains inviting me (type 2). */
    private static Object myTeam() {
        int me = Backend.state().currentUserId();
        JSONObject payload = new JSONObject(true);
        JSONArray members = new JSONArray();
        JSONObject mine = membership(me);
        if (mine != null) {
            members.addAll(teamMembers(mine.getIntValue("teamId")));
            payload.put("teamOffer", teamOffer(mine.getIntValue("teamId")));
        }
        for (JSONObject invitation : records(null, me, "INVITATION")) {
            JSONObject captain = member(captainRecord(invitation.getIntValue("teamId")), 2);
            captain.put("captain", false);
            captain.put("state", "INVITATION");
            members.add(captain);
        }
        payload.put("isCaptain", mine != null && mine.getBooleanValue("captain"));
        payload.put("members", members);
        return payload;
    }

    /** The team of a person (empty when they have none). */
    private static Object detail(int userId) {
        JSONObject payload = new JSONObject(true);
        JSONObject membership = membership(userId);
        if (membership == null) {
            payload.put("members", new JSONArray());
            return payload;
        }
        JSONObject team = team(membership.getIntValue("teamId"));
        payload.put("members", teamMembers(team.getIntValue("id")));
        payload.put("createDays", (System.currentTimeMillis() - team.getLongValue("createTime")) / DAY);
        payload.put("fraction", team.getFloatValue("fraction"));
        payload.put("teamOffer", teamOffer(team.getIntValue("id")));
        payload.put("orderCount", team.getIntValue("orderCount"));
        return payload;
    }

    /** The captain invites a person; someone without a team starts one by inviting. */
    private static Object invite(int userId) {
        int me = Backend.state().currentUserId();
        if (userId == me || Backend.state().user(userId) == null) {
            throw new Refusal(1, "不能邀请该用户");
        }
        JSONObject mine = membership(me);
        if (mine == null) {
            JSONObject team = new JSONObject(true);
            team.put("id", Backend.state().nextId());
            team.put("captainId", me);
            team.put("createTime", System.currentTimeMillis());
            section().getJSONArray("teams").add(team);
            mine = newRecord(team.getIntValue("id"), me, "NORMAL");
            mine.put("captain", true);
        } else if (!mine.getBooleanValue("captain")) {
            throw new Refusal(1, "只有队长可以邀请成员");
        }
        if (membership(userId) != null) {
            throw new Refusal(1, "该成员已有团队");
        }
        if (!records(mine.getInteger("teamId"), userId, "INVITATION").isEmpty()) {
            throw new Refusal(1, "已邀请过该成员");
        }
        newRecord(mine.getIntValue("teamId"), userId, "INVITATION");
        return null;
    }

    /** Accept or refuse the invitation of the team this captain leads. */
    private static Object answer(int captainId, boolean accept) {
        int me = Backend.state().currentUserId();
        JSONObject captain = membership(captainId);
        List<JSONObject> invitations = captain == null || !captain.getBooleanValue("captain")
                ? new ArrayList<JSONObject>() : records(captain.getInteger("teamId"), me, "INVITATION");
        if (invitations.isEmpty()) {
            throw new Refusal(1, "邀请已失效");
        }
        JSONObject invitation = invitations.get(0);
        if (accept) {
            if (membership(me) != null) {
                throw new Refusal(1, "你已在其他团队中");
            }
            invitation.put("state", "NORMAL");
            invitation.put("addTime", System.currentTimeMillis());
        } else {
            invitation.put("state", "REFUSAL");
        }
        return null;
    }

    /** The captain withdraws an invitation. */
    private static Object cancel(int userId) {
        List<JSONObject> invitations = records(myTeamAsCaptain(), userId, "INVITATION");
        if (invitations.isEmpty()) {
            throw new Refusal(1, "邀请已失效");
        }
        invitations.get(0).put("state", "CANCEL");
        return null;
    }

    /** The captain removes a member (or confirms their quitting). */
    private static Object remove(int userId) {
        JSONObject record = membership(userId);
        if (record == null || record.getIntValue("teamId") != myTeamAsCaptain() || record.getBooleanValue("captain")) {
            throw new Refusal(1, "该成员不在你的团队中");
        }
        leave(record, "REMOVED", System.currentTimeMillis());
        return null;
    }

    /** A member asks to quit, or takes a pending request back. */
    private static Object retreat() {
        JSONObject mine = membership(Backend.state().currentUserId());
        if (mine == null) {
            throw new Refusal(1, "你不在团队中");
        }
        if (mine.getBooleanValue("captain")) {
            throw new Refusal(1, "队长不能退出团队");
        }
        if ("RETREAT".equals(mine.getString("state"))) {
            mine.put("state", "NORMAL");
            mine.remove("retreatTime");
        } else {
            mine.put("state", "RETREAT");
            mine.put("retreatTime", String.valueOf(System.currentTimeMillis()));
        }
        return null;
    }

    /** People to invite, by name, number or mobile, or those in my city ("nearby"). */
    private static Object query(Request r) {
        int me = Backend.state().currentUserId();
        String keyword = r.param(2) == null ? "" : r.param(2).trim();
        boolean nearby = keyword.isEmpty() && "true".equals(r.param(3));
        String city = Backend.state().currentUser().getString("location");
        JSONObject mine = membership(me);
        List<JSONObject> found = new ArrayList<>();
        JSONArray users = Backend.state().section("account").getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            JSONObject user = users.getJSONObject(i);
            int id = user.getIntValue("id");
            boolean match = nearby ? city != null && city.equals(user.getString("location"))
                    : !keyword.isEmpty() && (contains(user, "realName", keyword) || contains(user, "zenrevexId", keyword)
                    || contains(user, "mobile", keyword));
            if (id == me || !match) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("id", id);
            row.put("name", user.getString("realName"));
            row.put("job", user.getString("workingRole"));
            row.put("headUrl", user.getString("headUrl"));
            row.put("offer", user.getIntValue("offer"));
            row.put("invitation", mine != null && !records(mine.getInteger("teamId"), id, "INVITATION").isEmpty());
            row.put("team", membership(id) != null);
            found.add(row);
        }
        return page(found, r);
    }

    /** Comments on a team's or a person's work, newest first. */
    private static Object comments(String field, Integer id, Request r) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray comments = section().getJSONArray("comments");
        for (int i = 0; i < comments.size(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            if (id != null && id == comment.getIntValue(field)) {
                JSONObject user = Backend.state().user(comment.get("userId"));
                JSONObject row = new JSONObject(true);
                row.putAll(comment);
                row.remove("teamId");
                row.put("job", Backend.state().label("WorkingRole", user.getString("workingRole")));
                row.put("memberName", user.getString("realName"));
                found.add(row);
            }
        }
        found.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("createTime")).reversed());
        return page(found, r);
    }

    /** A person's home page, with dictionary labels for the coded fields. */
    private static Object mainPage(int userId) {
        JSONObject user = Backend.state().user(userId);
        if (user == null) {
            throw new Refusal(1, "用户不存在");
        }
        JSONObject payload = new JSONObject(true);
        payload.put("userId", userId);
        payload.put("zenrevexId", user.getString("zenrevexId"));
        payload.put("headUrl", user.getString("headUrl"));
        payload.put("realName", user.getString("realName"));
        payload.put("gender", Backend.state().label("Gender", user.getString("gender")));
        payload.put("years", Backend.state().label("EnumYear", user.getString("workingYears")));
        payload.put("fraction", user.getFloatValue("fraction"));
        payload.put("parterLv", user.getString("parterLv"));
        payload.put("job", Backend.state().label("WorkingRole", user.getString("workingRole")));
        payload.put("addr", user.getString("address"));
        payload.put("location", user.getString("location"));
        payload.put("addrs", user.getString("location"));
        payload.put("offer", user.getFloatValue("offer"));
        List<String> labels = new ArrayList<>();
        JSONArray userLabels = user.getJSONArray("labels");
        for (int i = 0; userLabels != null && i < userLabels.size(); i++) {
            labels.add(userLabels.getJSONObject(i).getString("name"));
        }
        payload.put("labels", labels);
        payload.put("look", 1);
        return payload;
    }

    /** The teams a person has been in; the current one first, with id 0. */
    private static Object workRecord(int userId) {
        List<JSONObject> past = new ArrayList<>();
        JSONArray result = new JSONArray();
        for (JSONObject record : records(null, userId, "NORMAL", "RETREAT", "REMOVED", "QUIT")) {
            JSONObject team = team(record.getIntValue("teamId"));
            JSONObject captain = Backend.state().user(team.get("captainId"));
            long from = record.getLongValue("addTime");
            long to = record.containsKey("delTime") ? record.getLongValue("delTime") : System.currentTimeMillis();
            JSONObject row = new JSONObject(true);
            row.put("id", record.containsKey("delTime") ? record.getIntValue("id") : 0);
            row.put("addTime", String.valueOf(from));
            row.put("delTime", record.containsKey("delTime") ? String.valueOf(to) : "");
            row.put("days", (to - from) / DAY + "天");
            row.put("content", captain.getString("realName") + "团队 " + (record.getBooleanValue("captain") ? "队长" : "队员"));
            row.put("orderCount", record.getIntValue("orderCount"));
            row.put("headUrl", captain.getString("headUrl"));
            if (row.getIntValue("id") == 0) {
                result.add(row);
            } else {
                past.add(row);
            }
        }
        past.sort(Comparator.comparingLong((JSONObject w) -> w.getLongValue("addTime")).reversed());
        result.addAll(past);
        return result;
    }

    /** A person's photos, one page. */
    private static Object photos(int userId, Request r) {
        return page(photosOf(userId), r);
    }

    private static List<JSONObject> photosOf(int userId) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray photos = Backend.state().section("works").getJSONArray("items");
        for (int i = 0; i < photos.size(); i++) {
            if (photos.getJSONObject(i).getIntValue("userId") == userId) {
                found.add(photos.getJSONObject(i));
            }
        }
        return found;
    }

    /** The members of a team as the app's Member bean: in the team or invited. */
    private static JSONArray teamMembers(int teamId) {
        JSONArray members = new JSONArray();
        for (JSONObject record : records(teamId, null, "NORMAL", "RETREAT", "INVITATION")) {
            members.add(member(record, 1));
        }
        return members;
    }

    private static JSONObject member(JSONObject record, int type) {
        JSONObject user = Backend.state().user(record.get("userId"));
        JSONObject member = new JSONObject(true);
        member.put("userId", user.getIntValue("id"));
        member.put("name", user.getString("realName"));
        member.put("headUrl", user.getString("headUrl"));
        member.put("role", user.getString("workingRole"));
        member.put("year", user.getString("workingYears"));
        member.put("onedayPrice", user.getIntValue("offer"));
        JSONObject offer = user.containsKey("offerInfo") ? user.getJSONObject("offerInfo") : new JSONObject();
        member.put("unitPrice", offer.getIntValue("unitPrice"));
        member.put("onedayQuantity", offer.getIntValue("onedayQuantity"));
        List<String> equipments = new ArrayList<>();
        JSONArray owned = offer.getJSONArray("equipments");
        for (int i = 0; owned != null && i < owned.size(); i++) {
            equipments.add(owned.getJSONObject(i).getString("name"));
        }
        member.put("equipments", equipments);
        member.put("productCount", photosOf(user.getIntValue("id")).size());
        member.put("addTime", String.valueOf(record.getLongValue("addTime")));
        member.put("captain", record.getBooleanValue("captain"));
        member.put("teamId", String.valueOf(record.getIntValue("teamId")));
        member.put("type", type);
        member.put("state", record.getString("state"));
        member.put("retreatTime", record.getString("retreatTime"));
        return member;
    }

    /** Average daily offer of those in the team. */
    private static float teamOffer(int teamId) {
        List<JSONObject> in = records(teamId, null, "NORMAL", "RETREAT");
        float sum = 0;
        for (JSONObject record : in) {
            sum += Backend.state().user(record.get("userId")).getFloatValue("offer");
        }
        return in.isEmpty() ? 0 : sum / in.size();
    }

    /**
     * Member records of a team and/or person (null: any) in one of the states; a request to quit
     * older than 24 hours is first turned into having quit.
     */
    private static List<JSONObject> records(Integer teamId, Integer userId, String... states) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray members = section().getJSONArray("members");
        for (int i = 0; i < members.size(); i++) {
            JSONObject record = members.getJSONObject(i);
            if ("RETREAT".equals(record.getString("state"))
                    && Long.parseLong(record.getString("retreatTime")) + DAY < System.currentTimeMillis()) {
                leave(record, "QUIT", Long.parseLong(record.getString("retreatTime")) + DAY);
            }
            boolean inState = false;
            for (String state : states) {
                inState |= state.equals(record.getString("state"));
            }
            if (inState && (teamId == null || teamId == record.getIntValue("teamId"))
                    && (userId == null || userId == record.getIntValue("userId"))) {
                found.add(record);
            }
        }
        return found;
    }

    private static void leave(JSONObject record, String state, long time) {
        record.put("state", state);
        record.put("delTime", time);
    }

    /** A person's record in the team they are in now, null when they are in none. */
    private static JSONObject membership(int userId) {
        List<JSONObject> in = records(null, userId, "NORMAL", "RETREAT");
        return in.isEmpty() ? null : in.get(0);
    }

    /** The people in the team this user captains, he first; null when he captains none (MarketApi's offers). */
    static List<Integer> captainedTeam(int userId) {
        JSONObject mine = membership(userId);
        if (mine == null || !mine.getBooleanValue("captain")) {
            return null;
        }
        List<Integer> ids = new ArrayList<>();
        ids.add(userId);
        for (JSONObject record : records(mine.getIntValue("teamId"), null, "NORMAL", "RETREAT")) {
            if (record.getIntValue("userId") != userId) {
                ids.add(record.getIntValue("userId"));
            }
        }
        return ids;
    }

    /** The captains of the teams there are now. */
    static List<Integer> captains() {
        List<Integer> ids = new ArrayList<>();
        for (JSONObject record : records(null, null, "NORMAL", "RETREAT")) {
            if (record.getBooleanValue("captain")) {
                ids.add(record.getIntValue("userId"));
            }
        }
        return ids;
    }

    private static Integer teamIdOf(int userId) {
        JSONObject record = membership(userId);
        return record == null ? null : record.getInteger("teamId");
    }

    private static int myTeamAsCaptain() {
        JSONObject mine = membership(Backend.state().currentUserId());
        if (mine == null || !mine.getBooleanValue("captain")) {
            throw new Refusal(1, "只有队长可以管理团队");
        }
        return mine.getIntValue("teamId");
    }

    private static JSONObject captainRecord(int teamId) {
        for (JSONObject record : records(teamId, null, "NORMAL")) {
            if (record.getBooleanValue("captain")) {
                return record;
            }
        }
        throw new Refusal(1, "团队不存在");
    }

    private static JSONObject newRecord(int teamId, int userId, String state) {
        JSONObject record = new JSONObject(true);
        record.put("id", Backend.state().nextId());
        record.put("teamId", teamId);
        record.put("userId", userId);
        record.put("state", state);
        record.put("addTime", System.currentTimeMillis());
        section().getJSONArray("members").add(record);
        return record;
    }

    private static JSONObject team(int id) {
        JSONArray teams = section().getJSONArray("teams");
        for (int i = 0; i < teams.size(); i++) {
            if (teams.getJSONObject(i).getIntValue("id") == id) {
                return teams.getJSONObject(i);
            }
        }
        throw new Refusal(1, "团队不存在");
    }

    /**
     * A page of a list (query parameters 0 and 1 are size and page, as the app sends them) with its
     * size, in the order these answers have: content, number, size, totalElements, last.
     */
    private static JSONObject page(List<JSONObject> all, Request r) {
        JSONObject page = r.page(all);
        page.put("size", Integer.parseInt(r.param(0)));
        // a key put again after its removal goes last
        page.put("totalElements", page.remove("totalElements"));
        page.put("last", page.remove("last"));
        return page;
    }

    private static boolean contains(JSONObject user, String field, String keyword) {
        return user.getString(field) != null && user.getString(field).contains(keyword);
    }

    private static JSONObject section() {
        return Backend.state().section("team");
    }
}
