/*
 * Forwards unchanged to StatusBarColorUtils.setStatusBarColor, so the same Lollipop check applies.
 */
package com.dormeria.daydayvideo.utils;

import android.app.Activity;

public class StatusBarUtils {

    public static void setWindowStatusBarColor(Activity activity, int colorRes) {
        StatusBarColorUtils.setStatusBarColor(activity, colorRes);
    }
}
