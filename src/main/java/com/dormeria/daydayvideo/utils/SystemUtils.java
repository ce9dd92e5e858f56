package com.dormeria.daydayvideo.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class SystemUtils {

    /**
     * Dark status bar icons, for the app's light status bar colour.
     */
    public static void StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
