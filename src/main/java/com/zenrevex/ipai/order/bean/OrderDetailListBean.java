/*
 * Holds one detail list row: title, content, two payment fields and a list of AdditionalOrderBean
 * add-on orders.
 */
package com.zenrevex.ipai.order.bean;

import java.util.List;

public class OrderDetailListBean {
    private Integer id;
    private String title;
    /**
     * Not derived from addOrders: two add-ons paying 10 and 5 leave subPayment at whatever
     * setSubPayment stored, 0 by default.
     */
    private float subPayment;
    private String content;
    /**
     * A String, unlike the float subPayment, so the two amounts are never compared or converted
     * here.
     */
    private String payment;
    private List<AdditionalOrderBean> addOrders;

    public List<AdditionalOrderBean> getAddOrders() {
        return addOrders;
    }

    public String getContent() {
        return content;
    }

    public Integer getId() {
        return id;
    }

    public String getPayment() {
        return payment;
    }

    public float getSubPayment() {
        return subPayment;
    }

    public String getTitle() {
        return title;
    }

    public void setAddOrders(List<AdditionalOrderBean> addOrders) {
        this.addOrders = addOrders;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setSubPayment(float subPayment) {
        this.subPayment = subPayment;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
