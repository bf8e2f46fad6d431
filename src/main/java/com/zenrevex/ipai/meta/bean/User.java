/*
 * Serializable profile record for one user: contact and identity strings, location, role and
 * working data, a rating-like fraction, an offer amount with an OfferParams value, and lists of
 * labels and working addresses held as the nested Lable and WorkingAddr types. Every field is set
 * and read through plain accessors, with no validation and no values computed from others. Times
 * such as registration and last login are kept as strings, so any parsing or ordering happens
 * outside this class.
 */
package com.zenrevex.ipai.meta.bean;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

	/**
	 * Serializable, so Java serialization can write the label elements when a User is serialized.
	 */
	public static class Lable implements Serializable {

		/**
		 * A primitive int, so an unset id reads as 0 rather than null.
		 */
		private int id;
		private String name;
		private String state;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getState() {
			return state;
		}

		public void setId(final int id) {
			this.id = id;
		}

		public void setName(final String name) {
			this.name = name;
		}

		public void setState(final String state) {
			this.state = state;
		}
	}

	/**
	 * Also Serializable, for the same reason as Lable, because a User's workingAddrs list holds
	 * these objects.
	 */
	public static class WorkingAddr implements Serializable {
		private String createTime;
		private int id;
		private String name;

		public String getCreateTime() {
			return createTime;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setCreateTime(final String createTime) {
			this.createTime = createTime;
		}

		public void setId(final int id) {
			this.id = id;
		}

		public void setName(final String name) {
			this.name = name;
		}

	}

	/**
	 * Java serialization writes each non-transient field, so the OfferParams value and whatever
	 * List implementations are set must also be serializable for a User to serialize.
	 */
	private String address;
	private String equipments;
	/**
	 * fraction, id, look and offer are primitives and read as 0 or 0.0 when never set, so an unset
	 * value cannot be told apart from a real zero.
	 */
	private float fraction;
	private String headUrl;
	private int id;
	private String zenrevexId;
	/**
	 * Kept as a string like registTime, with no format enforced here.
	 */
	private String lastLoginTime;
	private String location;
	private String locationId;
	private int look;
	private String mail;
	private String mobile;
	private float offer;
	private String parterLv;
	private String qrCodeUrl;
	private String realName;
	private String registTime;
	private String state;
	private String userRole;
	/**
	 * The lists are stored by reference through their setters, so a caller that keeps the list can
	 * change this user's data afterwards.
	 */
	private List<WorkingAddr> workingAddrs;
	private String workingRole;
	private String workingYears;
	private String gender;
	private OfferParams offerParams;

	/**
	 * May be null until setLabels is called; getLabels returns the stored list as it is.
	 */
	private List<Lable> labels;

	public String getAddress() {
		return this.address;
	}

	public String getEquipments() {
		return this.equipments;
	}

	public float getFraction() {
		return this.fraction;
	}

	public String getGender() {
		return this.gender;
	}

	public String getHeadUrl() {
		return this.headUrl;
	}

	public int getId() {
		return this.id;
	}

	public String getZenrevexId() {
		return this.zenrevexId;
	}

	public List<Lable> getLabels() {
		return this.labels;
	}

	public String getLastLoginTime() {
		return this.lastLoginTime;
	}

	public String getLocation() {
		return this.location;
	}

	public String getLocationId() {
		return this.locationId;
	}

	public int getLook() {
		return this.look;
	}

	public String getMail() {
		return this.mail;
	}

	public String getMobile() {
		return this.mobile;
	}

	public float getOffer() {
		return this.offer;
	}

	public OfferParams getOfferParams() {
		return this.offerParams;
	}

	public String getParterLv() {
		return this.parterLv;
	}

	public String getQrCodeUrl() {
		return this.qrCodeUrl;
	}

	public String getRealName() {
		return this.realName;
	}

	public String getRegistTime() {
		return this.registTime;
	}

	public String getState() {
		return this.state;
	}

	public String getUserRole() {
		return this.userRole;
	}

	public List<WorkingAddr> getWorkingAddrs() {
		return this.workingAddrs;
	}

	public String getWorkingRole() {
		return this.workingRole;
	}

	public String getWorkingYears() {
		return this.workingYears;
	}

	public void setAddress(final String address) {
		this.address = address;
	}

	public void setEquipments(final String equipments) {
		this.equipments = equipments;
	}

	public void setFraction(final float fraction) {
		this.fraction = fraction;
	}

	public void setGender(final String gender) {
		this.gender = gender;
	}

	public void setHeadUrl(final String headUrl) {
		this.headUrl = headUrl;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public void setZenrevexId(final String zenrevexId) {
		this.zenrevexId = zenrevexId;
	}

	public void setLabels(final List<Lable> labels) {
		this.labels = labels;
	}

	public void setLastLoginTime(final String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setLocation(final String location) {
		this.location = location;
	}

	public void setLocationId(final String locationId) {
		this.locationId = locationId;
	}

	public void setLook(final int look) {
		this.look = look;
	}

	public void setMail(final String mail) {
		this.mail = mail;
	}

	public void setMobile(final String mobile) {
		this.mobile = mobile;
	}

	public void setOffer(final float offer) {
		this.offer = offer;
	}

	public void setOfferParams(final OfferParams offerParams) {
		this.offerParams = offerParams;
	}

	public void setParterLv(final String parterLv) {
		this.parterLv = parterLv;
	}

	public void setQrCodeUrl(final String qrCodeUrl) {
		this.qrCodeUrl = qrCodeUrl;
	}

	public void setRealName(final String realName) {
		this.realName = realName;
	}

	public void setRegistTime(final String registTime) {
		this.registTime = registTime;
	}

	public void setState(final String state) {
		this.state = state;
	}

	public void setUserRole(final String userRole) {
		this.userRole = userRole;
	}

	public void setWorkingAddrs(final List<WorkingAddr> workingAddrs) {
		this.workingAddrs = workingAddrs;
	}

	public void setWorkingRole(final String workingRole) {
		this.workingRole = workingRole;
	}

	public void setWorkingYears(final String workingYears) {
		this.workingYears = workingYears;
	}

}
