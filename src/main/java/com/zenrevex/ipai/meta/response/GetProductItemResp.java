/*
 * Response for a product list. The PayLoad holds a name, a time string and a paged Product of
 * ProductItem entries, and getTime rewrites a numeric time into yyyy/MM/dd text on read.
 */
package com.zenrevex.ipai.meta.response;

import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.meta.bean.ProductItem;

import java.util.List;

public class GetProductItemResp extends ResponseBase {
	private PayLoad payload;

	public PayLoad getPayload() {
		return payload;
	}

	public void setPayload(PayLoad payload) {
		this.payload = payload;
	}

	public static class PayLoad {
		private String name;
		private String time;
		private Product products;

		public String getName() {
			return name;
		}

		public Product getProducts() {
			return products;
		}

		// A numeric timestamp is converted once to a display date
		public String getTime() {
			// When both checks pass, the text is parsed as a long, formatted by
			// DateUtil.convertDate, and the result replaces the field. Later reads, including any
			// serializer that calls the getter, then get the formatted text. Text that
			// Long.parseLong rejects, such as digits beyond the long range, throws
			// NumberFormatException here.
			if (StringUtils.isNotEmpty(time) && StringUtils.isNumeric(time)) {
				time = DateUtil.convertDate(Long.parseLong(time), "yyyy/MM/dd");
			}
			return time;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setProducts(Product products) {
			this.products = products;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public static class Product extends BasePageResp {
			private List<ProductItem> content;

			public List<ProductItem> getContent() {
				return content;
			}

			public void setContent(List<ProductItem> content) {
				this.content = content;
			}
		}
	}
}
