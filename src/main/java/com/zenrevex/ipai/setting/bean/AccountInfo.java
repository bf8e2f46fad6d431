/*
 * Holds one account's identity and payout details as plain mutable strings: names, bank, card
 * number, ID card number, two ID card image references, and a state, memo and three modify fields.
 * Every field starts null and changes only through its setter, with no checks or derived values.
 * AccountInfoMapper builds instances from either a put request or a fetched account.
 */
package com.zenrevex.ipai.setting.bean;

public class AccountInfo {

	private String realName;
	private String bankName;
	private String bankCardNo;
	private String name;
	private String idCard;
	private String idCardImg1;
	private String idCardImg2;
	/**
	 * Of the two mappers, only fromAccount fills state and memo; fromPutRequest leaves them null.
	 */
	private String state;
	private String memo;
	/**
	 * The three modify fields are likewise filled only by fromAccount, so an instance built from a
	 * put request has them null.
	 */
	private String modifyBankName;
	private String modifyBankCardNo;
	private String modifyName;

	public String getIdCard() {
		return idCard;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getIdCardImg1() {
		return idCardImg1;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getIdCardImg2() {
		return idCardImg2;
	}

	public void setIdCardImg1(String idCardImg1) {
		this.idCardImg1 = idCardImg1;
	}

	public String getBankName() {
		return bankName;
	}

	public void setIdCardImg2(String idCardImg2) {
		this.idCardImg2 = idCardImg2;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getName() {
		return name;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public String getState() {
		return state;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMemo() {
		return memo;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getModifyBankName() {
		return modifyBankName;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getModifyBankCardNo() {
		return modifyBankCardNo;
	}

	public void setModifyBankName(String modifyBankName) {
		this.modifyBankName = modifyBankName;
	}

	public String getModifyName() {
		return modifyName;
	}

	public void setModifyBankCardNo(String modifyBankCardNo) {
		this.modifyBankCardNo = modifyBankCardNo;
	}

	public void setModifyName(String modifyName) {
		this.modifyName = modifyName;
	}
}
