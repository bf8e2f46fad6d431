/*
 * Holds the data for one image as a serializable bean: an id, a name and local path, an integer
 * status, server-side fields (base URL, attachment id, directory name, upload URL), a progress
 * text and an integer source. Every field is read and written only through plain getters and
 * setters, which neither check nor convert values.
 */
package com.braledex.base.common.photo.bean;

import java.io.Serializable;

/**
 * 包含图片信息的实体类
 *
 *
 */
public class ImageObject implements Serializable {
	/**
	 * Kept fixed so that serialized instances still match this class after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 本地存储
	 */
	public final static int INTERNAL=1;
	/**
	 * 服务器存储
	 */
	public final static int EXTERNAL = 2;

	private String id;

	private String name;
	private String path;
	private int status;

	private String baseUrl;
	private String attachId;
	private String directoryName;
	private String upLoadUrl;
    
	/**
	 * Starts as a waiting-for-upload text rather than null, so a caller can display it before any
	 * setProgress call.
	 */
	private String progress="等待上传...";
	
    /**
     * setImageFrom accepts any int; nothing here limits it to the INTERNAL or EXTERNAL constants.
     */
    private int imageFrom;


	public String getAttachId() {
		return attachId;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getDirectoryName() {
		return directoryName;
	}

	public String getId() {
		return id;
	}

	public int getImageFrom() {
		return imageFrom;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getProgress() {
		return progress;
	}

	public int getStatus() {
		return status;
	}

	public String getUpLoadUrl() {
		return upLoadUrl;
	}

	public void setAttachId(String attachId) {
		this.attachId = attachId;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public void setDirectoryName(String directoryName) {
		this.directoryName = directoryName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageFrom(int imageFrom) {
		this.imageFrom = imageFrom;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUpLoadUrl(String upLoadUrl) {
		this.upLoadUrl = upLoadUrl;
	}

	

}
