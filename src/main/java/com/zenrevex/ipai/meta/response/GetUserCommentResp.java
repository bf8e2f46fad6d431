/*
 * Response whose payload is a page of Comment entries plus BasePageResp's paging fields. Each
 * Comment carries its own ids, text, names, job, score and creation time.
 */
package com.zenrevex.ipai.meta.response;

import java.util.List;

/**
 * Comments on a member or a team, one page at a time.
 */
public class GetUserCommentResp extends ResponseBase {
	private Payload payload;

	public Payload getPayload() {
		return payload;
	}

	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	/**
	 * Paging fields come from BasePageResp.
	 */
	public static class Payload extends BasePageResp {
		private List<Comment> content;

		public List<Comment> getContent() {
			return content;
		}

		public void setContent(List<Comment> content) {
			this.content = content;
		}

		public static class Comment {
			/**
			 * id, orderId and userId are boxed Integers and may be null, while fraction and
			 * createTime are primitives that read 0 when unset.
			 */
			private Integer id;
			private Integer orderId;
			private Integer userId;
			private String content;
			/**
			 * name and memberName are separate strings, and nothing here links one to the other.
			 */
			private String name;
			private String job;
			private String memberName;
			/**
			 * fraction is a primitive float here, unlike the boxed Float in
			 * GetShoppingCommentResp's Item, so a missing score reads 0 rather than null.
			 */
			private float fraction;
			private long createTime;

			public Integer getId() {
				return id;
			}

			public Integer getOrderId() {
				return orderId;
			}

			public Integer getUserId() {
				return userId;
			}

			public String getContent() {
				return content;
			}

			public String getName() {
				return name;
			}

			public String getJob() {
				return job;
			}

			public String getMemberName() {
				return memberName;
			}

			public float getFraction() {
				return fraction;
			}

			public long getCreateTime() {
				return createTime;
			}

			public void setId(Integer id) {
				this.id = id;
			}

			public void setOrderId(Integer orderId) {
				this.orderId = orderId;
			}

			public void setUserId(Integer userId) {
				this.userId = userId;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setJob(String job) {
				this.job = job;
			}

			public void setMemberName(String memberName) {
				this.memberName = memberName;
			}

			public void setFraction(float fraction) {
				this.fraction = fraction;
			}

			public void setCreateTime(long createTime) {
				this.createTime = createTime;
			}
		}
	}
}
