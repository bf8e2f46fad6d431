/*
 * Response for whether a service deposit is paid; Result holds a number string and a paid flag.
 */
package com.zenrevex.ipai.meta.response;

/**
 * Desc 查询服务是否缴纳保证金（押金）
 * 
 *
 */
public class GetOrderIsPayResp extends ResponseBase
{

	private Result payload;

	public Result getPayload() {
		return payload;
	}

	public void setPayload(Result payload) {
		this.payload = payload;
	}

	public static class Result
	{
		private String number;

		private boolean isPay;

		public String getNumber()
		{
			return number;
		}

		/**
		 * Reads the isPay field, whose setter is setIsPay, so accessor-based mapping sees "pay"
		 * for reading and "isPay" for writing.
		 */
		public boolean isPay()
		{
			return isPay;
		}

		public void setIsPay(boolean isPay)
		{
			this.isPay = isPay;
		}

		public void setNumber(String number)
		{
			this.number = number;
		}
	}
}
