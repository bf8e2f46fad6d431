/*
 * Forwards a click on the move dialog's create link to that dialog's listener, passing the
 * dialog's items, and then slides the dialog out. Without a listener the click does nothing.
 */
package com.zenrevex.ipai.photos.view;

import android.view.View;

class CreateLinkClickListener implements View.OnClickListener {
    final MoveToGroupDialog owner;

    CreateLinkClickListener(MoveToGroupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onCreateRequested(owner.items);
            owner.slideOut();
        }
    }
}
