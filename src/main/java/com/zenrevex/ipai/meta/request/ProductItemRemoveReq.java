/*
 * Request body holding the list of photo ids to remove; the setter stores the list reference as
 * given, without copying or checking it.
 */
package com.zenrevex.ipai.meta.request;

import java.util.List;

/**
 * Ids of the photos to remove.
 */
public class ProductItemRemoveReq {
	private List<Integer> productItemIds;

	public List<Integer> getProductItemIds() {
		return productItemIds;
	}

	public void setProductItemIds(final List<Integer> productItemIds) {
		this.productItemIds = productItemIds;
	}
}
