/*
 * Turns a tap on a row of the group-name list into a move request. It looks up the tapped row's
 * group in the list's adapter and hands that group's id, as text, to the owning MoveToGroupDialog.
 */
package com.zenrevex.ipai.photos.view;

import android.view.View;
import android.widget.AdapterView;

import com.zenrevex.ipai.meta.response.PhotoGroupNamesResp;
import com.zenrevex.ipai.photos.adapter.PhotoGroupNameAdapter;

class GroupNameClickListener implements AdapterView.OnItemClickListener {
    final MoveToGroupDialog owner;

    GroupNameClickListener(MoveToGroupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoGroupNameAdapter adapter = (PhotoGroupNameAdapter) parent.getAdapter();
        // Returns quietly when the list has no adapter or the row has no group, so no move is
        // attempted.
        if (adapter == null) {
            return;
        }
        PhotoGroupNamesResp.PayLoad item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        owner.moveToGroup(String.valueOf(item.getId()));
    }
}
