/*
 * Response for entering the notice-publishing page. The nested Payload bundles candidate users,
 * two lists of preset message strings and an offer flag, and the outer class only stores that one
 * object.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.User;

import java.util.List;

/**
 * “发布通知”页面进入的响应数据
 * 
 * 
 */
public class AnnunciateReadyResp extends ResponseBase {

	private Payload payload;

	public Payload getPayload() {
		return payload;
	}

	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	public static class Payload {
		private List<User> users;

		private List<String> freeMessage;
		private List<String> workingMessage;
		/**
		 * Defaults to false when never set. isOffer() reads it while setIsOffer writes it, so
		 * accessor-based mapping sees "offer" and "isOffer" as names for the same field.
		 */
		private boolean isOffer;

		public List<String> getFreeMessage() {
			return freeMessage;
		}

		public List<User> getUsers() {
			return users;
		}

		public List<String> getWorkingMessage() {
			return workingMessage;
		}

		public boolean isOffer() {
			return isOffer;
		}

		public void setFreeMessage(List<String> freeMessage) {
			this.freeMessage = freeMessage;
		}

		public void setIsOffer(boolean isOffer) {
			this.isOffer = isOffer;
		}

		public void setUsers(List<User> users) {
			this.users = users;
		}

		public void setWorkingMessage(List<String> workingMessage) {
			this.workingMessage = workingMessage;
		}
	}
}
