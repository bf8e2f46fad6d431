package com.zenrevex.ipai.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Member profile endpoints (plus the job list of SelectJobActivity); data in sections "profile" (offer ranges, equipment, locations) and "oss"
 * (bucket and key pair); what the member sends is kept on the user in account.users.
 *
 * Uploads: the head upload (one file) and the works upload (n files) hand out {authUrl, baseUrl} pairs. The app strips
 * "http://upload-bucket.example/" and the query from authUrl to get the object key and PUTs the
 * file through the OSS SDK, whose endpoint (OSS_ENDPOINT in res/raw/config) is this server: an IP
 * endpoint makes the SDK use path-style URLs, so the object arrives as PUT /upload-bucket/key and
 * is stored by the catch-all PUT of {@link Backend}; baseUrl is that same path, so a GET of it
 * serves the image back. The SDK signs each request through /publics/file/authorize/b64_hmac_sha1.
 */
public class ProfileApi implements Api {

    private static final String AUTH_HOST = "http://upload-bucket.example/";

    @Override
    public void register(Routes routes) {
        routes.get("/publics/file/authorize/app", request -> authorizeUrl("head"));
        routes.get("/publics/product/authorize/urls", request -> {
            JSONArray urls = new JSONArray();
            for (int i = 0; i < Integer.parseInt(request.param(0)); i++) {
                urls.add(authorizeUrl("product"));
            }
            return urls;
        });
        routes.get("/publics/file/authorize/b64_hmac_sha1", request -> sign(request.param(0)));
        routes.put("/publics/app/parter/user/head/url", request -> {
            Backend.state().currentUser().put("headUrl", request.json().getString("value"));
            return null;
        });
        routes.post("/publics/app/parter/user/auth/lv1", request -> authenticate(request.json()));
        routes.put("/publics/app/parter/user", request -> {
            updateInfo(Backend.state().currentUser(), request.json());
            return null;
        });
        routes.get("/publics/web/parter/user/offer", request -> offer(Backend.state().currentUser()));
        routes.get("/publics/web/parter/user/offer/params", request -> profile().getJSONObject("offerParams"));
        routes.put("/publics/app/parter/user/offer", request -> {
            putOffer(Backend.state().currentUser(), request.json());
            return null;
        });
        routes.get("/publics/equipment", request -> request.page(profile().getJSONArray("equipments")));
        routes.get("/publics/addr/location", request -> profile().getJSONArray("locations"));
        routes.get("/publics/app/parter/user/jobs", request -> jobs());
    }

    private static JSONObject profile() {
        return Backend.state().section("profile");
    }

    /** A fresh object key under the folder, for the logged-in user. */
    private static JSONObject authorizeUrl(String folder) throws Exception {
        JSONObject oss = Backend.state().section("oss");
        String key = folder + "/" + Backend.state().currentUser().getString("id") + "/" + Backend.state().nextId() + ".png";
        JSONObject pair = new JSONObject(true);
        pair.put("authUrl", AUTH_HOST + key + "?OSSAccessKeyId=" + oss.getString("accessKeyId"));
        pair.put("baseUrl", Backend.url() + "/" + key);
        return pair;
    }

    /** The Authorization value of an OSS request, "OSS id:base64(hmac-sha1(secret, content))". */
    private static String sign(String content) throws Exception {
        JSONObject oss = Backend.state().section("oss");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(oss.getString("accessKeySecret").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return "OSS " + oss.getString("accessKeyId") + ":"
                + Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }

    /** The member's details, account (waiting for review, as the account setting keeps it) and offer; the user becomes a partner. */
    private static Object authenticate(JSONObject req) {
        JSONObject user = Backend.state().currentUser();
        user.put("headUrl", req.getString("headUrl"));
        updateInfo(user, req);
        if (req.getJSONObject("accountInfo") != null) {
            user.put("account", req.getJSONObject("accountInfo").fluentPut("state", "ADD"));
        }
        putOffer(user, req.getJSONObject("offerInfo"));
        user.put("businessRole", "PARTER");
        return null;
    }

    /** The profile update (and the profile part of certification): null fields keep what the user has. */
    private static void updateInfo(JSONObject user, JSONObject req) {
        for (String[] field : new String[][]{{"realName", "realName"}, {"gender", "gender"}, {"job", "workingRole"},
                {"workingYears", "workingYears"}, {"address", "address"}}) {
            if (req.get(field[0]) != null) {
                user.put(field[1], req.get(field[0]));
            }
        }
        if (req.getString("adept") != null) {
            JSONArray labels = new JSONArray();
            for (String name : req.getString("adept").trim().split("\\s+")) {
                JSONObject label = new JSONObject(true);
                label.put("id", Backend.state().nextId());
                label.put("name", name);
                label.put("state", "YES");
                labels.add(label);
            }
            user.put("labels", labels);
        }
        if (req.get("locationId") != null) {
            JSONArray locations = profile().getJSONArray("locations");
            for (int i = 0; i < locations.size(); i++) {
                if (locations.getJSONObject(i).getString("id").equals(req.getString("locationId"))) {
                    user.put("locationId", req.getString("locationId"));
                    user.put("location", locations.getJSONObject(i).getString("name"));
                }
            }
        }
    }

    /** The offer (and the offer part of certification): equipment and cosmetic names are looked up by id. */
    private static void putOffer(JSONObject user, JSONObject req) {
        JSONObject offer = new JSONObject(true);
        offer.putAll(req);
        JSONArray equipments = new JSONArray();
        JSONArray ids = req.getJSONArray("equipmentIds");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            equipments.add(byId(profile().getJSONArray("equipments"), ids.getString(i)));
        }
        offer.put("equipments", equipments);
        if (req.get("cosmeticId") != null) {
            offer.put("cosmeticName", byId(profile().getJSONObject("offerParams").getJSONArray("cosmetic"),
                    req.getString("cosmeticId")).getString("name"));
        }
        user.put("offerInfo", offer);
        user.put("offer", req.get("onedayOffer"));
    }

    /** The saved offer, or the flexible policy and the day price the user has. */
    private static Object offer(JSONObject user) {
        JSONObject offer = user.getJSONObject("offerInfo");
        if (offer == null) {
            offer = new JSONObject(true);
            offer.put("refundPolicy", 1);
            offer.put("onedayOffer", user.get("offer"));
        }
        return offer;
    }

    /** The jobs a member picks from: the WorkingRole dictionary as {id, name}. */
    private static Object jobs() {
        JSONArray content = new JSONArray();
        JSONArray pairs = Backend.state().dictionary("WorkingRole");
        for (int p = 0; p < pairs.size(); p++) {
            JSONObject job = new JSONObject(true);
            job.put("id", pairs.getJSONObject(p).getString("key"));
            job.put("name", pairs.getJSONObject(p).getString("value"));
            content.add(job);
        }
        JSONObject payload = new JSONObject(true);
        payload.put("content", content);
        return payload;
    }

    private static JSONObject byId(JSONArray items, String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.getJSONObject(i).getString("id").equals(id)) {
                return items.getJSONObject(i);
            }
        }
        throw new Refusal(404, "不存在: " + id);
    }
}
