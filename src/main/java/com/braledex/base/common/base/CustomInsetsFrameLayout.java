/*
 * On API 19 and up, this frame layout records the left, top and right system-window insets and
 * zeroes them before the framework applies them, so only the bottom inset still affects this view.
 */
package com.braledex.base.common.base;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class CustomInsetsFrameLayout extends FrameLayout {

   /**
    * Order is left, top, right, bottom; index 3 is never written and stays 0.
    */
   private int[] insets = new int[4];

   public CustomInsetsFrameLayout(Context context) {
      super(context);
   }

   public CustomInsetsFrameLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public CustomInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   @Override
   protected final boolean fitSystemWindows(Rect insets) {
      if (Build.VERSION.SDK_INT >= 19) {     
         this.insets[0] = insets.left;
         this.insets[1] = insets.top;
         this.insets[2] = insets.right;
         
         insets.left = 0;
         insets.top = 0;
         insets.right = 0;
      }

      return super.fitSystemWindows(insets);
   }

    /**
     * Returns the live array, not a copy.
     */
    public final int[] getInsets() {
        return this.insets;
    }

}
