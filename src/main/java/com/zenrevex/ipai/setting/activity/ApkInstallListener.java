/*
 * Handles the buttons of a dialog that offers to install a downloaded APK. Any button closes the
 * dialog, and only the positive button starts the system package installer on the stored file
 * path.
 */
package com.zenrevex.ipai.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ApkInstallListener implements DialogInterface.OnClickListener {
    final AboutUsActivity activity;
    final String apkPath;
    ApkInstallListener(AboutUsActivity activity, String apkPath) {
        this.activity = activity;
        this.apkPath = apkPath;
    }
    @Override
    public void onClick(DialogInterface d, int which) {
        // The dialog is dismissed first, for every button, so a negative or neutral press just
        // closes it.
        d.dismiss();
        // -1 is `DialogInterface.BUTTON_POSITIVE`; the negative (-2) and neutral (-3) buttons skip
        // the install.
        if (-1 == which) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(
                    Uri.parse("file://" + apkPath),
                    "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
    }
}
