/*
 * Bean for the cosmetic item recorded in a snapshot: its id, name and price.
 */
package com.zenrevex.ipai.meta.bean;

public class CosmeticSnapshot {
    private int cosmeticId;
    private String cosmeticName;
    private float cosmeticPrice;

    public int getCosmeticId() {
        return cosmeticId;
    }

    public String getCosmeticName() {
        return cosmeticName;
    }

    public float getCosmeticPrice() {
        return cosmeticPrice;
    }

    public void setCosmeticId(int cosmeticId) {
        this.cosmeticId = cosmeticId;
    }

    public void setCosmeticName(String cosmeticName) {
        this.cosmeticName = cosmeticName;
    }

    public void setCosmeticPrice(float cosmeticPrice) {
        this.cosmeticPrice = cosmeticPrice;
    }

    /**
     * An int overload that widens into the same float field, so setCosmeticPrice(30) picks this
     * one and stores 30.0.
     */
    public void setCosmeticPrice(int cosmeticPrice) {
        this.cosmeticPrice = cosmeticPrice;
    }
}
