/*
 * Click handler that removes the list entry at its stored position from the adapter's data, then
 * refreshes the adapter so the rows redraw.
 */
package com.zenrevex.ipai.user.adapter;

import android.view.View;

class AddressDeleteListener implements View.OnClickListener {
    final AddressSelectAdapter adapter;
    final int position;

    AddressDeleteListener(AddressSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.getDataList().remove(position);
        adapter.notifyDataSetChanged();
    }
}
