/*
 * Holds the login name and the password digest; no hashing happens here, so callers must pass the
 * MD5 digest, not the raw password, to setLoginPwd.
 */
package com.zenrevex.ipai.meta.request;

/**
 * Login, registration and password recovery: the phone number as login name and the password as
 * an MD5 digest.
 */
public class LoginReq {
	private String loginName;
	private String loginPwd;

	public String getLoginName() {
		return loginName;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginName(final String loginName) {
		this.loginName = loginName;
	}

	public void setLoginPwd(final String loginPwd) {
		this.loginPwd = loginPwd;
	}
}
