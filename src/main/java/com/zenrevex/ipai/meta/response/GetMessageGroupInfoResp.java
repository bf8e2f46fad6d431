/*
 * Response for a message group looked up by id; its payload carries just the group's name and URL
 * as strings.
 */
package com.zenrevex.ipai.meta.response;

/**
 *
 * Desc 根据id查询消息群信息
 *
 * 
 */
public class GetMessageGroupInfoResp extends ResponseBase {

	private MessageGroupInfo payload;

	public MessageGroupInfo getPayload() {
		return payload;
	}

	public void setPayload(MessageGroupInfo payload) {
		this.payload = payload;
	}

	/**
	 * Both fields are plain strings with no checks, so either may be null when absent.
	 */
	public static class MessageGroupInfo {
		private String groupName;
		private String groupUrl;

		public String getGroupName() {
			return groupName;
		}

		public String getGroupUrl() {
			return groupUrl;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public void setGroupUrl(String groupUrl) {
			this.groupUrl = groupUrl;
		}

	}
}
