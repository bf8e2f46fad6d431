/*
 * Response for a month's bill. The BillApp payload holds a total amount, a remittance amount, a
 * list of cycle strings and a paged UserBill of Bill entries.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.Bill;

import java.util.List;

/**
 * 获取对应月份的账单
 *
 */
public class GetBillAppResp extends ResponseBase{

	private BillApp payload;

	public BillApp getPayload() {
		return payload;
	}

	public void setPayload(BillApp payload) {
		this.payload = payload;
	}

	/**
	 * BillApp and UserBill are inner, not static, classes, so creating one needs an enclosing
	 * instance, for example resp.new BillApp() and then billApp.new UserBill().
	 */
	public class BillApp {

		private float totalAmount;
		private UserBill bills;
		private List<String> cycles;
		private float remittance;

		public UserBill getBills() {
			return bills;
		}

		public List<String> getCycles() {
			return cycles;
		}

		public float getTotalAmount() {
			return totalAmount;
		}

		public void setBills(UserBill bills) {
			this.bills = bills;
		}

		public void setCycles(List<String> cycles) {
			this.cycles = cycles;
		}

		public void setTotalAmount(float totalAmount) {
			this.totalAmount = totalAmount;
		}

		public float getRemittance() {
			return remittance;
		}

		public void setRemittance(float remittance) {
			this.remittance = remittance;
		}

		/**
		 * Adds only the content list of Bill entries to whatever paging data BasePageResp
		 * supplies.
		 */
		public class UserBill extends BasePageResp {

			private List<Bill> content;

			public List<Bill> getContent() {
				return content;
			}

			public void setContent(List<Bill> content) {
				this.content = content;
			}

		}

	}

}
