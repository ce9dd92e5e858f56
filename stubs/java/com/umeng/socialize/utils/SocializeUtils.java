// Stand-in for the Umeng social SDK's SocializeUtils: show / dismiss a dialog, ignoring null
// dialogs and window errors.
package com.umeng.socialize.utils;

import android.app.Dialog;

public final class SocializeUtils {

    private SocializeUtils() {
    }

    public static void safeShowDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    public static void safeCloseDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }
}
