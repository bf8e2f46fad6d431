package com.zenrevex.ipai.meta.request;

/**
 * Same shape as ProductItemEditReq except that the key is product_id rather than product_item_id;
 * camera and location ids are also kept as strings here.
 */
public class ProductItemModifyReq {
	private String product_id;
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

	public String getProduct_id() {
		return product_id;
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

	public void setProduct_id(final String product_id) {
		this.product_id = product_id;
	}

}
