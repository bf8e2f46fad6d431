/*
 * Carries an order id string and an int position together; an unset position reads as 0, the same
 * as a real 0.
 */
package com.zenrevex.ipai.order.bean;

public class DetailFragInfoBean {
    private String orderId;
    private int position;

    public String getOrderId() {
        return orderId;
    }

    public int getPosition() {
        return position;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
