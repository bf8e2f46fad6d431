/*
 * Forwards a long press on a gallery cell to the adapter's listener, after noting the layout
 * position, and consumes the event.
 */
package com.zenrevex.ipai.photos.adapter;

import android.view.View;

class GalleryLongClickListener implements View.OnLongClickListener {
    final GalleryAdapter owner;
    final GalleryViewHolder holder;

    GalleryLongClickListener(GalleryAdapter owner, GalleryViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.pressedPosition =  holder.getLayoutPosition();
        int position = holder.getAdapterPosition();
        owner.callback.onItemLongClick(holder.itemView, position);
        // Returning true marks the long press as handled, so the view does not also deliver a
        // normal click.
        return true;
    }
}
