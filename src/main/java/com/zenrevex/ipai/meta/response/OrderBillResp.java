/*
 * Response wrapper whose payload is an OrderBill; the getter returns the stored instance, which is
 * null until set.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.OrderBill;

/**
 *  获取订单支付帐单的结果
 */
public class OrderBillResp extends ResponseBase {

    private OrderBill payload;

    public OrderBill getPayload() {
        return payload;
    }

    public void setPayload(OrderBill payload) {
        this.payload = payload;
    }
}
