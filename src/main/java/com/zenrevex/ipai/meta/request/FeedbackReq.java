/*
 * Carries the feedback text and the reply address as plain strings; mail stays null when not set,
 * and neither field is checked here.
 */
package com.zenrevex.ipai.meta.request;

/**
 * Feedback text, with an optional mail address to answer to.
 */
public class FeedbackReq {
	private String content;
	private String mail;

	public String getContent() {
		return content;
	}

	public String getMail() {
		return mail;
	}

	public void setContent(final String content) {
		this.content = content;
	}

	public void setMail(final String mail) {
		this.mail = mail;
	}
}
