/*
 * Handles an upgrade dialog's positive button in two phases, chosen by
 * UpgradeHelper.isDownloaded(). While that check is false, a click shows the progress area, hides
 * the message and starts the download. Once it is true, a click closes the dialog, reports the
 * action to the listener and removes the dialog's DownloadManager listener for its task.
 */
package com.braledex.base.common.upgrade;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.common.download.DownloadManager;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final LinearLayout		layout;
	final TextView			messageView;
	final UpgradeDialog	owner;

	DownloadClickListener (UpgradeDialog dialog2, LinearLayout progressLayout, TextView message) {
		this.owner = dialog2;
		this.layout = progressLayout;
		this.messageView = message;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		if (!UpgradeHelper.getInstance().isDownloaded()) {
			this.layout.setVisibility(View.VISIBLE);
			this.messageView.setVisibility(View.INVISIBLE);
			this.owner.startDownload();

			// A non-forced upgrade keeps both buttons and relabels them for background download
			// and cancel.
			if (!this.owner.info.isForced()) {
				this.owner.updateButtons();
			} else {
				// A forced upgrade disables the pressed button instead, so the download cannot be
				// started again from it.
				this.owner.dialog.getButton(which).setEnabled(false);
			}
		} else {
			dialog.dismiss();

			if (this.owner.listener != null) {
				this.owner.listener.onUpgradeAction(this.owner.info.isForced(), true);
			}
			DownloadManager.getInstance().removeListener(this.owner.taskId);
		}
	}
}
