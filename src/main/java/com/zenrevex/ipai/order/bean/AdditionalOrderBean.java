/*
 * Plain holder for one extra order entry: id, content, pay style, payment amount and time, all
 * stored without checks.
 */
package com.zenrevex.ipai.order.bean;

public class AdditionalOrderBean {
    /**
     * Boxed, so it stays null until set, unlike payment, which starts at 0.
     */
    private Integer id;
    private String content;
    private String payStyle;

    public String getPayStyle() {
        return payStyle;
    }

    public void setPayStyle(String payStyle) {
        this.payStyle = payStyle;
    }

    private float payment;
    /**
     * Kept as raw text; nothing here parses or formats it.
     */
    private String time;

    public String getContent() {
        return content;
    }

    public Integer getId() {
        return id;
    }

    public float getPayment() {
        return payment;
    }

    public String getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPayment(float payment) {
        this.payment = payment;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
