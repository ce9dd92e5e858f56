/*
 * Runs the settings screen. It shows the cache size and app version, clears the cache, opens the
 * feedback and about screens, answers update checks with a fixed toast, and logs the user out.
 * Logging out wipes the "UserInfo" preferences and restarts MainActivity. The quit button is
 * visible only while those preferences hold an "authorid", and this is rechecked on every
 * onResume. Between onCreate and onDestroy the activity listens to the settings preferences, and
 * it forwards new intents and activity results to the share popup whenever one exists.
 */
package com.dormeria.daydayvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.tauth.Tencent;
import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.utils.AppUtils;
import com.dormeria.daydayvideo.utils.FileUtils;
import com.dormeria.daydayvideo.utils.MathUtils;
import com.dormeria.daydayvideo.utils.PreferencesUtil;
import com.dormeria.daydayvideo.utils.StatusBarUtils;
import com.dormeria.daydayvideo.utils.SystemUtils;
import com.dormeria.daydayvideo.utils.ToastUtils;
import com.dormeria.daydayvideo.view.SharePopup;
import com.dormeria.daydayvideo.view.SimpleDialog;

public class SettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @BindView(R.id.SEtting_CacheSize)
    TextView cacheSize;

    @BindView(R.id.Setting_Quit)
    Button Setting_Quit;

    @BindView(R.id.version_No)
    TextView version_No;

    SharePopup sharePopup;

    @OnClick(R.id.btnBack)
    void back() {
        finish();
    }

    /**
     * Built lazily on the first quit tap and reused for later taps, so its listeners are created
     * only once.
     */
    private SimpleDialog quitDialog;

    @OnClick(R.id.Setting_Quit)
    void quit() {
        if (quitDialog == null) {
            // Cancel only dismisses. Confirm clears every key in "UserInfo" through the editor
            // made in onCreate, so quit must not run before onCreate.
            quitDialog = new SimpleDialog(mContext, confirmTitle, quitMessage, quitCancel, v -> {
                if (quitDialog != null)
                    quitDialog.dismiss();
            }, quitConfirm, v -> {
                editor.clear();
                // commit writes synchronously, so the cleared state is on disk before MainActivity
                // starts and reads it.
                editor.commit();

                if (quitDialog != null)
                    quitDialog.dismiss();
                // Inside the lambda, this is the activity, which serves as the Intent's context.
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }, false);
        }
        quitDialog.show();
    }

    @OnClick(R.id.Setting_ClearCache)
    void clearCache() {
        FileUtils.clearCache();
        // The label is set directly rather than measured again after clearing.
        cacheSize.setText("0M");
        ToastUtils.showToast(this, "清除缓存完成");
    }

    @OnClick(R.id.Setting_Feedback)
    void feedback() {
        startActivity(FeedBackActivity.class);
    }

    @OnClick(R.id.Setting_AboutTianTian)
    void aboutus() {
        Log.i("cyhcyhcyhcyh","aboutus");
        startActivity(AboutUsActivity.class);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents are forwarded only while a share popup exists; otherwise they are dropped.
        if (sharePopup != null) {
            sharePopup.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sharePopup != null) {
            // Passes the result to the Tencent SDK with sharePopup as the listener, so share
            // callbacks arrive only while the popup exists.
            Tencent.onActivityResultData(requestCode, resultCode, data, sharePopup);
        }
    }

    @OnClick(R.id.Setting_CheckUpdate)
    void checkUpdate(View view) {
        // The button stays unclickable for 300 ms, so rapid repeated taps produce one toast
        // instead of a queue.
        view.setClickable(false);
        ToastUtils.showToast(mContext, "暂无版本更新");
        // re-enable the button shortly after the toast
        view.postDelayed(() -> view.setClickable(true), 300);
    }

    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.pickerview_wheelview_textcolor_divider);
        // This listener must be unregistered in onDestroy with the same preferences object, or the
        // preferences keep a reference to a destroyed activity.
        PreferencesUtil.getSettingPref(mContext).registerOnSharedPreferenceChangeListener(this);
        // The same "UserInfo" file drives quit-button visibility in onResume and is cleared by the
        // quit dialog.
        preferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        editor = preferences.edit();
        version_No.setText(AppUtils.getVersion(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferencesUtil.getSettingPref(mContext).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null default means an absent "authorid" hides the button, and an empty string counts
        // as logged in.
        if (preferences.getString("authorid", null) != null) {
            Setting_Quit.setVisibility(View.VISIBLE);
        } else {
            Setting_Quit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void beginProcess() {
        SystemUtils.StatusBarLightMode(this);

        // getCacheSize returns bytes, which byte2Show turns into the display text.
        cacheSize.setText(MathUtils.byte2Show(FileUtils.getCacheSize()));
        updateVersionInfo();
    }

    private void updateVersionInfo() {
        AppUtils.getVersion(mContext);
        PreferencesUtil.getServerVersion(mContext);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.user_settings;
    }

    /**
     * Returns true when an app accepted the intent and false when startActivity threw.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended raw after the already percent-encoded inner URL, so any escaping the
        // key needs must be done by the caller.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only "server_version" changes trigger a refresh; all other keys in the settings
        // preferences are ignored.
        if (key.equals("server_version")) {
            updateVersionInfo();
        }
    }

    private SimpleDialog clearCacheDialog;

    /**
     * These four strings are filled in during view binding and feed the quit dialog's title,
     * message and buttons.
     */
    @BindString(R.string.confirm_title)
    String confirmTitle;
    @BindString(R.string.quit_confirm)
    String quitConfirm;
    @BindString(R.string.quit_cancel)
    String quitCancel;
    @BindString(R.string.quit_message)
    String quitMessage;

    private AuthInfo authInfo;


}
