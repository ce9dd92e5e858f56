/*
 * Scales a view tree by the ratio of the screen's width in dp to a design width of 360 dp.
 * setScale must run first to compute the shared static factor. initScale then walks a view and all
 * its descendants, multiplying fixed sizes, paddings and text sizes. Until setScale has run, or on
 * a screen exactly 360 dp wide, the factor is 1 and initScale returns at once.
 */
package com.dormeria.daydayvideo.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scales layouts drawn for a 360dp wide screen to the width of this one: sizes, paddings and text.
 */
public class ScreenUtil {
    private static final float DESIGN_WIDTH_DP = 360f;
    private static float scale = 1f;

    public static void setScale(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Example: 1440 px at density 3 is 480 dp, so the scale is 480 / 360 = 1.333. 1080 px at
        // density 3 is 360 dp, so the scale is 1.
        scale = metrics.widthPixels / metrics.density / DESIGN_WIDTH_DP;
    }

    public static void initScale(View view) {
        if (view == null || scale == 1f) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only positive sizes are scaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep
            // their meaning.
            if (params.width > 0) params.width = Math.round(params.width * scale);
            if (params.height > 0) params.height = Math.round(params.height * scale);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // getTextSize is in pixels, so the size is set back in px; any other unit would
            // convert it by density a second time.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                initScale(group.getChildAt(i));
            }
        }
    }

    public static int dp2px(Context context, int dp) {
        // Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, which gives 8.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
