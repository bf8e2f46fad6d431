/*
 * Both setters store whatever string they get, so the MD5 digest has to be computed before they
 * are called.
 */
package com.zenrevex.ipai.meta.request;

/**
 * Both passwords are sent as MD5 digests.
 */
public class ModifyPwdReq {
	private String newPwd;
	private String oldPwd;

	public String getNewPwd() {
		return newPwd;
	}

	public String getOldPwd() {
		return oldPwd;
	}

	public void setNewPwd(final String newPwd) {
		this.newPwd = newPwd;
	}

	public void setOldPwd(final String oldPwd) {
		this.oldPwd = oldPwd;
	}
}
