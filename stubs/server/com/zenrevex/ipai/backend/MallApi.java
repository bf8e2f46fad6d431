package com.zenrevex.ipai.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Mall and payment. Section "mall": the carts by user id
 * ("carts": {"101": [{itemId, quantity}]}), the merchant ids of the WeChat pay answers ("wxpay")
 * and the prepay trades made ("prepays": [{orderId, channel, tradeNo}]). The orders paid are the
 * shopping orders of the orders area (section "orders", list "shopping": id, number, title,
 * buyerId, state, totalPrice, payment). No payment ever completes here: an order stays unpaid.
 */
public class MallApi implements Api {

    @Override
    public void register(Routes routes) {
        routes.post("/publics/app/parter/photography/cart/count", MallApi::cartCount);
        routes.post("/publics/payment/photography/order/s/{orderId}/alipay/app", request -> alipay(unpaid(request)));
        routes.post("/publics/payment/photography/order/s/{orderId}/wxpay/app", request -> wxpay(unpaid(request)));
        routes.get("/publics/photography/order/s/{orderId}/is/pay", request -> isPay(OrdersApi.shoppingOrder(request)));
    }

    private static JSONObject mall() {
        return Backend.state().section("mall");
    }

    /** The goods in the cart of the user whose token (the login's rcToken, his zenrevexId) is sent. */
    private static Object cartCount(Request request) {
        String token = request.json().getString("user_token");
        JSONObject user = token == null || token.isEmpty() ? null : Backend.state().user("zenrevexId", token);
        if (user == null) {
            throw new Refusal(401, "请先登录");
        }
        JSONArray cart = mall().getJSONObject("carts").getJSONArray(user.getString("id"));
        int quantity = 0;
        for (int i = 0; cart != null && i < cart.size(); i++) {
            quantity += cart.getJSONObject(i).getIntValue("quantity");
        }
        JSONObject payload = new JSONObject(true);
        payload.put("count", cart == null ? 0 : cart.size());
        payload.put("quantity", quantity);
        return payload;
    }

    /** An order that can be paid: submitted and not paid yet. */
    private static JSONObject unpaid(Request request) {
        JSONObject order = OrdersApi.shoppingOrder(request);
        if (order.getBooleanValue("payment") || !"SUBMITTED".equals(order.getString("state"))) {
            throw new Refusal(400, "订单当前状态不能支付");
        }
        return order;
    }

    private static String prepay(JSONObject order, String channel) {
        // The trade number is made here from the channel and the shared counter, for example
        // "wxpay12", whereas a real WeChat prepay id is issued by WeChat's unified order call.
        String tradeNo = channel + Backend.state().nextId();
        JSONObject prepay = new JSONObject(true);
        prepay.put("orderId", order.get("id"));
        prepay.put("channel", channel);
        prepay.put("tradeNo", tradeNo);
        mall().getJSONArray("prepays").add(prepay);
        return tradeNo;
    }

    /** The order string handed to Alipay's PayTask.pay. */
    private static Object alipay(JSONObject order) {
        // Unlike a real Alipay app-pay order string, this one has no app_id, biz_content or sign,
        // and out_trade_no, subject and total_amount stand as top-level parameters.
        return "method=alipay.trade.app.pay&out_trade_no=" + prepay(order, "alipay")
                + "&subject=" + order.getString("title") + "&total_amount=" + order.get("totalPrice");
    }

    /** The fields of the WeChat PayReq for a new prepay trade, signed over the others. */
    private static Object wxpay(JSONObject order) throws Exception {
        JSONObject merchant = mall().getJSONObject("wxpay");
        JSONObject payload = new JSONObject(true);
        payload.put("appId", merchant.getString("appId"));
        payload.put("partnerId", merchant.getString("partnerId"));
        payload.put("prepayId", prepay(order, "wxpay"));
        payload.put("packageX", "Sign=WXPay");
        payload.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        payload.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is the MD5 of the values list as text, such as "[appId value, partnerId value,
        // ...]", not WeChat's MD5 over the sorted key=value pairs joined by & with the merchant
        // key appended.
        payload.put("paySign", Backend.md5(payload.values().toString().getBytes(StandardCharsets.UTF_8)));
        return payload;
    }

    /** The order's number and whether it is paid. */
    private static Object isPay(JSONObject order) {
        JSONObject payload = new JSONObject(true);
        payload.put("number", order.get("number"));
        payload.put("isPay", order.getBooleanValue("payment"));
        return payload;
    }
}
