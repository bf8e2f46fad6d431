/*
 * Ids are strings here although ProductItem keeps its id as an int, so callers convert each id.
 */
package com.zenrevex.ipai.meta.request;

import java.util.List;

/**
 * Ids of the photos to move into a group.
 */
public class ProductItemMoveReq {
	private List<String> itemIds;

	public List<String> getItemIds() {
		return itemIds;
	}

	public void setItemIds(final List<String> itemIds) {
		this.itemIds = itemIds;
	}
}
