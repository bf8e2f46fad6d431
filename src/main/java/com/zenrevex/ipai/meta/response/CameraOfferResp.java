/*
 * Response for a photographer's service offer. Its Serializable Payload groups the equipment list
 * with unit, cosmetic, one-day and refund settings held as primitive numbers, and the outer
 * wrapper just stores one Payload.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.Equipment;

import java.io.Serializable;
import java.util.List;

/**
 * Desc 查询摄影师服务信息
 *
 */
public class CameraOfferResp extends ResponseBase {

	private Payload payload;

	public Payload getPayload() {
		return payload;
	}

	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	/**
	 * Java serialization of a Payload also writes the equipments list, so it succeeds only when
	 * that list and each Equipment in it are serializable at run time.
	 */
	public static class Payload implements Serializable{

		private List<Equipment> equipments;
		/**
		 * Numeric fields are primitives, so a value never set reads as 0 and cannot be told apart
		 * from an explicit zero.
		 */
		private int id;
		private int unitCount;
		/**
		 * Prices are float, so decimal amounts are held as the nearest binary value; 0.1f, for
		 * example, is slightly above 0.1, and sums drift accordingly.
		 */
		private float unitPrice;
		private int cosmeticId;
		private String cosmeticName;
		private float cosmeticPrice;
		/**
		 * Stored as a bare int code; this class defines no meaning for its values.
		 */
		private int refundPolicy;
		private float onedayOffer;
		private int onedayQuantity;
		private int modifyCount;

		public int getCosmeticId() {
			return cosmeticId;
		}

		public String getCosmeticName() {
			return cosmeticName;
		}

		public float getCosmeticPrice() {
			return cosmeticPrice;
		}

		public List<Equipment> getEquipments() {
			return equipments;
		}

		public int getId() {
			return id;
		}

		public int getModifyCount() {
			return modifyCount;
		}

		public float getOnedayOffer() {
			return onedayOffer;
		}

		public int getOnedayQuantity() {
			return onedayQuantity;
		}

		public int getRefundPolicy() {
			return refundPolicy;
		}

		public int getUnitCount() {
			return unitCount;
		}

		public float getUnitPrice() {
			return unitPrice;
		}

		public void setCosmeticId( int cosmeticId) {
			this.cosmeticId = cosmeticId;
		}

		public void setCosmeticName(String cosmeticName) {
			this.cosmeticName = cosmeticName;
		}

		public void setCosmeticPrice( float cosmeticPrice) {
			this.cosmeticPrice = cosmeticPrice;
		}

		public void setEquipments(List<Equipment> equipments) {
			this.equipments = equipments;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setModifyCount( int modifyCount) {
			this.modifyCount = modifyCount;
		}

		public void setOnedayOffer( float onedayOffer) {
			this.onedayOffer = onedayOffer;
		}

		public void setOnedayQuantity( int onedayQuantity) {
			this.onedayQuantity = onedayQuantity;
		}

		public void setRefundPolicy( int refundPolicy) {
			this.refundPolicy = refundPolicy;
		}

		public void setUnitCount( int unitCount) {
			this.unitCount = unitCount;
		}

		public void setUnitPrice( float unitPrice) {
			this.unitPrice = unitPrice;
		}

	}
}
