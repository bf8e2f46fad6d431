/*
 * Holds one member's record in a team: identity, role, state, pricing figures and an equipment
 * list, all filled through setters and read through getters. Only the add time changes on read. A
 * numeric string stored by setAddTime becomes a yyyy-MM-dd date the first time getAddTime is
 * called, and the formatted text replaces the raw value.
 */
package com.zenrevex.ipai.meta.bean;

import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.StringUtils;

import java.util.List;

public class Member {
    /**
     * Holds the raw numeric timestamp text given to setAddTime until the first qualifying
     * getAddTime call, and the formatted date that replaced it after that call.
     */
    private String addTime;
    private boolean captain;
    /**
     * The list reference is stored and returned without copying, so changes a caller makes through
     * it show up in this object.
     */
    private List<String> equipments;
    private String headUrl;
    private String name;
    /**
     * The day price is a double while unitPrice is an int, so only this field keeps fractional
     * amounts.
     */
    private double onedayPrice;
    private int onedayQuantity;
    private int productCount;
    private String retreatTime;
    private String role;
    private String state;
    private String teamId;
    private int type;
    private int unitPrice;
    private int userId;
    private String year;

    public String getAddTime() {
        // Converts only when the text is non-empty and passes the numeric check; null, empty or
        // rejected text is returned as stored. The result overwrites the field, so this getter
        // changes state and later calls return the stored date. A digit string too large for a
        // long makes Long.parseLong throw NumberFormatException.
        if (StringUtils.isNotEmpty(this.addTime) && StringUtils.isNumeric(this.addTime)) {
            this.addTime = DateUtil.convertDate(Long.parseLong(this.addTime), "yyyy-MM-dd");
        }
        return this.addTime;
    }

    public List<String> getEquipments() {
        return this.equipments;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public String getName() {
        return this.name;
    }

    public double getOnedayPrice() {
        return this.onedayPrice;
    }

    public int getOnedayQuantity() {
        return this.onedayQuantity;
    }

    public int getProductCount() {
        return this.productCount;
    }

    public String getRetreatTime() {
        return this.retreatTime;
    }

    public String getRole() {
        return this.role;
    }

    public String getState() {
        return this.state;
    }

    public String getTeamId() {
        return this.teamId;
    }

    public int getType() {
        return this.type;
    }

    public int getUnitPrice() {
        return this.unitPrice;
    }

    public int getUserId() {
        return this.userId;
    }

    public String getYear() {
        return this.year;
    }

    public boolean isCaptain() {
        return this.captain;
    }

    /**
     * Stores the value as given, with no conversion until getAddTime reads it. Setting a fresh
     * numeric string therefore starts the one-time formatting again.
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCaptain(boolean captain) {
        this.captain = captain;
    }

    public void setEquipments(List<String> equipments) {
        this.equipments = equipments;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
