/*
 * Request body holding one invoice title string, stored and returned unchanged.
 */
package com.zenrevex.ipai.meta.request;

/**
 * Invoice title of a shopping order.
 */
public class PutOrderInvoiceReq {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}
}
