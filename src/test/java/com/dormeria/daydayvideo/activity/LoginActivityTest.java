/*
 * Tests sign-in through LoginActivity, with the share SDK's answers taken from system properties,
 * against the test server that the test application starts. The private signIn helper sets the
 * openid property, builds LoginActivity, taps its sign-in icon and waits until the activity is
 * finishing; the tests then read the UserInfo preferences. clearProperties runs after each test
 * because system properties last for the whole JVM and would leak into the next test. Each test
 * uses its own openid, so users created on the shared server do not collide.
 */
package com.dormeria.daydayvideo.activity;

import static com.dormeria.daydayvideo.TestSupport.click;
import static com.dormeria.daydayvideo.TestSupport.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.TestSupport;
import com.dormeria.daydayvideo.bean.DDUserBean;
import com.dormeria.daydayvideo.fragment.FansFragment;
import com.dormeria.daydayvideo.fragment.LoginDialogFragment;
import com.dormeria.daydayvideo.net.NetworkUtilDD;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** WeChat sign-in through the stand-in, the login dialog and the user centre. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void clearProperties() {
        System.clearProperty(UMShareAPI.PROP_OPENID);
        System.clearProperty(UMShareAPI.PROP_NAME);
        System.clearProperty(UMShareAPI.PROP_GENDER);
    }

    /** Signing in saves the profile, makes the user, returns 88, and the main screen then shows the avatar. */
    @Test
    public void signInReturns88AndMainShowsAvatar() {
        // No gender property is set here. The stored gender is expected to be 1, the same as the
        // non-female cases in genderMapsToTwoForFemaleElseOne.
        System.setProperty(UMShareAPI.PROP_NAME, "小测");
        // Storage is granted on the application up front, so MainActivity starts with the
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.userCenter.getVisibility());
        click(main.userCenter);
        // The tap starts LoginActivity for a result. The recorded request's intent is handed to
        // signIn, so the login screen is built from that same intent.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity login = signIn("t-login-1", request.intent);

        SharedPreferences prefs = prefs(login);
        assertEquals("t-login-1", prefs.getString("openid", null));
        assertEquals("小测", prefs.getString("nickname", null));
        assertEquals(1, prefs.getInt("gender", 0));
        assertEquals(2, prefs.getInt("source", 0));
        assertTrue(prefs.getString("avatar", "").endsWith("/img/wechat-user.png"));
        // A newly created user is given an author id of at least 1001.
        assertTrue(Integer.parseInt(prefs.getString("authorid", "0")) >= 1001);
        assertEquals(0, prefs.getInt("followNumber", -1));
        // 88 is the result code of a finished sign-in; it is fed back to MainActivity below.
        assertEquals(88, shadowOf(login).getResultCode());

        // Robolectric does not pass results between activities by itself, so the result is
        // delivered to MainActivity by hand. The avatar then appears asynchronously, which is why
        // the test waits.
        shadowOf(main).receiveResult(request.intent, 88, shadowOf(login).getResultIntent());
        TestSupport.waitUntil(() -> main.userIcon.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.userCenter.getVisibility());
    }

    /** Cancel finishes with no result and nothing saved. */
    @Test
    public void cancelReturnsNoResult() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.btn_cancel));
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        // Cancelling saves nothing: openid is absent, so the null default comes back.
        assertEquals(null, prefs(login).getString("openid", null));
    }

    /** The WeChat gender 女 is stored as 2, anything else as 1. */
    @Test
    public void genderMapsToTwoForFemaleElseOne() {
        // Each gender is signed in with a fresh openid (t-login-2 to t-login-4) and its own
        // LoginActivity. The gender property stays set between rounds and is overwritten each
        // time.
        String[] genders = {"女", "男", "未知"};
        int[] expected = {2, 1, 1};
        for (int i = 0; i < genders.length; i++) {
            System.setProperty(UMShareAPI.PROP_GENDER, genders[i]);
            LoginActivity login = signIn("t-login-" + (2 + i), null);
            // The gender string is the assertion message, so a failure names the case that broke.
            assertEquals(genders[i], expected[i], prefs(login).getInt("gender", 0));
        }
    }

    /** The login dialog runs the WeChat authorisation and toasts its success. */
    @Test
    public void loginDialogAuthorises() {
        // FeedBackActivity only serves as a host whose platform fragment manager shows the dialog.
        // executePendingTransactions makes the dialog exist before its view is looked up.
        FeedBackActivity host = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        LoginDialogFragment dialog = new LoginDialogFragment();
        dialog.show(host.getFragmentManager(), "login");
        host.getFragmentManager().executePendingTransactions();
        click(dialog.getDialog().findViewById(R.id.weiXinIcon));
        // Success shows only as a toast, so the wait polls the latest toast text until it matches.
        TestSupport.waitUntil(() -> "Authorize succeed".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A user who follows seed author 2: sign-in stores the list; the user centre shows name, counts and list; go_index and settings. */
    @Test
    public void userCentreShowsFollowedUsers() {
        // The user and the follow are created directly through the network calls first, so the
        // sign-in then finds a follow list on the server with one entry, author 2.
        DDUserBean me = fetch(NetworkUtilDD.postLogin("{\"openid\":\"t-login-5\",\"nickname\":\"关注者\"}")).get(0);
        fetch(NetworkUtilDD.postFollow("{\"authorid\":" + me.getAuthorid() + ",\"followedid\":2,\"type\":1}"));
        LoginActivity login = signIn("t-login-5", null);
        // followNumber holds the size of the list, and followlist0 holds its first id as a string.
        assertEquals(1, prefs(login).getInt("followNumber", -1));
        assertEquals("2", prefs(login).getString("followlist0", null));

        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // The user centre fills its pager after a server answer, so both the adapter and the
        // followed-user list view must exist before the checks run.
        TestSupport.waitUntil(() -> centre.viewpager.getAdapter() != null && centre.findViewById(R.id.focus_listview) != null);
        assertEquals("关注者", centre.title.getText().toString());
        // Tab 0 shows 1, the single follow, and tab 1 shows 0; both are read as text from each
        // tab's custom view.
        assertEquals("1", tabCount(centre.tabs, 0));
        assertEquals("0", tabCount(centre.tabs, 1));
        ListView list = centre.findViewById(R.id.focus_listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 is built straight from the adapter and must show the nickname of seed author 2.
        assertEquals("橘猫阿福", ((TextView) row.findViewById(R.id.focus_name)).getText().toString());

        click(centre.userSettings);
        // getNextStartedActivity removes the intent it returns, so the later call sees
        // MainActivity rather than the settings intent again.
        assertEquals(SettingsActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // The go_index button lives in the FansFragment, which is found by its type among the
        // activity's fragments. Tapping it starts MainActivity and finishes the user centre.
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
            if (f instanceof FansFragment) click(f.getView().findViewById(R.id.go_index));
        }
        assertEquals(MainActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        assertTrue(centre.isFinishing());
    }

    /**
     * intent may be null for tests that build LoginActivity with no caller. The helper returns
     * only once the activity is finishing, and waitUntil runs the main looper to get there.
     */
    private static LoginActivity signIn(String openid, android.content.Intent intent) {
        System.setProperty(UMShareAPI.PROP_OPENID, openid);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        click(login.findViewById(R.id.weiXinIcon));
        TestSupport.waitUntil(login::isFinishing);
        return login;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    /**
     * Reads the title text of tab i's custom view, so counts are compared as strings.
     */
    private static String tabCount(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_title)).getText().toString();
    }
}
