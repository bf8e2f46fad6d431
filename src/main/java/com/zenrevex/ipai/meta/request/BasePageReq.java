/*
 * Both fields start at 0, so an unset request asks for page 0 with size 0.
 */
package com.zenrevex.ipai.meta.request;

/**
 * Paging fields of a query: page (0-based) and page size.
 */
public class BasePageReq {
	private int page;
	private int size;

	public int getPage() {
		return page;
	}

	public int getSize() {
		return size;
	}

	public void setPage(final int page) {
		this.page = page;
	}

	public void setSize(final int size) {
		this.size = size;
	}
}
