/*
 * Caches child view lookups per parent view in a SparseArray stored as the parent's tag, so
 * repeated findView calls skip findViewById.
 */
package com.braledex.base.common.widget;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

	@SuppressWarnings ("unchecked") 
    public static <T extends View> T findView(View view, int id) {
		// Assumes the tag is unset or already holds this cache; any other tag object fails the
		// cast.
		SparseArray<View> holder = (SparseArray<View>) view.getTag();
		if(holder == null) {
			holder = new SparseArray<View>();
			view.setTag(holder);
		}
		View child = holder.get(id);
        // A lookup that found nothing is cached as null, so it is repeated on every call.
        if(child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
	
}
