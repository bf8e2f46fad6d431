/*
 * Handles a tap by asking the given OrderManagerAdapter to send the finish request for the order
 * captured at construction, passing that order's id converted to text.
 */
package com.zenrevex.ipai.order.adapter;

import android.view.View;

import com.zenrevex.ipai.order.bean.OrderListBean;

/**
 * @ClassName: ConfirmFinishClickListener 
 * @Description: 点击确定订单为完成状态事件
 *
 */
class ConfirmFinishClickListener implements android.view.View.OnClickListener {

	/** 订单管理适配器 */
	final OrderManagerAdapter orderManager;
	
	/** 订单bean */
	final OrderListBean order;
	
	ConfirmFinishClickListener(OrderManagerAdapter orderManager, OrderListBean order) {
		this.orderManager = orderManager;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		orderManager.completeOrder(String.valueOf(order.getId()));
	}

}
