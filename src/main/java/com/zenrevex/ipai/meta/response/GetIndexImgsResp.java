/*
 * Response for splash-screen images. The payload is a list of ImageObj entries, each holding an
 * id, an image URL and a type string.
 */
package com.zenrevex.ipai.meta.response;

import java.util.List;

/**
 * Desc 获取闪屏图片
 * 
 */
public class GetIndexImgsResp extends ResponseBase {

	private List<ImageObj> payload;

	public List<ImageObj> getPayload() {
		return payload;
	}

	public void setPayload(List<ImageObj> payload) {
		this.payload = payload;
	}

	public static class ImageObj {
		/**
		 * Integer rather than int, so a missing id stays null, and unboxing it into an int would
		 * throw NullPointerException.
		 */
		private Integer id;
		private String imgUrl;
		private String type;

		public Integer getId() {
			return id;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getType() {
			return type;
		}

		public void setId(Integer id) {
			this.id = id;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

}
