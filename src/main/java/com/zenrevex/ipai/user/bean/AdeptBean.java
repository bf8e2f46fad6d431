/*
 * Serializable skill label with a selected flag that defaults to false; SelectAdeptActivity passes
 * lists of these in and out through AdeptList.
 */
package com.zenrevex.ipai.user.bean;

import java.io.Serializable;

/**
 * 擅长项
 */
public class AdeptBean implements Serializable {
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The setter is named setIsSelected while the getter is isSelected(), so callers must use
     * these exact names.
     */
    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}
