/*
 * Holds one day of a schedule as a plain serializable bean: an id, a solar date, a lunar date and
 * a time as text, an order id and a description, plus the flags isToday, isCurrentMonth, isOrder,
 * isToBeConfirm, isRest and isSelected. It has no logic of its own, so callers fill it through the
 * setters and read it back through the getters.
 */
package com.zenrevex.ipai.schedule.bean;

import java.io.Serializable;

public class ScheduleModel implements Serializable {
    private String description;
    private int id;
    /**
     * The date and time strings are stored exactly as given; nothing in this class parses them or
     * checks their format.
     */
    private String lunarDate;
    private String orderId;
    private String solarDate;
    private String time;
    /**
     * All six flags start false and change only through their own setters; none is derived from
     * the dates or from another flag.
     */
    private boolean isToday = false;
    private boolean isCurrentMonth = false;
    private boolean isOrder = false;
    private boolean isToBeConfirm = false;
    private boolean isRest = false;
    private boolean isSelected = false;

    /**
     * Leaves every string null and id at zero until the matching setters run.
     */
    public ScheduleModel() {
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSolarDate() {
        return solarDate;
    }

    public String getTime() {
        return time;
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public boolean isOrder() {
        return isOrder;
    }

    public boolean isRest() {
        return isRest;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isToBeConfirm() {
        return isToBeConfirm;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsCurrentMonth(boolean isCurrentMonth) {
        this.isCurrentMonth = isCurrentMonth;
    }

    public void setIsOrder(boolean isOrder) {
        this.isOrder = isOrder;
    }

    public void setIsRest(boolean isRest) {
        this.isRest = isRest;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setIsToBeConfirm(boolean isToBeConfirm) {
        this.isToBeConfirm = isToBeConfirm;
    }

    public void setIsToday(boolean isToday) {
        this.isToday = isToday;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSolarDate(String solarDate) {
        this.solarDate = solarDate;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
