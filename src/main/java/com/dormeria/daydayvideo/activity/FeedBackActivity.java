/*
 * Simple feedback screen whose only action is the back button, which closes it. The status bar is
 * switched to light mode and then given its color.
 */
package com.dormeria.daydayvideo.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.utils.StatusBarUtils;
import com.dormeria.daydayvideo.utils.SystemUtils;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.btnBack)
    ImageView btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already run beginProcess, so the light status bar mode is applied
        // before this color is set.
        super.onCreate(savedInstanceState);
        // 设置沉浸状态栏
        StatusBarUtils.setWindowStatusBarColor(this, R.color.pickerview_wheelview_textcolor_divider);

    }

    @Override
    protected void beginProcess() {
        SystemUtils.StatusBarLightMode(this);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings_feedback;
    }



    /**
     * Bound by ButterKnife during the base onCreate.
     */
    @OnClick(R.id.btnBack)
    public void onClick() {
        finish();
    }
}
