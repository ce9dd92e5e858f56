/*
 * About page on BaseActivity: it switches the status bar to light mode and wires the back button
 * to finish, over the layout this class returns.
 */
package com.dormeria.daydayvideo.activity;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.utils.SystemUtils;

/**
 * 关于我们: a static page; back closes it.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void beginProcess() {
        SystemUtils.StatusBarLightMode(this);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }
}
