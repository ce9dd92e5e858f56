/*
 * Tests for the share sheet in RecyclerDetailActivity. Each test opens the detail on item 1 of
 * page 1, which is stored as list 0, and share() opens the sheet through the Detail_Share button.
 * tap() then presses a target inside the popup. Installed apps are simulated by adding packages to
 * the shadow package manager. Outgoing intents are read from the activity's shadow, and share
 * results are fed back with receiveResult or newIntent. Feedback is checked through the toast text
 * TestSupport reports.
 */
package com.dormeria.daydayvideo.view;

import static com.dormeria.daydayvideo.TestSupport.click;
import static com.dormeria.daydayvideo.TestSupport.fetch;
import static com.dormeria.daydayvideo.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.PopupWindow;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.net.NetworkUtilDD;
import com.dormeria.daydayvideo.resource.SubsectionResources;
import com.dormeria.daydayvideo.resources.DayDayVideoBean;
import com.melbetro.daydayvideo.detail.view.RecyclerDetailActivity;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The detail's share sheet. */
@RunWith(RobolectricTestRunner.class)
public class SharePopupTest {

    /**
     * Kept so the shared title can be checked against item 1 of the page.
     */
    private List<DayDayVideoBean> page;
    private ActivityController<RecyclerDetailActivity> controller;
    private RecyclerDetailActivity activity;
    private PopupWindow popup;

    @Before
    public void openSheet() {
        // The detail reads its list from SubsectionResources by index, so page 1 must be stored as
        // list 0 before the activity starts. The extras then select list 0, item 1.
        SubsectionResources.clearAllResources();
        page = fetch(NetworkUtilDD.getPage(1));
        SubsectionResources.addResource(0, page);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecyclerDetailActivity.class)
                .putExtra(":videoList", 0).putExtra(":currentPosition", 1);
        controller = Robolectric.buildActivity(RecyclerDetailActivity.class, intent).setup();
        activity = controller.get();
        // Runs work the detail posted during startup before any test clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void share() {
        click(activity.findViewById(R.id.Detail_Share));
        // The sheet is a PopupWindow outside the activity's view tree, so it is found as the
        // latest popup recorded by the application's shadow.
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
    }

    private void tap(int id) {
        // Targets are looked up in the popup's content view, not the activity, because the buttons
        // live in the sheet.
        click(popup.getContentView().findViewById(id));
    }

    /**
     * Only the package name is filled in. After this the shadow package manager lists that package
     * as installed.
     */
    private void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(app);
    }

    /** Copy link puts the share URL on the clipboard; cancel closes the sheet. */
    @Test
    public void copyLinkFillsClipboard() {
        share();
        tap(R.id.Detail_Share_CopyLink);
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.video-share.example/", clip.getText().toString());
        assertEquals("成功复制到剪贴板", toast());
        tap(R.id.Detail_Share_Cancel);
        assertFalse(popup.isShowing());
    }

    /** Each target whose app is absent gives its install toast and sends nothing. */
    @Test
    public void missingAppsGiveInstallToasts() {
        share();
        // buttons and toasts are parallel arrays, so entry i of one matches entry i of the other.
        // Both WeChat targets expect the same install_wechat message.
        int[] buttons = {R.id.Detail_Share_WechatFriend, R.id.Detail_Share_WechatTimeline, R.id.Detail_Share_QQFriend,
                R.id.Detail_Share_QQZone, R.id.Detail_Share_Sina};
        int[] toasts = {R.string.install_wechat, R.string.install_wechat, R.string.install_qq, R.string.install_qqzone,
                R.string.install_sina};
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            assertEquals(activity.getString(toasts[i]), toast());
        }
        // Null means none of the five taps started any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** With QQ installed the share goes to QQ by Intent with the page's title, and its result toasts success. */
    @Test
    public void qqShareSendsIntentAndResultToasts() {
        install("com.tencent.mobileqq");
        share();
        tap(R.id.Detail_Share_QQFriend);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals(page.get(1).getVideotitle(), sent.getStringExtra("summary"));
        // Delivers RESULT_OK as the answer to the sent intent. The idle lets the posted toast
        // appear, and the sheet is expected to be closed afterwards.
        shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.share_success), toast());
        assertFalse(popup.isShowing());
    }

    /** With Weibo installed the share goes to Weibo with the page's title, and its result, a new Intent, toasts. */
    @Test
    public void weiboShareSendsIntentAndNewIntentResultToasts() {
        install("com.sina.weibo");
        share();
        tap(R.id.Detail_Share_Sina);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sina.weibo", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(page.get(1).getVideotitle()));
        // The Weibo answer arrives as a new intent carrying WbShareHandler.EXTRA_RESULT, not as an
        // activity result. RESULT_CANCEL is expected to produce the share_cancel toast.
        controller.newIntent(new Intent().putExtra(WbShareHandler.EXTRA_RESULT, WbShareHandler.RESULT_CANCEL));
        assertEquals(activity.getString(R.string.share_cancel), toast());
    }
}
