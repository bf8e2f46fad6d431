/*
 * Bounds for a partner offer: a minimum and a maximum for the offer, the per-day quantity, the
 * product count and the unit price, plus a list of Cosmetic entries. Each bound is a separate int
 * with its own accessors, so callers read them in pairs to check a value against its range.
 */
package com.zenrevex.ipai.meta.bean;

import java.util.List;

public class ParterOfferParams {
    private List<Cosmetic> cosmetic;
    /**
     * Nothing here checks that each maximum is at least its minimum. Because these are primitive
     * ints, any bound that is never set reads as 0.
     */
    private int maxOffer;
    private int maxOnedayQuantity;
    private int maxProductCount;
    private int maxUnitPrice;
    private int minOffer;
    private int minOnedayQuantity;
    private int minProductCount;
    private int minUnitPrice;

    /**
     * Returns the stored list itself, so edits made through it change this object's list. It is
     * null until setCosmetic is called.
     */
    public List<Cosmetic> getCosmetic() {
        return this.cosmetic;
    }

    public int getMaxOffer() {
        return this.maxOffer;
    }

    public int getMaxOnedayQuantity() {
        return this.maxOnedayQuantity;
    }

    public int getMaxProductCount() {
        return this.maxProductCount;
    }

    public int getMaxUnitPrice() {
        return this.maxUnitPrice;
    }

    public int getMinOffer() {
        return this.minOffer;
    }

    public int getMinOnedayQuantity() {
        return this.minOnedayQuantity;
    }

    public int getMinProductCount() {
        return this.minProductCount;
    }

    public int getMinUnitPrice() {
        return this.minUnitPrice;
    }

    public void setCosmetic(List<Cosmetic> cosmetic) {
        this.cosmetic = cosmetic;
    }

    public void setMaxOffer(int maxOffer) {
        this.maxOffer = maxOffer;
    }

    public void setMaxOnedayQuantity(int maxOnedayQuantity) {
        this.maxOnedayQuantity = maxOnedayQuantity;
    }

    public void setMaxProductCount(int maxProductCount) {
        this.maxProductCount = maxProductCount;
    }

    public void setMaxUnitPrice(int maxUnitPrice) {
        this.maxUnitPrice = maxUnitPrice;
    }

    public void setMinOffer(int minOffer) {
        this.minOffer = minOffer;
    }

    public void setMinOnedayQuantity(int minOnedayQuantity) {
        this.minOnedayQuantity = minOnedayQuantity;
    }

    public void setMinProductCount(int minProductCount) {
        this.minProductCount = minProductCount;
    }

    public void setMinUnitPrice(int minUnitPrice) {
        this.minUnitPrice = minUnitPrice;
    }
}
