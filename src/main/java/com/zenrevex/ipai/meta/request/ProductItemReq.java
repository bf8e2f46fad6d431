package com.zenrevex.ipai.meta.request;

import com.zenrevex.ipai.meta.bean.Photo;

import java.util.List;

/**
 * Request body describing a product item: camera, location and product ids as boxed Integers, a
 * name and description, and a list of Photo entries. Fields are stored as given, so any id left
 * out reads as null.
 */
public class ProductItemReq {
	// 相机id
	private Integer cameraId;
	// 描述
	private String description;
	// 图片项
	private List<Photo> items;
	// 地址id
	private Integer locationId;
	// 名称
	private String name;
	// 套餐id
	private Integer productId;

	public Integer getCameraId() {
		return cameraId;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns the stored list itself, which may be null if setItems was never called.
	 */
	public List<Photo> getItems() {
		return items;
	}

	public Integer getLocationId() {
		return locationId;
	}

	public String getName() {
		return name;
	}

	public Integer getProductId() {
		return productId;
	}

	public void setCameraId(final Integer cameraId) {
		this.cameraId = cameraId;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setItems(final List<Photo> items) {
		this.items = items;
	}

	public void setLocationId(final Integer locationId) {
		this.locationId = locationId;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setProductId(final Integer productId) {
		this.productId = productId;
	}

}
