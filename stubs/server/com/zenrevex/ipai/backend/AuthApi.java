package com.zenrevex.ipai.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Login, registration and password recovery of the before-login dialogs; users (mobile, pwd = md5
 * hex) in section "account". A login sets the session's user.
 */
public class AuthApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.post("/publics/app/parter/user/login", AuthApi::login);
        routes.post("/publics/app/parter/user/register", AuthApi::register);
        routes.put("/publics/app/parter/user/pwd/reset", AuthApi::resetPwd);
    }

    /** LoginResp payload (meta.bean.PayLoad); the rcToken is the zenrevexId, which the IM stand-in makes the user's IM id. */
    private static Object login(Request request) {
        JSONObject body = form(request);
        JSONObject user = Backend.state().user("mobile", body.getString("loginName"));
        if (user == null || !body.getString("loginPwd").equals(user.getString("pwd"))) {
            throw new Refusal(1, "手机号或密码错误");
        }
        Backend.state().session().put("userId", user.get("id"));
        JSONObject payload = new JSONObject(true);
        for (String field : new String[]{"id", "zenrevexId", "realName", "headUrl", "businessRole", "workingRole", "offer"}) {
            payload.put(field, user.get(field));
        }
        payload.put("rcToken", user.getString("zenrevexId"));
        return payload;
    }

    /** A new user with this mobile and password, not yet a certified member. */
    private static Object register(Request request) {
        JSONObject body = form(request);
        if (Backend.state().user("mobile", body.getString("loginName")) != null) {
            throw new Refusal(2, "该手机号已注册");
        }
        int id = Backend.state().nextId();
        JSONObject user = new JSONObject(true);
        user.put("id", id);
        user.put("zenrevexId", "ip" + (100000 + id));
        user.put("mobile", body.getString("loginName"));
        user.put("pwd", body.getString("loginPwd"));
        user.put("businessRole", "USER");
        user.put("labels", new JSONArray());
        Backend.state().section("account").getJSONArray("users").add(user);
        return null;
    }

    /** Sets a new password for the user with this mobile. */
    private static Object resetPwd(Request request) {
        JSONObject body = form(request);
        JSONObject user = Backend.state().user("mobile", body.getString("loginName"));
        if (user == null) {
            throw new Refusal(3, "该手机号未注册");
        }
        user.put("pwd", body.getString("loginPwd"));
        return null;
    }

    /** The LoginReq body; both fields are required. */
    private static JSONObject form(Request request) {
        JSONObject body = request.json();
        if (isEmpty(body.getString("loginName")) || isEmpty(body.getString("loginPwd"))) {
            throw new Refusal(4, "请输入手机号和密码");
        }
        return body;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
