/*
 * Request body with a new title and content plus a close flag; close starts false, so a request
 * built without setClose sends close as false.
 */
package com.zenrevex.ipai.meta.request;

/**
 * Changes title and content of a notice, or closes it.
 */
public class AnnunciationModifyReq {
	private String title;
	private String content;
	private boolean close;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public boolean isClose() {
		return close;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setContent(final String content) {
		this.content = content;
	}

	public void setClose(final boolean close) {
		this.close = close;
	}
}
