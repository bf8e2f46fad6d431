/*
 * Bean for one deduction tied to an order id, with an amount and the title, type, memo and number
 * strings.
 */
package com.zenrevex.ipai.meta.bean;

public class DeductionRecord {
    private float amount;
    /**
     * Unlike the string dates in the other beans, this creation time is a long, and getCreateTime
     * returns it raw with no formatting.
     */
    private long createTime;
    private int id;
    private String memo;
    private String number;
    private int orderId;
    private String title;
    private String type;

    public float getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    public String getNumber() {
        return number;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
