/*
 * Mutable holder for one team member. It carries profile data (name, head image, work years,
 * equipment list), team data (team id, roles, state, join and leave times), pricing counts, and
 * flags for initiator, myself, waiting and applying to exit. Only the join time has logic: its
 * getter turns a numeric millisecond value into a yyyy-MM-dd date. The boolean flags use isX()
 * getters and setIsX() setters.
 */
package com.zenrevex.ipai.team.bean;

import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.StringUtils;

import java.util.List;

public class TeamMember {
	
	private String addTime;
	
	/**
	 * The list reference is stored and returned as is, so a change made through it by any holder
	 * shows up here.
	 */
	private List<String> equipments;
	
	private String headUrl;
	
	private boolean isApplyExit;

	private boolean isInitiator;
	
	private boolean isMyself;
	
	private boolean isWait;
	
	private String name;
	
	private double onedayPrice;
	
	private int onedayQuantity;
	
	private int productCount;
	
	private String retreatTime;
	
	private String role;
	
	private String state;
	
	private String teamId;
	
	private String teamRole;
	
	/**
	 * Stored as given; this class does not interpret its values.
	 */
	private int tvDeleteStatus;
	
	private int type;
	
	/**
	 * unitPrice is an int while onedayPrice is a double, so the two prices do not share a type.
	 */
	private int unitPrice;
	
	private int userId;
	
	private String workYears;

	/**
	 * The conversion writes back into the field, so after the first read the raw timestamp is gone
	 * and later reads return the formatted text; only setAddTime can put a new raw value in.
	 */
	public String getAddTime() {
        // a numeric value is a timestamp in milliseconds and is converted to a date once
        if(StringUtils.isNotEmpty(addTime) && StringUtils.isNumeric(addTime)){
            // Long.parseLong only sees strings that passed both checks; empty values skip the
            // conversion and are returned as they are.
            addTime = DateUtil.convertDate(Long.parseLong(addTime),"yyyy-MM-dd");
        }
		return addTime;
	}

	public List<String> getEquipments() {
		return equipments;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getName() {
		return name;
	}

	public double getOnedayPrice() {
		return onedayPrice;
	}

	public int getOnedayQuantity() {
		return onedayQuantity;
	}

	public int getProductCount() {
		return productCount;
	}

	public String getRetreatTime() {
		return retreatTime;
	}

	public String getRole() {
		return role;
	}

	public String getState() {
		return state;
	}

	public String getTeamId() {
		return teamId;
	}

	public String getTeamRole() {
		return teamRole;
	}

	public int getTvDeleteStatus() {
		return tvDeleteStatus;
	}

	public int getType() {
		return type;
	}

	public int getUnitPrice() {
		return unitPrice;
	}

	public int getUserId() {
		return userId;
	}

	public String getWorkYears() {
		return workYears;
	}

	public boolean isApplyExit() {
		return isApplyExit;
	}

	public boolean isInitiator() {
		return isInitiator;
	}

	public boolean isMyself() {
		return isMyself;
	}

	public boolean isWait() {
		return isWait;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setEquipments(List<String> equipments) {
		this.equipments = equipments;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setIsApplyExit(boolean isApplyExit) {
		this.isApplyExit = isApplyExit;
	}

	public void setIsInitiator(boolean isInitiator) {
		this.isInitiator = isInitiator;
	}

	public void setIsMyself(boolean isMyself) {
		this.isMyself = isMyself;
	}

	public void setIsWait(boolean isWait) {
		this.isWait = isWait;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOnedayPrice(double onedayPrice) {
		this.onedayPrice = onedayPrice;
	}

	public void setOnedayQuantity(int onedayQuantity) {
		this.onedayQuantity = onedayQuantity;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public void setRetreatTime(String retreatTime) {
		this.retreatTime = retreatTime;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public void setTeamRole(String teamRole) {
		this.teamRole = teamRole;
	}

	public void setTvDeleteStatus(int tvDeleteStatus) {
		this.tvDeleteStatus = tvDeleteStatus;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUnitPrice(int unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setWorkYears(String workYears) {
		this.workYears = workYears;
	}

}
