package com.zenrevex.ipai.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Schedule endpoints; section "schedule": {"days": [{userId, id, time
 * (yyyyMMdd), description, orderId, state WORK|NEW|FREE}]}.
 */
public class ScheduleApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.get("/publics/schedule", ScheduleApi::month);
        routes.put("/publics/schedule", ScheduleApi::rest);
    }

    /** The user's days from param 0 to param 1 (yyyyMMdd text; a shorter start is a prefix). */
    private static Object month(Request request) {
        String from = request.param(0);
        String to = request.param(1);
        Object userId = Backend.state().currentUser().get("id");
        JSONArray days = new JSONArray();
        for (Object item : days()) {
            JSONObject day = (JSONObject) item;
            String time = day.getString("time");
            if (String.valueOf(userId).equals(day.getString("userId"))
                    && time.compareTo(from) >= 0 && time.compareTo(to) <= 0) {
                JSONObject out = new JSONObject(true);
                out.putAll(day);
                out.remove("userId");
                days.add(out);
            }
        }
        return days;
    }

    /** Action "free" marks each free day that has nothing yet; "cancelFree" takes its free days back. */
    private static Object rest(Request request) {
        JSONObject body = request.json();
        String action = body.getString("action");
        JSONArray times = body.getJSONArray("time");
        Object userId = Backend.state().currentUser().get("id");
        JSONArray days = days();
        for (Object time : times) {
            JSONObject found = null;
            for (Object item : days) {
                JSONObject day = (JSONObject) item;
                if (String.valueOf(userId).equals(day.getString("userId")) && time.equals(day.getString("time"))) {
                    found = day;
                }
            }
            if ("free".equals(action)) {
                if (found == null) {
                    JSONObject day = new JSONObject(true);
                    day.put("userId", userId);
                    day.put("id", Backend.state().nextId());
                    day.put("time", time);
                    day.put("description", "休息");
                    day.put("orderId", null);
                    day.put("state", "FREE");
                    days.add(day);
                }
            } else if ("cancelFree".equals(action)) {
                if (found != null && "FREE".equals(found.getString("state"))) {
                    days.remove(found);
                }
            } else {
                throw new Refusal(1, "未知操作");
            }
        }
        return null;
    }

    private static JSONArray days() {
        return Backend.state().section("schedule").getJSONArray("days");
    }
}
