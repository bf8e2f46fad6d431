package com.zenrevex.ipai.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Collections;
import java.util.List;

/**
 * Chances, i.e. notices; data in section "market": the notices
 * ("notices"), the places a notice can be for ("locations"), the sort choices of the notice manager
 * ("sorts"); the captains and their teams are TeamApi's.
 *
 * A filming notice comes from a customer (fromTo USER) and gets offers from teams; a personal or
 * team notice comes from a partner (fromTo PARTER). Each notice keeps the users who collected it
 * ("collectors") and its items: one per offer, or per person on a personal/team notice with the
 * flags interest (follows it), apply (applied / sent the team), add (invited by the owner) and
 * success (joined). What a user sees as interest/apply/add/participation/offer is his own item.
 * Times in the seed are "now-Nh" (N hours ago) or "now+Nd" (N days ahead); answers carry epoch
 * milliseconds as text, as the app's beans convert them.
 */
public class MarketApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.get("/publics/app/parter/annunciation/query", MarketApi::query);
        routes.get("/publics/app/parter/user/annunciation/query", MarketApi::mine);
        routes.get("/publics/app/parter/annunciation/search/params", request -> searchParams());
        routes.post("/publics/annunciation/{id}/interest", request -> interest(notice(request)));
        routes.get("/publics/app/parter/annunciation/{id}", request -> detail(notice(request)));
        routes.get("/publics/app/parter/annunciation/{id}/item", request -> request.page(shown(items(notice(request)))));
        routes.post("/publics/annunciation/{id}/collect", request -> collect(notice(request)));
        routes.get("/publics/app/parter/annunciation/{id}/ready/coming", request -> ready(notice(request)));
        routes.post("/publics/app/parter/annunciation/{id}/coming", request -> offer(notice(request)));
        routes.post("/publics/annunciation/{id}/item/{itemId}/add", request -> accept(notice(request), request));
        routes.post("/publics/annunciation/{id}/item/{itemId}/invitation", request -> invite(notice(request), request));
        routes.post("/publics/annunciation/{id}/addTeam", request -> apply(notice(request), "team"));
        routes.post("/publics/annunciation/{id}/addUser", request -> apply(notice(request), "personal"));
        routes.post("/publics/annunciation/{id}/receiver", request -> receive(notice(request)));
        routes.put("/publics/annunciation/{id}/removeTeam", request -> withdraw(notice(request), "team"));
        routes.put("/publics/annunciation/{id}/removeUser", request -> withdraw(notice(request), "personal"));
        routes.get("/publics/annunciation/reday/parter", request -> readyToPublish());
        routes.post("/publics/annunciation/parter", MarketApi::publish);
        routes.put("/publics/app/parter/annunciation/{id}", MarketApi::modify);
    }

    private static JSONObject section() {
        return Backend.state().section("market");
    }

    private static JSONObject me() {
        return Backend.state().currentUser();
    }

    private static List<JSONObject> notices() {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = section().getJSONArray("notices");
        for (int i = 0; all != null && i < all.size(); i++) {
            list.add(all.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject notice(Request request) {
        for (JSONObject notice : notices()) {
            if (notice.getString("id").equals(request.pathParam("id"))) {
                return notice;
            }
        }
        throw new Refusal(404, "通告不存在");
    }

    private static List<JSONObject> items(JSONObject notice) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = notice.getJSONArray("items");
        for (int i = 0; i < all.size(); i++) {
            list.add(all.getJSONObject(i));
        }
        return list;
    }

    /** The item of this user on the notice, null when he has none. */
    private static JSONObject itemOf(JSONObject notice, int userId) {
        for (JSONObject item : items(notice)) {
            if (item.getIntValue("userId") == userId) {
                return item;
            }
        }
        return null;
    }

    /** The items as answers carry them (AnnunciateItem of the app). */
    private static List<JSONObject> shown(List<JSONObject> items) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : items) {
            JSONObject copy = new JSONObject(true);
            copy.putAll(item);
            copy.put("createTime", String.valueOf(State.time(item.get("createTime"))));
            out.add(copy);
        }
        return out;
    }

    private static boolean isFilming(JSONObject notice) {
        return "filming".equals(notice.getString("type"));
    }

    /** The members of the team the user captains (himself included), just him when he has none. */
    private static List<Integer> team(int userId) {
        List<Integer> members = TeamApi.captainedTeam(userId);
        return members != null ? members : Collections.singletonList(userId);
    }

    /** The notice as the logged-in user sees it (NoticeContent of the app). */
    private static JSONObject content(JSONObject notice) {
        int me = Backend.state().currentUserId();
        int owner = notice.getIntValue("userId");
        JSONObject item = itemOf(notice, me);
        JSONObject out = new JSONObject(true);
        out.put("id", notice.getIntValue("id"));
        out.put("type", notice.getString("type"));
        out.put("title", notice.getString("title"));
        out.put("content", notice.getString("content"));
        out.put("state", notice.getString("state"));
        out.put("userName", notice.getString("userName"));
        out.put("headUrl", notice.getString("headUrl"));
        out.put("zenrevexId", notice.getString("zenrevexId"));
        out.put("locationName", notice.getString("locationName"));
        out.put("jobs", notice.getJSONArray("workingRoles"));
        out.put("createTime", String.valueOf(State.time(notice.get("createTime"))));
        out.put("startTime", String.valueOf(State.time(notice.get("startTime"))));
        out.put("endTime", String.valueOf(State.time(notice.get("endTime"))));
        out.put("visitCount", notice.getIntValue("visitCount"));
        out.put("collectCount", notice.getJSONArray("collectors").size());
        int interests = 0;
        JSONArray latest = new JSONArray();
        List<JSONObject> items = items(notice);
        for (int i = items.size() - 1; i >= 0; i--) {
            JSONObject other = items.get(i);
            interests += other.getBooleanValue("interest") ? 1 : 0;
            if ((isFilming(notice) || other.getBooleanValue("apply")) && !other.getBooleanValue("success")
                    && latest.size() < 5) {
                JSONObject head = new JSONObject(true);
                head.put("headUrl", other.getString("headUrl"));
                latest.add(head);
            }
        }
        out.put("interestCount", interests);
        out.put("latestItems", latest);
        out.put("my", owner == me);
        out.put("collect", notice.getJSONArray("collectors").contains(me));
        out.put("offer", isFilming(notice) && item != null);
        out.put("participation", !isFilming(notice) && item != null);
        out.put("interest", item != null && item.getBooleanValue("interest"));
        out.put("apply", item != null && item.getBooleanValue("apply"));
        out.put("add", item != null && item.getBooleanValue("add"));
        out.put("member", owner != me && team(me).contains(owner));
        return out;
    }

    /**
     * The market (fromTo USER = filming notices of customers, PARTER = notices of partners),
     * or the notice manager's search: keyword in title or content, else type and locationId;
     * sortBy date (newest first) or visit (most visited first).
     */
    private static Object query(Request request) {
        String keyword = request.param("keyword");
        String type = keyword == null ? request.param("type") : null;
        String location = keyword == null ? request.param("locationId") : null;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject notice : notices()) {
            if ((request.param("fromTo") == null || request.param("fromTo").equals(notice.getString("fromTo")))
                    && (type == null || type.equals(notice.getString("type")))
                    && (location == null || location.equals(notice.getString("locationId")))
                    && (keyword == null || notice.getString("title").contains(keyword)
                    || notice.getString("content").contains(keyword))) {
                found.add(notice);
            }
        }
        found.sort("visit".equals(request.param("sortBy"))
                ? Comparator.comparingInt((JSONObject n) -> -n.getIntValue("visitCount"))
                : Comparator.comparingLong((JSONObject n) -> -State.time(n.get("createTime"))));
        List<JSONObject> contents = new ArrayList<>();
        for (JSONObject notice : found) {
            contents.add(content(notice));
        }
        return request.page(contents);
    }

    /**
     * The notices the user is in (published, collected, offered on, follows, applied to,
     * invited to), newest first; the third parameter, when not blank, keeps those with that status
     * badge (my, collect, offer, interest, personal, team, successUser, successParter).
     */
    private static Object mine(Request request) {
        String status = request.param(2);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject notice : notices()) {
            JSONObject seen = content(notice);
            boolean filming = isFilming(notice);
            boolean finished = "FINISHED".equals(notice.getString("state"));
            boolean related = seen.getBooleanValue("my") || seen.getBooleanValue("collect")
                    || seen.getBooleanValue("offer") || seen.getBooleanValue("participation");
            boolean badge;
            if (status == null || status.isEmpty()) {
                badge = true;
            } else if ("my".equals(status) || "collect".equals(status) || "offer".equals(status)
                    || "interest".equals(status)) {
                badge = seen.getBooleanValue(status);
            } else if ("personal".equals(status) || "team".equals(status)) {
                badge = status.equals(notice.getString("type")) && seen.getBooleanValue("apply");
            } else {
                badge = finished && ("successUser".equals(status) == filming);
            }
            if (related && badge) {
                found.add(seen);
            }
        }
        found.sort(Comparator.comparingLong((JSONObject n) -> -n.getLongValue("createTime")));
        return request.page(found);
    }

    /** The filters of the notice manager, each value a query fragment appended as it is. */
    private static Object searchParams() {
        JSONArray left = new JSONArray();
        for (Object pair : Backend.state().dictionary("AnnunciateType")) {
            JSONObject type = (JSONObject) pair;
            left.add(keyBean(type.getString("value"), "type=" + type.getString("key")));
        }
        JSONArray center = new JSONArray();
        JSONArray locations = section().getJSONArray("locations");
        for (int i = 0; i < locations.size(); i++) {
            JSONObject location = locations.getJSONObject(i);
            center.add(keyBean(location.getString("name"), "locationId=" + location.getString("id")));
        }
        JSONObject payload = new JSONObject(true);
        payload.put("left", left);
        payload.put("center", center);
        payload.put("right", section().getJSONArray("sorts"));
        return payload;
    }

    private static JSONObject keyBean(String key, String value) {
        JSONObject bean = new JSONObject(true);
        bean.put("key", key);
        bean.put("value", value);
        return bean;
    }

    /** Follows the notice, or stops following it (the item goes when nothing else keeps it). */
    private static Object interest(JSONObject notice) {
        JSONObject me = me();
        JSONObject item = itemOf(notice, me.getIntValue("id"));
        if (item == null) {
            item = newItem(notice, me);
            item.put("interest", true);
        } else if (item.getBooleanValue("interest") && !item.getBooleanValue("apply") && !item.getBooleanValue("add")
                && !item.getBooleanValue("success")) {
            notice.getJSONArray("items").remove(item);
        } else {
            item.put("interest", !item.getBooleanValue("interest"));
        }
        return null;
    }

    /**
     * The notice with its offer figures and the user's own items: his offer on a filming
     * notice, his join on a personal or team notice (all joins for its owner); each read counts as a
     * visit.
     */
    private static Object detail(JSONObject notice) {
        notice.put("visitCount", notice.getIntValue("visitCount") + 1);
        JSONObject detail = content(notice);
        int me = Backend.state().currentUserId();
        boolean owner = detail.getBooleanValue("my");
        List<JSONObject> myItems = new ArrayList<>();
        float sum = 0;
        List<JSONObject> items = items(notice);
        List<Integer> offered = new ArrayList<>();
        for (JSONObject item : items) {
            sum += item.getFloatValue("offer");
            offered.add(item.getIntValue("userId"));
            boolean own = item.getIntValue("userId") == me;
            if (isFilming(notice) ? own : item.getBooleanValue("success") && (own || owner)) {
                myItems.add(item);
            }
        }
        int free = 0;
        for (int captain : TeamApi.captains()) {
            free += offered.contains(captain) ? 0 : 1;
        }
        detail.put("self", owner);
        detail.put("myItems", shown(myItems));
        detail.put("offerCount", isFilming(notice) ? items.size() : 0);
        detail.put("offerAvg", isFilming(notice) && !items.isEmpty() ? sum / items.size() : 0);
        detail.put("freeTeamCount", free);
        detail.put("top", false);
        return detail;
    }

    /** Collects the notice, or takes it out of the collection. */
    private static Object collect(JSONObject notice) {
        JSONArray collectors = notice.getJSONArray("collectors");
        Integer me = me().getInteger("id");
        if (!collectors.remove(me)) {
            collectors.add(me);
        }
        return null;
    }

    /** Code 1000 when the user may not offer on this filming notice (only captains offer, once). */
    private static void checkOffer(JSONObject notice, int me) {
        if (!isFilming(notice) || !"SUBMITTED".equals(notice.getString("state"))) {
            throw new Refusal(1000, "该通告不在征集中");
        }
        if (notice.getIntValue("userId") == me) {
            throw new Refusal(1000, "不能给自己的通告报价");
        }
        if (TeamApi.captainedTeam(me) == null) {
            throw new Refusal(1000, "只有队长可以为团队报价");
        }
        if (itemOf(notice, me) != null) {
            throw new Refusal(1000, "您的团队已报价");
        }
    }

    /**
     * The user's team with each member's own price, and who of them is free or already works
     * (has a joined offer on another notice) between the notice's dates.
     */
    private static Object ready(JSONObject notice) {
        int me = Backend.state().currentUserId();
        checkOffer(notice, me);
        long start = State.time(notice.get("startTime"));
        long end = State.time(notice.get("endTime"));
        JSONArray users = new JSONArray();
        JSONArray free = new JSONArray();
        JSONArray working = new JSONArray();
        for (int member : team(me)) {
            JSONObject user = Backend.state().user(member);
            JSONObject out = new JSONObject(true);
            for (String key : new String[]{"id", "realName", "headUrl", "workingRole", "offer"}) {
                out.put(key, user.get(key));
            }
            users.add(out);
            boolean busy = false;
            for (JSONObject other : notices()) {
                JSONObject item = itemOf(other, member);
                busy |= other != notice && item != null && item.getBooleanValue("success")
                        && State.time(other.get("startTime")) <= end && State.time(other.get("endTime")) >= start;
            }
            (busy ? working : free).add(user.getString("realName") + (busy ? " 该时段已有工作" : " 该时段空闲"));
        }
        JSONObject payload = new JSONObject(true);
        payload.put("users", users);
        payload.put("freeMessage", free);
        payload.put("workingMessage", working);
        payload.put("isOffer", false);
        return payload;
    }

    /** The user's team offers its price (the sum of its members' prices). */
    private static Object offer(JSONObject notice) {
        JSONObject me = me();
        checkOffer(notice, me.getIntValue("id"));
        float price = 0;
        List<Integer> team = team(me.getIntValue("id"));
        for (int member : team) {
            price += Backend.state().user(member).getFloatValue("offer");
        }
        int orders = 0;
        for (JSONObject other : notices()) {
            JSONObject item = itemOf(other, me.getIntValue("id"));
            orders += isFilming(other) && item != null && item.getBooleanValue("success") ? 1 : 0;
        }
        JSONObject item = newItem(notice, me);
        item.put("offer", price);
        item.put("memberCount", team.size());
        item.put("orderCount", orders);
        return null;
    }

    private static JSONObject newItem(JSONObject notice, JSONObject user) {
        JSONObject item = new JSONObject(true);
        item.put("id", Backend.state().nextId());
        item.put("userId", user.getIntValue("id"));
        item.put("name", user.getString("realName"));
        item.put("headUrl", user.getString("headUrl"));
        item.put("job", user.getString("workingRole"));
        item.put("createTime", String.valueOf(System.currentTimeMillis()));
        notice.getJSONArray("items").add(item);
        return item;
    }

    private static void checkOwner(JSONObject notice) {
        if (notice.getIntValue("userId") != Backend.state().currentUserId()) {
            throw new Refusal(403, "只有发布者可以操作");
        }
    }

    private static JSONObject item(JSONObject notice, Request request) {
        for (JSONObject item : items(notice)) {
            if (item.getString("id").equals(request.pathParam("itemId"))) {
                return item;
            }
        }
        throw new Refusal(404, "对方不在该通告中");
    }

    private static void checkOpen(JSONObject notice) {
        if (!"SUBMITTED".equals(notice.getString("state"))) {
            throw new Refusal(1, "该通告不在征集中");
        }
    }

    /** The owner takes in one who applied. */
    private static Object accept(JSONObject notice, Request request) {
        checkOwner(notice);
        checkOpen(notice);
        JSONObject item = item(notice, request);
        if (!item.getBooleanValue("apply")) {
            throw new Refusal(1, "对方还没有申请");
        }
        item.put("success", true);
        return null;
    }

    /** The owner invites one who follows the notice, or takes the invitation back. */
    private static Object invite(JSONObject notice, Request request) {
        checkOwner(notice);
        checkOpen(notice);
        JSONObject item = item(notice, request);
        if (item.getBooleanValue("success")) {
            throw new Refusal(1, "对方已加入");
        }
        item.put("add", !item.getBooleanValue("add"));
        return null;
    }

    /** The user sends his team to a team notice, or applies to a personal notice. */
    private static Object apply(JSONObject notice, String type) {
        JSONObject me = me();
        if (!type.equals(notice.getString("type"))) {
            throw new Refusal(1, "通告类型不符");
        }
        if (notice.getIntValue("userId") == me.getIntValue("id")) {
            throw new Refusal(1, "不能申请自己的通告");
        }
        checkOpen(notice);
        JSONObject item = itemOf(notice, me.getIntValue("id"));
        if (item == null) {
            item = newItem(notice, me);
            item.put("memberCount", team(me.getIntValue("id")).size());
        }
        item.put("apply", true);
        return null;
    }

    /** The user takes the owner's invitation and joins. */
    private static Object receive(JSONObject notice) {
        JSONObject item = itemOf(notice, Backend.state().currentUserId());
        if (item == null || !item.getBooleanValue("add")) {
            throw new Refusal(1, "没有收到邀请");
        }
        checkOpen(notice);
        item.put("success", true);
        return null;
    }

    /** The user takes back his application (the item goes when he does not follow). */
    private static Object withdraw(JSONObject notice, String type) {
        JSONObject item = itemOf(notice, Backend.state().currentUserId());
        if (item == null || !item.getBooleanValue("apply") || !type.equals(notice.getString("type"))) {
            throw new Refusal(1, "没有可取消的申请");
        }
        if (item.getBooleanValue("interest") || item.getBooleanValue("add")) {
            item.put("apply", false);
        } else {
            notice.getJSONArray("items").remove(item);
        }
        return null;
    }

    /** What a partner can publish: the types other than filming, the jobs, the places. */
    private static Object readyToPublish() {
        JSONArray types = new JSONArray();
        for (Object pair : Backend.state().dictionary("AnnunciateType")) {
            if (!"filming".equals(((JSONObject) pair).getString("key"))) {
                types.add(pair);
            }
        }
        JSONObject payload = new JSONObject(true);
        payload.put("types", types);
        payload.put("jobs", Backend.state().dictionary("WorkingRole"));
        payload.put("locations", section().getJSONArray("locations"));
        return payload;
    }

    /** Publishes a personal or team notice; every field is required. */
    private static Object publish(Request request) {
        JSONObject body = request.json();
        JSONObject me = me();
        JSONObject location = null;
        JSONArray locations = section().getJSONArray("locations");
        for (int i = 0; i < locations.size(); i++) {
            if (locations.getJSONObject(i).getString("id").equals(body.getString("locationId"))) {
                location = locations.getJSONObject(i);
            }
        }
        JSONArray roles = body.getJSONArray("workingRoles");
        if (isBlank(body.getString("title")) || isBlank(body.getString("content")) || location == null
                || roles == null || roles.isEmpty() || body.getLongValue("startTime") <= 0
                || body.getLongValue("endTime") < body.getLongValue("startTime")
                || (!"personal".equals(body.getString("type")) && !"team".equals(body.getString("type")))) {
            throw new Refusal(1, "通告信息不完整");
        }
        JSONObject notice = new JSONObject(true);
        notice.put("id", Backend.state().nextId());
        notice.put("type", body.getString("type"));
        notice.put("fromTo", "PARTER");
        notice.put("userId", me.getIntValue("id"));
        notice.put("userName", me.getString("realName"));
        notice.put("headUrl", me.getString("headUrl"));
        notice.put("zenrevexId", me.getString("zenrevexId"));
        notice.put("title", body.getString("title"));
        notice.put("content", body.getString("content"));
        notice.put("locationId", location.getString("id"));
        notice.put("locationName", location.getString("name"));
        notice.put("workingRoles", roles);
        notice.put("startTime", body.getLongValue("startTime"));
        notice.put("endTime", body.getLongValue("endTime"));
        notice.put("createTime", System.currentTimeMillis());
        notice.put("state", "SUBMITTED");
        notice.put("visitCount", 0);
        notice.put("collectors", new JSONArray());
        notice.put("items", new JSONArray());
        section().getJSONArray("notices").add(notice);
        return null;
    }

    /** The owner changes title and content, and closes the notice or opens it again. */
    private static Object modify(Request request) {
        JSONObject notice = notice(request);
        checkOwner(notice);
        JSONObject body = request.json();
        if (isBlank(body.getString("title")) || isBlank(body.getString("content"))) {
            throw new Refusal(1, "标题和内容不能为空");
        }
        notice.put("title", body.getString("title"));
        notice.put("content", body.getString("content"));
        if (body.getBooleanValue("close")) {
            notice.put("state", "CLOSE");
        } else if ("CLOSE".equals(notice.getString("state"))) {
            notice.put("state", "SUBMITTED");
        }
        return null;
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
