/*
 * Response wrapper whose payload is the list of Location entries offered as city addresses when
 * publishing a notice.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.Location;

import java.util.List;

/**
 * 通知--发布页面-城市地址列表
 *
 */
public class AddrLocationResp extends ResponseBase {

	List<Location> payload;

	public List<Location> getPayload() {
		return payload;
	}

	public void setPayload(List<Location> payload) {
		this.payload = payload;
	}
}
