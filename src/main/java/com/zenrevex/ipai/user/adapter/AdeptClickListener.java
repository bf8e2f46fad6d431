/*
 * Checkbox click handler that reads the row bean's flag at click time and asks the adapter to set
 * the opposite, so each click toggles that row.
 */
package com.zenrevex.ipai.user.adapter;

import android.view.View;

import com.zenrevex.ipai.user.bean.AdeptBean;

class AdeptClickListener implements View.OnClickListener {
    final AdeptSelectAdapter adapter;
    final int position;
    final AdeptBean bean;

    AdeptClickListener(AdeptSelectAdapter adapter, int position, AdeptBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.setItemSelected(position, !bean.isSelected());
    }
}
