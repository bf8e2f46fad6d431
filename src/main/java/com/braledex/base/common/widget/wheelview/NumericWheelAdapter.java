/*
 * WheelView asks it for the item count and each item's text; items are computed on demand and
 * nothing is stored.
 */
package com.braledex.base.common.widget.wheelview;

/**
 * The whole numbers min..max, both included, as wheel items; index 0 is min.
 */
public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    /**
     * @return the number at index as text, or null outside 0..count-1
     */
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Example: min 1 and max 12 give 12 items, and index 11 is "12".
            return Integer.toString(minValue + index);
        }
        return null;
    }
}
