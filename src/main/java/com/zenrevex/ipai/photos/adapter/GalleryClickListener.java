/*
 * Forwards a tap on a gallery cell to the adapter's listener, first noting the tapped layout
 * position in the adapter's shared field.
 */
package com.zenrevex.ipai.photos.adapter;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {

    final GalleryAdapter owner;
    final GalleryViewHolder holder;

    GalleryClickListener(GalleryAdapter owner, GalleryViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Created only in bindListeners when the callback is non-null, so the callback call below
        // relies on the listener not being removed later.
        owner.pressedPosition =  holder.getLayoutPosition();
        // The adapter position can be RecyclerView.NO_POSITION (-1) while a data change has not
        // yet been laid out.
        int position = holder.getAdapterPosition();
        owner.callback.onItemClick(holder.itemView, position);
    }
}
