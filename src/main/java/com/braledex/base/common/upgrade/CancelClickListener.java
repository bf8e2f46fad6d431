/*
 * Handles an upgrade dialog's negative button by closing the dialog and cancelling its download
 * task. It then reports a declined action, with the forced flag, to the dialog's listener if one
 * is set.
 */
package com.braledex.base.common.upgrade;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final	UpgradeDialog owner;

	CancelClickListener (UpgradeDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.cancelDownload();

		if (this.owner.listener != null) {
			this.owner.listener.onUpgradeAction(this.owner.info.isForced(), false);
		}
	}

}
