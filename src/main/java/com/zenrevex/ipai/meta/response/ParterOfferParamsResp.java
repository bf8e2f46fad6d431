/*
 * Response wrapper carrying a single ParterOfferParams object as payload, returned as stored and
 * null until setPayload runs.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.ParterOfferParams;

/**
 *  合伙人 报价合同 相关参数
 */
public class ParterOfferParamsResp extends ResponseBase{

    private ParterOfferParams payload;

    public ParterOfferParams getPayload() {
        return payload;
    }

    public void setPayload(ParterOfferParams payload) {
        this.payload = payload;
    }
}
