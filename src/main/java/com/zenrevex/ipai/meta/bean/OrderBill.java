/*
 * Totals for a bill: the overall amount, the amount still waiting and the count of waiting
 * entries.
 */
package com.zenrevex.ipai.meta.bean;

public class OrderBill {
    /**
     * Amounts are doubles and the count is an int. No relation between the total and the waiting
     * amount is enforced here.
     */
    private double totalAmount;
    private double watingAmount;
    private int wationCount;

    public double getTotalAmount() {
        return this.totalAmount;
    }

    public double getWatingAmount() {
        return this.watingAmount;
    }

    public int getWationCount() {
        return this.wationCount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setWatingAmount(double watingAmount) {
        this.watingAmount = watingAmount;
    }

    public void setWationCount(int wationCount) {
        this.wationCount = wationCount;
    }
}
