/*
 * Response wrapper whose payload is a list of OrderParam entries, returned as the same list
 * reference and null until set.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.OrderParam;

import java.util.List;

/**
 *  请求摄影订单列表请求参数说明
 */
public class OrderSearchParamsResp extends ResponseBase {

    private List<OrderParam> payload;

    public List<OrderParam> getPayload() {
        return payload;
    }

    public void setPayload(List<OrderParam> payload) {
        this.payload = payload;
    }
}
