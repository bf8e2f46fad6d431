/*
 * Copies the two wire types for account data into AccountInfo field by field, with no
 * transformation. Both methods return null for null input, so callers must check the result.
 * fromPutRequest copies the seven fields a put request carries and leaves state, memo and the
 * three modify fields null; fromAccount copies all twelve fields.
 */
package com.zenrevex.ipai.setting.mapper;

import com.zenrevex.ipai.meta.request.PutAccountInfoReq;
import com.zenrevex.ipai.meta.response.GetAccountInfoResp;
import com.zenrevex.ipai.setting.bean.AccountInfo;

public class AccountInfoMapper {

	public static AccountInfo fromPutRequest(PutAccountInfoReq request) {
		// Stays null unless the request is non-null.
		AccountInfo accountInfo = null;

		if (request != null) {
			accountInfo = new AccountInfo();
			accountInfo.setName(request.getName());
			accountInfo.setRealName(request.getRealName());
			accountInfo.setBankName(request.getBankName());
			accountInfo.setBankCardNo(request.getBankCardNo());
			accountInfo.setIdCardImg1(request.getIdCardImg1());
			accountInfo.setIdCardImg2(request.getIdCardImg2());
			accountInfo.setIdCard(request.getIdCard());
		}

		return accountInfo;
	}

	public static AccountInfo fromAccount(GetAccountInfoResp.Account account) {
		// Stays null unless the account is non-null; every AccountInfo field is set from it, so
		// nulls in the account pass straight through.
		AccountInfo accountInfo = null;

		if (account != null) {
			accountInfo = new AccountInfo();
			accountInfo.setRealName(account.getRealName());
			accountInfo.setBankName(account.getBankName());
			accountInfo.setBankCardNo(account.getBankCardNo());
			accountInfo.setName(account.getName());
			accountInfo.setIdCard(account.getIdCard());
			accountInfo.setIdCardImg1(account.getIdCardImg1());
			accountInfo.setIdCardImg2(account.getIdCardImg2());
			accountInfo.setState(account.getState());
			accountInfo.setMemo(account.getMemo());
			accountInfo.setModifyBankCardNo(account.getModifyBankCardNo());
			accountInfo.setModifyBankName(account.getModifyBankName());
			accountInfo.setModifyName(account.getModifyName());
		}

		return accountInfo;
	}
}
