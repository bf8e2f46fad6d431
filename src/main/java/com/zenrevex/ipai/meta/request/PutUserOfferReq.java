/*
 * Serializable request body for a user's offer: a cosmetic id and name, equipment given both as
 * ids and as Equipment objects, a modify count, a one-day offer and quantity, a refund policy
 * code, and a unit count and price. Fields are stored as given, and nothing is derived from them;
 * for example a unit price of 50.0 and a unit count of 3 do not produce a total anywhere in this
 * class.
 */
package com.zenrevex.ipai.meta.request;

import com.zenrevex.ipai.meta.bean.Equipment;

import java.io.Serializable;
import java.util.List;

public class PutUserOfferReq implements Serializable {

	private Integer cosmeticId;
	private String cosmeticName;

	/**
	 * Kept separately from equipments, and nothing here keeps the two lists in step.
	 */
	private List<Integer> equipmentIds;

	/**
	 * Java serialization of this request also writes these Equipment objects, so they must be
	 * serializable for it to succeed.
	 */
	private List<Equipment> equipments;

	private Integer modifyCount;

	/**
	 * onedayOffer, onedayQuantity and unitPrice are primitives that read as 0 when unset, while
	 * the boxed Integer fields read as null.
	 */
	private float onedayOffer;

	private int onedayQuantity;

	/**
	 * An Integer code; the meaning of each value is not defined in this class.
	 */
	private Integer refundPolicy;

	private Integer unitCount;

	private float unitPrice;

	public Integer getCosmeticId() {
		return cosmeticId;
	}

	public String getCosmeticName() {
		return cosmeticName;
	}

	public List<Integer> getEquipmentIds() {
		return equipmentIds;
	}

	public List<Equipment> getEquipments() {
		return equipments;
	}

	public Integer getModifyCount() {
		return modifyCount;
	}

	public float getOnedayOffer() {
		return onedayOffer;
	}

	public int getOnedayQuantity() {
		return onedayQuantity;
	}

	public Integer getRefundPolicy() {
		return refundPolicy;
	}

	public Integer getUnitCount() {
		return unitCount;
	}

	public float getUnitPrice() {
		return unitPrice;
	}

	public void setCosmeticId(final Integer cosmeticId) {
		this.cosmeticId = cosmeticId;
	}

	public void setCosmeticName(final String cosmeticName) {
		this.cosmeticName = cosmeticName;
	}

	public void setEquipmentIds(final List<Integer> equipmentIds) {
		this.equipmentIds = equipmentIds;
	}

	public void setEquipments(final List<Equipment> equipments) {
		this.equipments = equipments;
	}

	public void setModifyCount(final Integer modifyCount) {
		this.modifyCount = modifyCount;
	}

	public void setOnedayOffer(final float onedayOffer) {
		this.onedayOffer = onedayOffer;
	}

	public void setOnedayQuantity(final int onedayQuantity) {
		this.onedayQuantity = onedayQuantity;
	}

	public void setRefundPolicy(final Integer refundPolicy) {
		this.refundPolicy = refundPolicy;
	}

	public void setUnitCount(final Integer unitCount) {
		this.unitCount = unitCount;
	}

	public void setUnitPrice(final float unitPrice) {
		this.unitPrice = unitPrice;
	}

}
