package com.zenrevex.ipai.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Orders and bills; data in section "orders": work orders the
 * logged-in member works on ("work"), shopping orders he bought ("shopping"), his bills by cycle
 * ("bills") and the filter lists of the order manager ("categories", "statuses",
 * "shoppingStatuses"). Times in the seed are "yyyy-MM-dd HH:mm", or "now-Nh" (N hours ago).
 */
public class OrdersApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.get("/publics/app/parter/photography/order/query", request -> page(request, workOrders(request)));
        routes.get("/publics/app/parter/photography/order/s/query", request -> page(request, shoppingOrders(request)));
        routes.get("/publics/app/parter/photography/order/search/params", request -> searchParams("work", "statuses"));
        routes.get("/publics/app/parter/photography/order/s/search/params", request -> searchParams("shopping", "shoppingStatuses"));
        routes.get("/publics/app/parter/photography/order/{orderId}", request -> workDetail(workOrder(request)));
        routes.put("/publics/photography/order/{orderId}/finish", request -> finish(workOrder(request)));
        routes.get("/publics/photography/order/{orderId}/parter/simpler", request -> simpler(workOrder(request)));
        routes.get("/publics/photography/order/{orderId}/parter/filter", request -> workOrder(request).getJSONArray("priceItems"));
        routes.get("/publics/app/parter/photography/order/{orderId}/team/snapshot", request -> snapshot(workOrder(request)));
        routes.get("/publics/app/parter/photography/order/s/{orderId}", request -> shoppingDetail(shoppingOrder(request)));
        routes.put("/publics/photography/order/s/{orderId}/received", request -> received(shoppingOrder(request)));
        routes.put("/publics/photography/order/s/{orderId}/cancel/app", request -> cancel(shoppingOrder(request)));
        routes.put("/publics/photography/order/s/{orderId}/invoice/app", request -> invoice(shoppingOrder(request), request));
        routes.get("/publics/photography/order/s/{orderId}/comment/app", request -> comments(shoppingOrder(request)));
        routes.post("/publics/photography/order/s/{orderId}/comment/app", request -> rate(shoppingOrder(request), request));
        routes.get("/publics/app/parter/user/bill", OrdersApi::bill);
    }

    private static JSONObject section() {
        return Backend.state().section("orders");
    }

    /** The work orders the logged-in member is in, newest first as seeded. */
    private static List<JSONObject> myWork() {
        int me = Backend.state().currentUserId();
        List<JSONObject> mine = new ArrayList<>();
        JSONArray all = section().getJSONArray("work");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getJSONArray("memberIds").contains(me)) {
                mine.add(all.getJSONObject(i));
            }
        }
        return mine;
    }

    private static List<JSONObject> myShopping() {
        int me = Backend.state().currentUserId();
        List<JSONObject> mine = new ArrayList<>();
        JSONArray all = section().getJSONArray("shopping");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getIntValue("buyerId") == me) {
                mine.add(all.getJSONObject(i));
            }
        }
        return mine;
    }

    private static JSONObject find(List<JSONObject> orders, Request request) {
        String id = request.pathParam("orderId");
        for (JSONObject order : orders) {
            if (order.getString("id").equals(id)) {
                return order;
            }
        }
        throw new Refusal(404, "订单不存在");
    }

    private static JSONObject workOrder(Request request) {
        return find(myWork(), request);
    }

    /** The logged-in user's shopping order of the path (MallApi pays it). */
    static JSONObject shoppingOrder(Request request) {
        return find(myShopping(), request);
    }

    private static String now() {
        return new SimpleDateFormat(State.TIME).format(new Date());
    }

    /** Whether an order passes the query's filters: state (any of), category, keyword in title or number. */
    private static boolean matches(JSONObject order, List<String> states, String category, String keyword) {
        return (states.isEmpty() || states.contains(order.getString("state")))
                && (category == null || category.equals(order.getString("category")))
                && (keyword == null || order.getString("title").contains(keyword) || order.getString("number").contains(keyword));
    }

    private static List<String> states(Request request) {
        List<String> states = new ArrayList<>();
        for (String[] pair : request.params()) {
            if ("state".equals(pair[0])) {
                states.add(pair[1]);
            }
        }
        return states;
    }

    /** The work order rows that pass the query, as PhotographyOrder. */
    private static List<JSONObject> workOrders(Request request) {
        List<String> states = states(request);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : myWork()) {
            if (matches(order, states, request.param("category"), request.param("keyword"))) {
                JSONObject row = row(order);
                row.put("captain", order.getIntValue("captainId") == Backend.state().currentUserId());
                row.put("photographyTime", State.time(order.getString("photographyTime")));
                row.put("imprest", order.get("imprest") != null);
                row.put("userName", order.getJSONObject("customer").getString("name"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The shopping order rows that pass the query. */
    private static List<JSONObject> shoppingOrders(Request request) {
        List<String> states = states(request);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : myShopping()) {
            if (matches(order, states, request.param("category"), request.param("keyword"))) {
                rows.add(row(order));
            }
        }
        return rows;
    }

    private static JSONObject row(JSONObject order) {
        JSONObject row = new JSONObject(true);
        row.put("id", order.get("id"));
        row.put("title", order.get("title"));
        row.put("state", order.get("state"));
        row.put("createTime", State.time(order.getString("createTime")));
        row.put("totalPrice", order.get("totalPrice"));
        row.put("fraction", order.get("fraction"));
        return row;
    }

    /** A page of rows: size and page by name (the first value as size when unnamed, page 0 when absent). */
    private static JSONObject page(Request request, List<JSONObject> rows) {
        int size = Integer.parseInt(request.param("size") != null ? request.param("size") : request.param(0));
        int page = request.param("page") != null ? Integer.parseInt(request.param("page")) : 0;
        return Request.page(rows, size, page);
    }

    /**
     * One OrderParam per category, each with one sub-param per status; a param is the
     * query text the manager appends as it is ("category=wedding&state=READY"), count the orders
     * it finds now.
     */
    private static JSONArray searchParams(String kind, String statusList) {
        List<JSONObject> orders = "work".equals(kind) ? myWork() : myShopping();
        JSONArray params = new JSONArray();
        JSONArray categories = section().getJSONObject("categories").getJSONArray(kind);
        JSONArray statuses = section().getJSONArray(statusList);
        for (int c = 0; c < categories.size(); c++) {
            String category = categories.getJSONObject(c).getString("category");
            JSONArray subParams = new JSONArray();
            for (int s = 0; s < statuses.size(); s++) {
                List<String> states = statuses.getJSONObject(s).getJSONArray("states").toJavaList(String.class);
                StringBuilder param = new StringBuilder(category == null ? "" : "category=" + category);
                for (String state : states) {
                    param.append(param.length() > 0 ? "&" : "").append("state=").append(state);
                }
                subParams.add(param(statuses.getJSONObject(s).getString("name"), param.toString(), orders, states, category));
            }
            JSONObject param = param(categories.getJSONObject(c).getString("name"),
                    category == null ? "" : "category=" + category, orders, new ArrayList<String>(), category);
            param.put("subParam", subParams);
            params.add(param);
        }
        return params;
    }

    private static JSONObject param(String name, String param, List<JSONObject> orders, List<String> states, String category) {
        int count = 0;
        for (JSONObject order : orders) {
            if (matches(order, states, category, null)) {
                count++;
            }
        }
        JSONObject item = new JSONObject(true);
        item.put("name", name);
        item.put("count", count);
        item.put("param", param);
        return item;
    }

    /** GetWorkOrderDetailResp; headUrl/realName are the captain's, "captian" (sic) whether I am him. */
    private static JSONObject workDetail(JSONObject order) {
        JSONObject captain = Backend.state().user(order.getIntValue("captainId"));
        JSONObject detail = new JSONObject(true);
        detail.put("headUrl", captain.get("headUrl"));
        detail.put("realName", captain.get("realName"));
        detail.put("captian", order.getIntValue("captainId") == Backend.state().currentUserId());
        for (String key : Arrays.asList("id", "number", "title", "weddingGown", "location", "scenics", "state",
                "totalPrice", "imprestPrice", "invoiceTitle", "addContent", "guests", "offerContent", "days",
                "fraction", "refundPolicy")) {
            detail.put(key, order.get(key));
        }
        detail.put("photographyTime", State.time(order.getString("photographyTime")));
        detail.put("createTime", State.time(order.getString("createTime")));
        JSONArray members = new JSONArray();
        for (JSONObject member : team(order)) {
            JSONObject line = new JSONObject(true);
            line.put("job", Backend.state().label("WorkingRole", member.getString("workingRole")));
            line.put("name", member.get("name"));
            line.put("offer", member.getString("offer"));
            members.add(line);
        }
        detail.put("members", members);
        return detail;
    }

    /** The members of an order as TeamMemberSnapshot, offers as agreed in the order. */
    private static List<JSONObject> team(JSONObject order) {
        List<JSONObject> team = new ArrayList<>();
        JSONArray ids = order.getJSONArray("memberIds");
        JSONObject offers = order.getJSONObject("offers");
        for (int i = 0; i < ids.size(); i++) {
            JSONObject user = Backend.state().user(ids.getIntValue(i));
            JSONObject member = new JSONObject(true);
            member.put("id", user.get("id"));
            member.put("name", user.get("realName"));
            member.put("headUrl", user.get("headUrl"));
            member.put("workingRole", user.get("workingRole"));
            member.put("workingYears", user.get("workingYears"));
            member.put("offer", offers.get(user.getString("id")));
            team.add(member);
        }
        return team;
    }

    /** The first two guests (PhotographyOrderGuest) and the team ("teamMemberShapshot", sic). */
    private static JSONObject snapshot(JSONObject order) {
        JSONObject snapshot = new JSONObject(true);
        JSONArray guests = order.getJSONArray("guests");
        for (int i = 0; i < 2 && i < guests.size(); i++) {
            JSONObject guest = new JSONObject(true);
            guest.putAll(guests.getJSONObject(i));
            guest.remove("address");
            snapshot.put("guest" + (i + 1), guest);
        }
        snapshot.put("teamMemberShapshot", team(order));
        return snapshot;
    }

    /** Only the captain finishes, and only a READY order. */
    private static Object finish(JSONObject order) {
        if (order.getIntValue("captainId") != Backend.state().currentUserId()) {
            throw new Refusal(403, "只有组长可以确定完成");
        }
        if (!"READY".equals(order.getString("state"))) {
            throw new Refusal(409, "订单当前状态不能确定完成");
        }
        transfer(order, "FINISHED");
        return null;
    }

    private static void transfer(JSONObject order, String state) {
        order.put("state", state);
        JSONObject record = new JSONObject(true);
        record.put("newState", state);
        record.put("transferTime", now());
        order.getJSONArray("stateRecords").add(record);
    }

    /** OrderParterSimpleResp: the customer, the shoot date as text, payments and state records. */
    private static JSONObject simpler(JSONObject order) {
        JSONObject simple = new JSONObject(true);
        for (String key : Arrays.asList("id", "title", "number", "totalPrice", "imprestPrice", "subOrderMsg",
                "state", "stateRecords", "imprest", "payment")) {
            simple.put(key, order.get(key));
        }
        simple.put("name", order.getJSONObject("customer").get("name"));
        simple.put("headUrl", order.getJSONObject("customer").get("headUrl"));
        simple.put("photographyTime", order.getString("photographyTime").substring(0, 10));
        return simple;
    }

    /** GetShoppingOrderDetailResp. */
    private static JSONObject shoppingDetail(JSONObject order) {
        JSONObject detail = new JSONObject(true);
        for (String key : Arrays.asList("id", "number", "title", "invoiceTitle", "payment", "fraction", "state",
                "totalPrice")) {
            detail.put(key, order.get(key));
        }
        detail.put("createTime", State.time(order.getString("createTime")));
        JSONArray items = new JSONArray();
        for (int i = 0; i < order.getJSONArray("items").size(); i++) {
            JSONObject item = new JSONObject(true);
            item.putAll(order.getJSONArray("items").getJSONObject(i));
            item.remove("content");
            item.remove("fraction");
            items.add(item);
        }
        detail.put("items", items);
        return detail;
    }

    private static void expect(JSONObject order, String state, String message) {
        if (!state.equals(order.getString("state"))) {
            throw new Refusal(409, message);
        }
    }

    /** A shipped order (RECEIVED) becomes FINISHED. */
    private static Object received(JSONObject order) {
        expect(order, "RECEIVED", "订单当前状态不能确认收货");
        order.put("state", "FINISHED");
        return null;
    }

    /** Only an unpaid order is cancelled. */
    private static Object cancel(JSONObject order) {
        expect(order, "SUBMITTED", "订单当前状态不能取消");
        order.put("state", "CANCELLED");
        return null;
    }

    /** The invoice title of an unpaid order. */
    private static Object invoice(JSONObject order, Request request) {
        expect(order, "SUBMITTED", "订单已支付，不能修改发票");
        String title = request.json().getString("title");
        if (title == null || title.trim().isEmpty()) {
            throw new Refusal(400, "请填写发票抬头");
        }
        order.put("invoiceTitle", title.trim());
        return null;
    }

    /** The order's goods with what was said of them (content/fraction null before a rating). */
    private static JSONObject comments(JSONObject order) {
        JSONObject comment = new JSONObject(true);
        comment.put("number", order.get("number"));
        comment.put("createTime", State.time(order.getString("createTime")));
        JSONArray items = new JSONArray();
        for (int i = 0; i < order.getJSONArray("items").size(); i++) {
            JSONObject line = order.getJSONArray("items").getJSONObject(i);
            JSONObject item = new JSONObject(true);
            item.put("id", line.get("itemId"));
            item.put("name", line.get("name"));
            item.put("smallImgUrl", line.get("smallImgUrl"));
            item.put("content", line.get("content"));
            item.put("fraction", line.get("fraction"));
            items.add(item);
        }
        comment.put("items", items);
        return comment;
    }

    /** One comment per item (by itemId), fractions 0-5; the order's fraction becomes their mean. */
    private static Object rate(JSONObject order, Request request) {
        expect(order, "FINISHED", "订单未完成，不能评价");
        if (order.get("fraction") != null) {
            throw new Refusal(409, "订单已评价");
        }
        JSONArray comments = request.json().getJSONArray("comments");
        JSONArray items = order.getJSONArray("items");
        if (comments == null || comments.size() != items.size()) {
            throw new Refusal(400, "请评价每件商品");
        }
        float sum = 0;
        for (int c = 0; c < comments.size(); c++) {
            JSONObject comment = comments.getJSONObject(c);
            float fraction = comment.getFloatValue("fraction");
            if (fraction < 0 || fraction > 5) {
                throw new Refusal(400, "评分应在0到5之间");
            }
            JSONObject item = null;
            for (int i = 0; i < items.size(); i++) {
                if (items.getJSONObject(i).getString("itemId").equals(comment.getString("itemId"))) {
                    item = items.getJSONObject(i);
                }
            }
            if (item == null) {
                throw new Refusal(400, "商品不在订单中");
            }
            item.put("content", comment.getString("content"));
            item.put("fraction", fraction);
            sum += fraction;
        }
        order.put("fraction", sum / comments.size());
        return null;
    }

    /**
     * GetBillAppResp. Bills are the seeded cycles, newest first; remittance=true/false keeps
     * only the records paid out / still to be paid (a bill left empty is dropped); size and page
     * by name, the first blank-named value as the size. totalAmount sums every record, remittance
     * the ones still to be paid.
     */
    private static Object bill(Request request) {
        Backend.state().currentUser();
        String remittance = request.param("remittance");
        JSONArray seeded = section().getJSONArray("bills");
        float total = 0;
        float pending = 0;
        JSONArray cycles = new JSONArray();
        List<JSONObject> bills = new ArrayList<>();
        for (int b = 0; b < seeded.size(); b++) {
            JSONObject bill = seeded.getJSONObject(b);
            cycles.add(bill.getString("cycle"));
            JSONArray records = new JSONArray();
            for (int r = 0; r < bill.getJSONArray("records").size(); r++) {
                JSONObject record = bill.getJSONArray("records").getJSONObject(r);
                total += record.getFloatValue("amount");
                if (!record.getBooleanValue("remittance")) {
                    pending += record.getFloatValue("amount");
                }
                if (remittance == null || remittance.equals(record.getString("remittance"))) {
                    records.add(record);
                }
            }
            if (!records.isEmpty()) {
                JSONObject kept = new JSONObject(true);
                kept.put("cycle", bill.get("cycle"));
                kept.put("records", records);
                bills.add(kept);
            }
        }
        JSONObject payload = new JSONObject(true);
        payload.put("totalAmount", total);
        payload.put("remittance", pending);
        payload.put("cycles", cycles);
        payload.put("bills", page(request, bills));
        return payload;
    }
}
