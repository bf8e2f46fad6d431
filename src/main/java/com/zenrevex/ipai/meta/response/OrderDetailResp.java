/*
 * Response wrapper whose payload is a PhotographyOrder, stored and returned as the same reference
 * and null until setPayload runs.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.PhotographyOrder;

public class OrderDetailResp extends ResponseBase{

    private PhotographyOrder payload;

    public PhotographyOrder getPayload() {
        return payload;
    }

    public void setPayload(PhotographyOrder payload) {
        this.payload = payload;
    }
}
