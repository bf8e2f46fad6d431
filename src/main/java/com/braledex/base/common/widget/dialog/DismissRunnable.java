/*
 * Delayed task that dismisses its owner's dialog, used for auto-dismiss.
 */
package com.braledex.base.common.widget.dialog;

class DismissRunnable implements Runnable {
    final AlertDialogView owner;

    DismissRunnable(AlertDialogView dlg) {
        this.owner = dlg;
    }

    @Override
    public void run() {
        owner.dialog.dismiss();
    }
}
