/*
 * Mutable record of one wedding gown line: id, name, unit price, count, a sub count and a total
 * price. The total is a stored field and is not computed from price and count, so it holds
 * whatever was last set.
 */
package com.zenrevex.ipai.meta.bean;

public class WeddingGownSnapshot {

	private int weddingGownId;
	private String weddingGownName;
	/**
	 * Price and total are floats, so sums of amounts with cents may carry rounding error.
	 */
	private float weddingGownPrice;
	private int weddingGownCount;
	private int subWeddingGownCount;
	/**
	 * Setting a price of 100.0 and a count of 2 still leaves this at 0.0 until
	 * setWeddingGownTotalPrice is called.
	 */
	private float weddingGownTotalPrice;

	public int getSubWeddingGownCount() {
		return subWeddingGownCount;
	}

	public int getWeddingGownCount() {
		return weddingGownCount;
	}

	public int getWeddingGownId() {
		return weddingGownId;
	}

	public String getWeddingGownName() {
		return weddingGownName;
	}

	public float getWeddingGownPrice() {
		return weddingGownPrice;
	}

	public float getWeddingGownTotalPrice() {
		return weddingGownTotalPrice;
	}

	public void setSubWeddingGownCount(final int subWeddingGownCount) {
		this.subWeddingGownCount = subWeddingGownCount;
	}

	public void setWeddingGownCount(final int weddingGownCount) {
		this.weddingGownCount = weddingGownCount;
	}

	public void setWeddingGownId(final int weddingGownId) {
		this.weddingGownId = weddingGownId;
	}

	public void setWeddingGownName(final String weddingGownName) {
		this.weddingGownName = weddingGownName;
	}

	public void setWeddingGownPrice(final float weddingGownPrice) {
		this.weddingGownPrice = weddingGownPrice;
	}

	public void setWeddingGownTotalPrice(final float weddingGownTotalPrice) {
		this.weddingGownTotalPrice = weddingGownTotalPrice;
	}

}
