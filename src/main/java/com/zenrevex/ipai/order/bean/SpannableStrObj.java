/*
 * Bundles a start and end index with a color, a size and a name; values are stored unchecked.
 */
package com.zenrevex.ipai.order.bean;

public class SpannableStrObj {
    private int start;
    /**
     * Nothing checks that start <= end or that either stays within name's length; both default to
     * 0.
     */
    private int end;
    private int color;
    private float size;
    private String name;

    public int getColor() {
        return color;
    }

    public int getEnd() {
        return end;
    }

    public String getName() {
        return name;
    }

    public float getSize() {
        return size;
    }

    public int getStart() {
        return start;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
