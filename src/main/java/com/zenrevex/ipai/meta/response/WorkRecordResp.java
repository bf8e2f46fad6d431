/*
 * Response wrapper whose payload is a list of WorkExperience entries, stored and returned as the
 * same reference and null until set.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.WorkExperience;

import java.util.List;

/**
 *  拍摄履历
 */
public class WorkRecordResp extends ResponseBase{

    private List<WorkExperience> payload;

    public List<WorkExperience> getPayload() {
        return payload;
    }

    public void setPayload(List<WorkExperience> payload) {
        this.payload = payload;
    }
}
