/*
 * Tests MainActivity in three cases: signed out with storage granted, signed in and offline with
 * storage denied, and the back key. The answer helper builds the activity, checks that it asked
 * for storage with request code 101, and gives both requested permissions the same result. reset
 * runs before each test and clears static state that would otherwise carry over between tests in
 * the same JVM: the section resources, AppUtils.number and sticky EventBus events.
 */
package com.dormeria.daydayvideo.activity;

import static com.dormeria.daydayvideo.TestSupport.toast;
import static com.dormeria.daydayvideo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.TestSupport;
import com.dormeria.daydayvideo.net.NetworkUtilDD;
import com.dormeria.daydayvideo.resource.SubsectionResources;
import com.dormeria.daydayvideo.resources.DayDayVideoBean;
import com.dormeria.daydayvideo.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void reset() {
        SubsectionResources.clearAllResources();
        AppUtils.number = 1;
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static MainActivity answer(int result) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getLastRequestedPermission returns the request the activity made during setup; the
        // assert fails if its code is not 101.
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(101, req.requestCode);
        a.onRequestPermissionsResult(101, req.requestedPermissions, new int[]{result, result});
        return a;
    }

    /** Signed out, online, storage granted: tab "小视频" with the grid's first page and ads, the login text. */
    @Test
    public void grantedShowsFirstPageAndLoginText() {
        MainActivity a = answer(PackageManager.PERMISSION_GRANTED);
        assertTrue(AppUtils.isExternalStorageAllowed);
        ViewPager pager = a.findViewById(R.id.mainPager);
        // The pager holds exactly one page, with the single tab title.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("小视频", pager.getAdapter().getPageTitle(0));
        RecyclerView grid = a.findViewById(R.id.subsectionRecycler);
        // The first page arrives asynchronously, so the test waits for an adapter holding 12 items
        // instead of checking right after setup.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 12);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The same page is fetched again straight from the server, so the first cell's title can
        // be compared with the server's first video.
        List<DayDayVideoBean> page = TestSupport.fetch(NetworkUtilDD.getPage(1));
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(page.get(0).getVideotitle(), ((TextView) first.findViewById(R.id.videoTitle)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.userCenter).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.userIcon).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.noNetwork).getVisibility());
        // The ad list is posted as a sticky ArrayList event, and sticky events outlive the
        // activity, which is why reset removes them. The list is expected to hold 6 entries.
        waitUntil(() -> EventBus.getDefault().getStickyEvent(ArrayList.class) != null);
        assertEquals(6, EventBus.getDefault().getStickyEvent(ArrayList.class).size());
    }

    /** Signed in, offline, storage denied: the tab is still built, the avatar and the no-network banner show. */
    @Test
    public void deniedOfflineSignedInShowsAvatarAndBanner() {
        Context app = RuntimeEnvironment.getApplication();
        // Signed in as seed author 2 by writing UserInfo directly, so the screen shows the avatar
        // instead of the sign-in entry.
        TestSupport.signIn(app, "seed-openid-2", "2");
        // The shadow connectivity manager reports a disconnected Wi-Fi network, and the screen is
        // then expected to show the noNetwork banner.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.DISCONNECTED));
        MainActivity a = answer(PackageManager.PERMISSION_DENIED);
        // Denied storage is recorded in the static flag, yet the pager is still built.
        assertFalse(AppUtils.isExternalStorageAllowed);
        assertEquals("小视频", ((ViewPager) a.findViewById(R.id.mainPager)).getAdapter().getPageTitle(0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.noNetwork).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.userCenter).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.userIcon).getVisibility());
    }

    /** Back shows "再按一次退出程序" and keeps the screen; a press more than 2 s later does so again instead of exiting. */
    @Test
    public void backAsksForASecondPress() throws Exception {
        MainActivity a = answer(PackageManager.PERMISSION_GRANTED);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // A true result means the activity consumed the back press.
        assertTrue(a.dispatchKeyEvent(back));
        assertEquals("再按一次退出程序", toast());
        assertFalse(a.isFinishing());
        // Clearing the toasts makes the next check prove that a new toast was shown, not the first
        // one again.
        ShadowToast.reset();
        // Sleeping 2.1 s puts the second press past the 2 s window, so it counts as a new first
        // press and the activity stays open.
        Thread.sleep(2100);
        assertTrue(a.dispatchKeyEvent(back));
        assertEquals("再按一次退出程序", toast());
        assertFalse(a.isFinishing());
    }
}
