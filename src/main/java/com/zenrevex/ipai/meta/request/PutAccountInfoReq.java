/*
 * Serializable request body that carries a user's bank account and identity card fields as plain
 * strings, each set separately. Nothing here checks, trims or formats them. A caller fills the
 * fields one by one through the setters and then sends the object as a whole.
 */
package com.zenrevex.ipai.meta.request;

import java.io.Serializable;

/**
 * Bank account and identity card data; the two card images are OSS URLs.
 */
public class PutAccountInfoReq implements Serializable {
	private String name;
	private String realName;
	private String bankName;
	/**
	 * Card and id numbers are strings, so leading zeros and long digit runs pass through exactly
	 * as entered.
	 */
	private String bankCardNo;
	private String idCard;
	/**
	 * Because the class is Serializable and declares no serialVersionUID, Java computes one from
	 * the class shape, so adding or renaming a field changes it for any stored instance.
	 */
	private String idCardImg1;
	private String idCardImg2;

	public String getName() {
		return name;
	}

	public String getRealName() {
		return realName;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getIdCardImg1() {
		return idCardImg1;
	}

	public String getIdCardImg2() {
		return idCardImg2;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setRealName(final String realName) {
		this.realName = realName;
	}

	public void setBankName(final String bankName) {
		this.bankName = bankName;
	}

	public void setBankCardNo(final String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public void setIdCard(final String idCard) {
		this.idCard = idCard;
	}

	public void setIdCardImg1(final String idCardImg1) {
		this.idCardImg1 = idCardImg1;
	}

	public void setIdCardImg2(final String idCardImg2) {
		this.idCardImg2 = idCardImg2;
	}
}
