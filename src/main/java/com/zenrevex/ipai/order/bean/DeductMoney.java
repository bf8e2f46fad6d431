/*
 * Pairs a title with a float price; both are stored and returned unchanged, and price starts at 0.
 */
package com.zenrevex.ipai.order.bean;

public class DeductMoney {
    private String deductTitle;
    private float deductPrice;

    public float getDeductPrice() {
        return deductPrice;
    }

    public String getDeductTitle() {
        return deductTitle;
    }

    public void setDeductPrice(float deductPrice) {
        this.deductPrice = deductPrice;
    }

    public void setDeductTitle(String deductTitle) {
        this.deductTitle = deductTitle;
    }
}
