/*
 * Describes one badge: its type key, display name, a true/false flag, and three int appearance
 * values for text color, text background and icon background. Serializable, so a badge can be
 * passed between components on its own.
 */
package com.zenrevex.ipai.market.bean;

import java.io.Serializable;

/**
 * A status badge of a notice (mine, collected, offered, ...); type is the badge key and the status
 * the user's notice list is filtered by.
 */
public class NoticeStatusBean implements Serializable {
    private String type;
    private String name;
    private boolean isTrue;
    /**
     * textColor, textBackgroupId and iconBackgroup are plain ints that start at 0; the code that
     * sets them decides what each number refers to.
     */
    private int textColor;
    private int textBackgroupId;
    private int iconBackgroup;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextBackgroupId() {
        return textBackgroupId;
    }

    public void setTextBackgroupId(int textBackgroupId) {
        this.textBackgroupId = textBackgroupId;
    }

    public int getIconBackgroup() {
        return iconBackgroup;
    }

    public void setIconBackgroup(int iconBackgroup) {
        this.iconBackgroup = iconBackgroup;
    }
}
