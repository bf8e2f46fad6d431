/*
 * Serializable job entry with a key, a display name and a selection flag, so it can be carried
 * inside JobSelectedBean and marked in a pick list.
 */
package com.zenrevex.ipai.market.bean;

import java.io.Serializable;

/**
 * A job (working role) that a notice asks for; key is the role key, name its label.
 */
public class JobBean implements Serializable {
    private String key;
    private String name;
    /**
     * Starts false and changes only through setIsSelected.
     */
    private boolean selected;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}
