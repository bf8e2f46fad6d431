/*
 * Bean for one entry of the date strip, holding an int id, a date string and a selection flag.
 */
package com.zenrevex.ipai.order.bean;

/**
 * One bill cycle in the date strip; isSelected marks the highlighted one.
 */
public class AccountDate {
    private int id;
    private String date;
    /**
     * Nothing here clears the flags on other entries; keeping only one entry selected is up to the
     * code that sets them.
     */
    private boolean isSelected;

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
