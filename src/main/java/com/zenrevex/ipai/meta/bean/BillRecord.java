/*
 * Bean for one bill line tied to an order id. It holds the amount, a remittance flag, and the
 * deductions both as a summary string and as a list of DeductionRecord entries; no value is
 * derived or checked here.
 */
package com.zenrevex.ipai.meta.bean;

import java.util.List;

public class BillRecord {
    private float amount;
    private String deduction;
    private List<DeductionRecord> deductionRecords;
    private int orderId;
    private boolean remittance;
    private String title;

    public float getAmount() {
        return amount;
    }

    public String getDeduction() {
        return deduction;
    }

    /**
     * Returns the list passed to setDeductionRecords itself, or null if none was set.
     */
    public List<DeductionRecord> getDeductionRecords() {
        return deductionRecords;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRemittance() {
        return remittance;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public void setDeductionRecords(List<DeductionRecord> deductionRecords) {
        this.deductionRecords = deductionRecords;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setRemittance(boolean remittance) {
        this.remittance = remittance;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
