package com.zenrevex.ipai.backend;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URI;

/**
 * Settings: the bank account (field "account" of the user in
 * account.users, as member certification stores it), password change, feedback, logout and the
 * app version on offer; feedback and version in section "setting".
 */
public class SettingApi implements Api {

    private static final String[] ACCOUNT_FIELDS = {"name", "bankName", "bankCardNo", "idCard", "idCardImg1", "idCardImg2"};

    @Override
    public void register(Routes routes) {
        routes.get("/publics/app/parter/user/account", request -> Backend.state().currentUser().get("account"));
        routes.put("/publics/app/parter/user/account", request -> submitAccount(request.json()));
        routes.put("/publics/app/parter/user/account/resubmit", request -> resubmitAccount(request.json()));
        routes.put("/publics/app/parter/user/pwd", request -> changePwd(request.json()));
        routes.post("/publics/app/parter/user/idea", request -> feedback(request.json()));
        routes.get("/publics/app/parter/user/logout", request -> {
            Backend.state().currentUser();
            Backend.state().session().put("userId", null);
            return null;
        });
        routes.get("/app/version/parter/android", request -> setting().getJSONObject("version"));
    }

    /**
     * A first account waits for review (ADD); a change of a reviewed one (YES) is kept in the
     * modify* fields beside the reviewed values (M_ADD). Refused while a review is pending.
     */
    private static Object submitAccount(JSONObject body) throws IOException {
        checkAccount(body);
        JSONObject account = Backend.state().currentUser().getJSONObject("account");
        if (account != null && "YES".equals(account.getString("state"))) {
            account.put("modifyName", body.getString("name"));
            account.put("modifyBankName", body.getString("bankName"));
            account.put("modifyBankCardNo", body.getString("bankCardNo"));
            account.put("state", "M_ADD");
            return null;
        }
        if (account != null) {
            throw new Refusal(3, "账户信息审核中");
        }
        return store(new JSONObject(true), body);
    }

    /** A refused account is sent again and waits for review. */
    private static Object resubmitAccount(JSONObject body) throws IOException {
        checkAccount(body);
        JSONObject account = Backend.state().currentUser().getJSONObject("account");
        if (account == null) {
            throw new Refusal(4, "账户信息不存在");
        }
        return store(account, body);
    }

    private static Object store(JSONObject account, JSONObject body) {
        for (String field : ACCOUNT_FIELDS) {
            account.put(field, body.getString(field));
        }
        account.put("realName", body.getString("realName"));
        account.put("memo", null);
        account.put("state", "ADD");
        Backend.state().currentUser().put("account", account);
        return null;
    }

    /** All fields are required; the ID-card images must have been uploaded here. */
    private static void checkAccount(JSONObject body) throws IOException {
        for (String field : ACCOUNT_FIELDS) {
            if (body.getString(field) == null || body.getString(field).isEmpty()) {
                throw new Refusal(1, "请填写完整的账户信息");
            }
        }
        for (String image : new String[]{body.getString("idCardImg1"), body.getString("idCardImg2")}) {
            URI uri = URI.create(image);
            if (!image.startsWith(Backend.url()) || !Backend.state().files().containsKey(uri.getPath())) {
                throw new Refusal(2, "身份证照片未上传");
            }
        }
    }

    /** Both passwords are md5 hex digests; the old one must match the stored one. */
    private static Object changePwd(JSONObject body) {
        JSONObject user = Backend.state().currentUser();
        String newPwd = body.getString("newPwd");
        if (newPwd == null || newPwd.isEmpty()) {
            throw new Refusal(1, "请输入新密码");
        }
        if (!user.getString("pwd").equals(body.getString("oldPwd"))) {
            throw new Refusal(2, "当前密码错误");
        }
        user.put("pwd", newPwd);
        return null;
    }

    /** Kept with the sender and time, newest last. */
    private static Object feedback(JSONObject body) {
        JSONObject user = Backend.state().currentUser();
        String content = body.getString("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Refusal(1, "请输入反馈内容");
        }
        JSONObject idea = new JSONObject(true);
        idea.put("id", Backend.state().nextId());
        idea.put("userId", user.get("id"));
        idea.put("content", content);
        idea.put("mail", body.getString("mail"));
        idea.put("createTime", System.currentTimeMillis());
        setting().getJSONArray("feedback").add(idea);
        return null;
    }

    private static JSONObject setting() {
        return Backend.state().section("setting");
    }
}
