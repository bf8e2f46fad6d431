/*
 * A single-method interface through which OrderStatusBean entries are handed to a listener as one
 * list.
 */
package com.zenrevex.ipai.order.callback;

import com.zenrevex.ipai.order.bean.OrderStatusBean;

import java.util.List;

public interface OrderStatusCallback {

    /**
     * 当订单状态加载完毕
     *
     * @param datas 订单状态集合
     */
    void onStatusLoaded(List<OrderStatusBean> datas);
}
