package com.zenrevex.ipai.meta.request;

import java.util.List;

/**
 * Request body holding a list of item comments, each with text content, a float fraction score and
 * the id of the item it refers to.
 */
public class PostShoppingCommentReq {

	public static class Comment {
		private String content;
		/**
		 * Primitive float, so a comment sent without a score reads as 0.0.
		 */
		private float fraction;
		/**
		 * Boxed Integer, null when no item id was given.
		 */
		private Integer itemId;

		public String getContent() {
			return content;
		}

		public float getFraction() {
			return fraction;
		}

		public Integer getItemId() {
			return itemId;
		}

		public void setContent(final String content) {
			this.content = content;
		}

		public void setFraction(final float fraction) {
			this.fraction = fraction;
		}

		public void setItemId(final Integer itemId) {
			this.itemId = itemId;
		}

	}

	private List<Comment> comments;

	public List<Comment> getComments() {
		return comments;
	}

	public void setComments(final List<Comment> comments) {
		this.comments = comments;
	}

}
