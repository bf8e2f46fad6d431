/*
 * Base envelope that every response class extends. resultCode is a primitive int, so an unset code
 * reads 0, which is the value the class comment names as success; a success check alone cannot
 * tell a real success from a missing code.
 */
package com.zenrevex.ipai.meta.response;

import java.io.Serializable;

/**
 * Envelope of every response: resultCode 0 means success, otherwise resultMessage says why.
 * Each subclass declares its own typed payload.
 */
public class ResponseBase implements Serializable {
	private int resultCode;
	private String resultMessage;

	public int getResultCode() {
		return resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}
}
