/*
 * Holds one schedule day: an id, a date string, a description, a related order id and a state
 * string, all passed through unchanged by the accessors.
 */
package com.zenrevex.ipai.meta.bean;

/**
 * One day of the schedule. state is WORK, NEW or FREE; time is yyyyMMdd.
 */
public class SimpleScheduleData {
    private int id;
    /**
     * As fixed-width yyyyMMdd digit strings, two values compare in date order with
     * String.compareTo.
     */
    private String time;
    private String description;
    /**
     * orderId is kept as a String, unlike the int id above.
     */
    private String orderId;
    private String state;

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getState() {
        return state;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setState(String state) {
        this.state = state;
    }
}
