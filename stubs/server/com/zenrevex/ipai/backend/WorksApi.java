package com.zenrevex.ipai.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Works: section "works" holds "groups" [{id, userId, name,
 * createTime, description, visitCount}] and "items" [{id, userId, productId (group id or null),
 * imgUrl, description, camera, cameraId, location, locationId, createTime, width, height, isCover}];
 * A person's photos are TeamApi's and read the same items.
 * Device and address names come from the lists of section "profile" (equipments, locations). Pages
 * are read by position: size, then page number (0-based).
 */
public class WorksApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.get("/publics/product/item", r -> r.page(items(Backend.state().currentUserId(), null)));
        routes.get("/publics/product", r -> groupPage(r));
        routes.post("/publics/product", r -> createGroup(r.json().getString("name")).get("id"));
        routes.put("/publics/product/{groupId}/item/move", r -> move(group(r.pathInt("groupId")), r.json().getJSONArray("itemIds")));
        routes.get("/publics/product/simple", r -> groupNames());
        routes.put("/publics/product/{groupId}", r -> {
            group(r.pathInt("groupId")).put("name", name(r.json().getString("name")));
            return null;
        });
        routes.delete("/publics/product/{groupId}", r -> deleteGroup(group(r.pathInt("groupId"))));
        routes.get("/publics/product/{groupId}/item", r -> groupItems(group(r.pathInt("groupId")), r));
        routes.put("/publics/product/{groupId}/item/modify", r -> {
            for (JSONObject item : items(Backend.state().currentUserId(), r.pathInt("groupId"))) {
                modify(item, r.json());
            }
            return null;
        });
        routes.put("/publics/product/item/remove", r -> remove(r.json().getJSONArray("productItemIds")));
        routes.put("/publics/product/item/{itemId}/cover", r -> cover(item(r.pathInt("itemId"))));
        routes.put("/publics/product/item/{itemId}", r -> modify(item(r.pathInt("itemId")), r.json()));
        routes.post("/publics/product/item", r -> upload(r.json()));
    }

    private static JSONObject works() {
        return Backend.state().section("works");
    }

    private static JSONArray list(String name) {
        return works().getJSONArray(name);
    }

    /** The user's items, newest first; only those of the group when groupId is not null. */
    private static List<JSONObject> items(int userId, Integer groupId) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray items = list("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.getIntValue("userId") == userId && (groupId == null || groupId.equals(item.getInteger("productId")))) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparing((JSONObject item) -> item.getString("createTime"))
                .thenComparing(item -> item.getIntValue("id")).reversed());
        return found;
    }

    /** The logged-in user's item, refused when there is none. */
    private static JSONObject item(int id) {
        for (JSONObject item : items(Backend.state().currentUserId(), null)) {
            if (item.getIntValue("id") == id) {
                return item;
            }
        }
        throw new Refusal(404, "作品不存在");
    }

    private static List<JSONObject> groups() {
        List<JSONObject> found = new ArrayList<>();
        int me = Backend.state().currentUserId();
        JSONArray groups = list("groups");
        for (int i = groups.size() - 1; i >= 0; i--) {
            if (groups.getJSONObject(i).getIntValue("userId") == me) {
                found.add(groups.getJSONObject(i));
            }
        }
        return found;
    }

    /** The logged-in user's group, refused when there is none. */
    private static JSONObject group(int id) {
        for (JSONObject group : groups()) {
            if (group.getIntValue("id") == id) {
                return group;
            }
        }
        throw new Refusal(404, "作品集不存在");
    }

    private static String name(String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new Refusal(400, "请输入作品集名称");
        }
        return name.trim();
    }

    /** The groups with their cover and first five photos (the client pages on from page 1). */
    private static Object groupPage(Request r) {
        List<JSONObject> products = new ArrayList<>();
        int me = Backend.state().currentUserId();
        for (JSONObject group : groups()) {
            List<JSONObject> items = items(me, group.getInteger("id"));
            JSONObject product = new JSONObject(true);
            product.putAll(group);
            product.put("coverUrl", items.isEmpty() ? null : items.get(0).getString("imgUrl"));
            for (JSONObject item : items) {
                if (item.getBooleanValue("isCover")) {
                    product.put("coverUrl", item.getString("imgUrl"));
                }
            }
            product.put("items", items.subList(0, Math.min(5, items.size())));
            products.add(product);
        }
        return r.page(products);
    }

    private static JSONObject createGroup(String name) {
        JSONObject group = new JSONObject(true);
        group.put("id", Backend.state().nextId());
        group.put("userId", Backend.state().currentUserId());
        group.put("name", name(name));
        group.put("createTime", LocalDate.now().toString());
        group.put("description", "");
        group.put("visitCount", 0);
        list("groups").add(group);
        return group;
    }

    private static Object groupNames() {
        JSONArray names = new JSONArray();
        for (JSONObject group : groups()) {
            JSONObject name = new JSONObject(true);
            name.put("id", group.get("id"));
            name.put("name", group.get("name"));
            names.add(name);
        }
        return names;
    }

    /** The items join the group; a moved photo is no longer a cover. */
    private static Object move(JSONObject group, JSONArray itemIds) {
        for (int i = 0; itemIds != null && i < itemIds.size(); i++) {
            JSONObject item = item(itemIds.getIntValue(i));
            item.put("productId", group.get("id"));
            item.put("isCover", false);
        }
        return null;
    }

    /** The group goes, with its photos. */
    private static Object deleteGroup(JSONObject group) {
        list("items").removeIf(item -> group.get("id").equals(((JSONObject) item).get("productId")));
        list("groups").remove(group);
        return null;
    }

    /** {name, time, products: page of the group's photos}. */
    private static Object groupItems(JSONObject group, Request r) {
        JSONObject payload = new JSONObject(true);
        payload.put("name", group.get("name"));
        payload.put("time", group.get("createTime"));
        payload.put("products", r.page(items(Backend.state().currentUserId(), group.getInteger("id"))));
        return payload;
    }

    /** Device and address by id (names from section "profile"), description when given. */
    private static Object modify(JSONObject item, JSONObject changes) {
        if (changes.getString("cameraId") != null) {
            item.put("cameraId", changes.getIntValue("cameraId"));
            item.put("camera", named("equipments", changes.getIntValue("cameraId")));
        }
        if (changes.getString("locationId") != null) {
            item.put("locationId", changes.getIntValue("locationId"));
            item.put("location", named("locations", changes.getIntValue("locationId")));
        }
        if (changes.getString("description") != null) {
            item.put("description", changes.getString("description"));
        }
        return null;
    }

    private static String named(String listName, int id) {
        JSONArray list = Backend.state().section("profile").getJSONArray(listName);
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.getJSONObject(i).getIntValue("id") == id) {
                return list.getJSONObject(i).getString("name");
            }
        }
        throw new Refusal(404, "equipments".equals(listName) ? "设备不存在" : "地址不存在");
    }

    /** The logged-in user's items with these ids go. */
    private static Object remove(JSONArray ids) {
        for (int i = 0; ids != null && i < ids.size(); i++) {
            list("items").remove(item(ids.getIntValue(i)));
        }
        return null;
    }

    /** The one cover of its group. */
    private static Object cover(JSONObject item) {
        for (JSONObject other : items(Backend.state().currentUserId(), item.getInteger("productId"))) {
            other.put("isCover", other == item);
        }
        return null;
    }

    /**
     * The uploaded photos (OSS base URLs) join the chosen group, else a new group of the typed
     * name, else no group.
     */
    private static Object upload(JSONObject req) {
        Integer groupId = req.getInteger("productId");
        if (groupId != null) {
            group(groupId);
        } else if (req.getString("name") != null) {
            groupId = createGroup(req.getString("name")).getInteger("id");
        }
        JSONArray photos = req.getJSONArray("items");
        for (int i = 0; photos != null && i < photos.size(); i++) {
            JSONObject photo = photos.getJSONObject(i);
            JSONObject item = new JSONObject(true);
            item.put("id", Backend.state().nextId());
            item.put("userId", Backend.state().currentUserId());
            item.put("productId", groupId);
            item.put("imgUrl", photo.getString("imgUrl"));
            item.put("description", "");
            item.put("camera", "");
            item.put("location", "");
            item.put("createTime", LocalDate.now().toString());
            item.put("width", photo.getIntValue("width"));
            item.put("height", photo.getIntValue("height"));
            item.put("isCover", false);
            list("items").add(item);
        }
        return null;
    }
}
