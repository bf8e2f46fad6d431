/*
 * Serializable set of values for an offer: a target id, a per-day quantity and a unit price.
 */
package com.zenrevex.ipai.meta.bean;

import java.io.Serializable;

public class OfferParams implements Serializable {
    /**
     * Boxed types let each value stay null when unset, which a primitive zero could not express.
     */
    private Integer id;
    private Integer onedayQuantity;
    private Float unitPrice;

    public Integer getId() {
        return this.id;
    }

    public Integer getOnedayQuantity() {
        return this.onedayQuantity;
    }

    public Float getUnitPrice() {
        return this.unitPrice;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOnedayQuantity(Integer onedayQuantity) {
        this.onedayQuantity = onedayQuantity;
    }

    public void setUnitPrice(Float unitPrice) {
        this.unitPrice = unitPrice;
    }
}
