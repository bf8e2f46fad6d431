/*
 * Holds one menu entry: a numeric id, a title, a description text and the drawable resource id of
 * its icon. Its accessors store and return values without any checks.
 */
package com.zenrevex.ipai.main.model;

public class MenuItem2 {

    private int id;

    private String title;

    private int iconRes;

    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

}
