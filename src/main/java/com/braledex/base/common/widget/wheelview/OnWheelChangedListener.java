/*
 * WheelView calls it from setCurrentItem with the previous and new item indexes.
 */
package com.braledex.base.common.widget.wheelview;

/**
 * Told each time a wheel's current item changes, by a call or by scrolling.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
