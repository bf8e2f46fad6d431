/*
 * Response whose payload is an account record. It holds bank card, identity card and name data
 * next to pending copies of the bank and name fields, plus a text state, a memo and two long
 * timestamps.
 */
package com.zenrevex.ipai.meta.response;

public class GetAccountInfoResp extends ResponseBase {

	private Account payload;

	/**
	 * 账户信息
	 */
	public static class Account {

		private String bankCardNo; // 银行卡号
		private String bankName; // 开户行
		/**
		 * Stored as a long with no unit or epoch fixed by this class; a value never set reads as
		 * 0, as does lastModifyTime.
		 */
		private long createTime;
		/**
		 * Primitive int, so a missing id reads as 0.
		 */
		private int id;
		private String idCard; // 身份证
		private String idCardImg1; // 图片1
		private String idCardImg2; // 图片2
		private long lastModifyTime; // 最后修改时间
		private String memo; // 备注
		/**
		 * The modify* fields sit beside bankCardNo, bankName and realName, so one record can carry
		 * both the current and the pending value of each at the same time.
		 */
		private String modifyBankCardNo; // 待审核 银行卡号
		private String modifyBankName; // 待审核 开户行
		private String modifyName; // 待审核 真实姓名
		private String name; // 账号ID
		private String realName; // 真实姓名
		/**
		 * Free-form string; this class enforces no set of allowed state values.
		 */
		private String state; // 信息状态

		public String getBankCardNo() {
			return bankCardNo;
		}

		public String getBankName() {
			return bankName;
		}

		public long getCreateTime() {
			return createTime;
		}

		public int getId() {
			return id;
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

		public long getLastModifyTime() {
			return lastModifyTime;
		}

		public String getMemo() {
			return memo;
		}

		public String getModifyBankCardNo() {
			return modifyBankCardNo;
		}

		public String getModifyBankName() {
			return modifyBankName;
		}

		public String getModifyName() {
			return modifyName;
		}

		public String getName() {
			return name;
		}

		public String getRealName() {
			return realName;
		}

		public String getState() {
			return state;
		}

		public void setBankCardNo(String bankCardNo) {
			this.bankCardNo = bankCardNo;
		}

		public void setBankName(String bankName) {
			this.bankName = bankName;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setIdCard(String idCard) {
			this.idCard = idCard;
		}

		/**
		 * The parameter is spelled idcardImg1 but written to idCardImg1; setIdCardImg2 follows the
		 * same pattern.
		 */
		public void setIdCardImg1(String idcardImg1) {
			this.idCardImg1 = idcardImg1;
		}

		public void setIdCardImg2(String idcardImg2) {
			this.idCardImg2 = idcardImg2;
		}

		public void setLastModifyTime(long lastModifyTime) {
			this.lastModifyTime = lastModifyTime;
		}

		public void setMemo(String memo) {
			this.memo = memo;
		}

		public void setModifyBankCardNo(String modifyBankCardNo) {
			this.modifyBankCardNo = modifyBankCardNo;
		}

		public void setModifyBankName(String modifyBankName) {
			this.modifyBankName = modifyBankName;
		}

		public void setModifyName(String modifyName) {
			this.modifyName = modifyName;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public void setState(String state) {
			this.state = state;
		}

	}

	public Account getPayload() {
		return payload;
	}

	public void setPayload(Account payload) {
		this.payload = payload;
	}
}
