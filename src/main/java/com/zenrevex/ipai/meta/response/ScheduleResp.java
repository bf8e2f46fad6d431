/*
 * Response wrapper whose payload is a list of SimpleScheduleData, stored and returned as the same
 * reference and null until set.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.SimpleScheduleData;

import java.util.List;

/**
 *  用户日历表
 */
public class ScheduleResp extends ResponseBase {

    private List<SimpleScheduleData> payload;

    public List<SimpleScheduleData> getPayload() {
        return payload;
    }

    public void setPayload(List<SimpleScheduleData> payload) {
        this.payload = payload;
    }
}
