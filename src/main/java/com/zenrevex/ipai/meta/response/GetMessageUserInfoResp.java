/*
 * Response for a message user looked up by id. The payload holds a head image URL, a numeric id, a
 * zenrevexId string, a real name and a role string.
 */
package com.zenrevex.ipai.meta.response;

/**
 * Desc 根据id查询消息用户信息
 *
 * 
 */
public class GetMessageUserInfoResp extends ResponseBase {

	private MessageUserInfo payload;

	public MessageUserInfo getPayload() {
		return payload;
	}

	public void setPayload(MessageUserInfo payload) {
		this.payload = payload;
	}

	public static class MessageUserInfo {
		private String headUrl;
		/**
		 * Boxed Integer, so it can be null. It is separate from zenrevexId, which is a string
		 * identifier.
		 */
		private Integer id;
		private String zenrevexId;
		private String realName;
		/**
		 * Free text; this class checks no fixed role values.
		 */
		private String userRole;

		public String getHeadUrl() {
			return headUrl;
		}

		public Integer getId() {
			return id;
		}

		public String getZenrevexId() {
			return zenrevexId;
		}

		public String getRealName() {
			return realName;
		}

		public String getUserRole() {
			return userRole;
		}

		public void setHeadUrl(String headUrl) {
			this.headUrl = headUrl;
		}

		public void setId(Integer id) {
			this.id = id;
		}

		public void setZenrevexId(String zenrevexId) {
			this.zenrevexId = zenrevexId;
		}

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public void setUserRole(String userRole) {
			this.userRole = userRole;
		}

	}
}
