/*
 * Plain bean for one bill row: its ids, name, price and remittance flag, plus an optional list of
 * DeductMoney lines.
 */
package com.zenrevex.ipai.order.bean;

import java.util.List;

/**
 * One bill record as a row of the account screens; deductMoneys stays null when the record has
 * no deductions. Nothing sets createTime, so it reads null.
 */
public class AccountBean {
    private int id;
    private int orderId;
    private String name;
    /**
     * price is a float, so amounts carry only about seven significant digits.
     */
    private float price;
    /**
     * remittance reads false when it is never set.
     */
    private boolean remittance;
    private String createTime;
    /**
     * The list is stored by reference, so later changes to the list passed to setDeductMoneys show
     * through getDeductMoneys.
     */
    private List<DeductMoney> deductMoneys;

    public String getCreateTime() {
        return createTime;
    }

    public List<DeductMoney> getDeductMoneys() {
        return deductMoneys;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrderId() {
        return orderId;
    }

    public float getPrice() {
        return price;
    }

    public boolean isRemittance() {
        return remittance;
    }

    public void setDeductMoneys(List<DeductMoney> deductMoneys) {
        this.deductMoneys = deductMoneys;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setRemittance(boolean remittance) {
        this.remittance = remittance;
    }
}
