package com.zenrevex.ipai.backend;

import com.alibaba.fastjson.JSONObject;

/** Account, profile and app endpoints; data in section "account". */
public class AccountApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.get("/publics/app/parter/user/datadicts", request -> dataDicts());
        routes.get("/publics/app/parter/user/detail", request -> detail());
    }

    /** {"datadicts": [{name, dicPairs: [{key, value}]}]}. */
    private static Object dataDicts() {
        JSONObject payload = new JSONObject(true);
        payload.put("datadicts", Backend.state().section("account").getJSONArray("datadicts"));
        return payload;
    }

    /** The logged-in user, without the password. */
    private static Object detail() {
        JSONObject user = new JSONObject(true);
        user.putAll(Backend.state().currentUser());
        user.remove("pwd");
        return user;
    }
}
