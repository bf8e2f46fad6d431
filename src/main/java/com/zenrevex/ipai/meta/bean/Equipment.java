/*
 * Serializable device entry with an id, a name and a selection flag, so a chosen item can be
 * passed along together with its flag.
 */
package com.zenrevex.ipai.meta.bean;

import java.io.Serializable;

/**
 * A device (camera etc.). selected is kept on the client only, to mark a choice in a list.
 */
public class Equipment implements Serializable {
    private int id;
    private String name;
    /**
     * Not transient, so the flag is written out with id and name when the object is serialized; it
     * starts false.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}
