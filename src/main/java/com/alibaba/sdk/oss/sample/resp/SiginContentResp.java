/*
 * Holds one response field, payload, which is read and written only through its getter and setter.
 */
package com.alibaba.sdk.oss.sample.resp;

/**
 * 签名接口的返回: payload 为签名后的授权串
 */
public class SiginContentResp {
    private String payload;

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
