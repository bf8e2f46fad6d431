package com.zenrevex.ipai.meta.request;

/**
 * Request body for editing one product item, keyed by the product_item_id string, carrying a
 * camera id, a description and a location id. Every id here is a String, while ProductItemReq
 * holds the camera and location ids as Integer.
 */
public class ProductItemEditReq {
	/**
	 * Keyed by item, unlike ProductItemModifyReq, which carries product_id instead.
	 */
	private String product_item_id;
	// 相机id
	private String cameraId;
	// 描述
	private String description;
	// 地址id
	private String locationId;

	public String getCameraId() {
		return cameraId;
	}

	public String getDescription() {
		return description;
	}

	public String getLocationId() {
		return locationId;
	}

	public String getProduct_item_id() {
		return product_item_id;
	}

	public void setCameraId(final String cameraId) {
		this.cameraId = cameraId;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setLocationId(final String locationId) {
		this.locationId = locationId;
	}

	public void setProduct_item_id(final String product_item_id) {
		this.product_item_id = product_item_id;
	}

}
