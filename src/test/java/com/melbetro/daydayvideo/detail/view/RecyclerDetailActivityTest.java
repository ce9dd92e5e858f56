/*
 * Drives RecyclerDetailActivity under Robolectric against the server reached through
 * NetworkUtilDD, checking what each page shows and sends against data the test fetches itself.
 * Each test starts with static SubsectionResources slot 0 holding server page 1. The helpers open
 * the activity on that slot at a chosen position and idle the main looper before any views are
 * looked up. Follow tests seed and read the "UserInfo" preferences, and read the server's follow
 * state through a fresh login.
 */
package com.melbetro.daydayvideo.detail.view;

import static com.dormeria.daydayvideo.TestSupport.fetch;
import static com.dormeria.daydayvideo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.TestSupport;
import com.dormeria.daydayvideo.activity.LoginActivity;
import com.dormeria.daydayvideo.bean.DDUserBean;
import com.dormeria.daydayvideo.net.NetworkUtilDD;
import com.dormeria.daydayvideo.resource.SubsectionResources;
import com.dormeria.daydayvideo.resources.DayDayVideoBean;
import com.dormeria.daydayvideo.utils.AppUtils;

import java.time.Duration;
import java.util.List;

import js.nch.videoplay.VideoPlayView;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The video detail pages and the follow buttons. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerDetailActivityTest {

    private List<DayDayVideoBean> page;

    @Before
    public void reset() {
        SubsectionResources.clearAllResources();
        // This field is static and one test sets it to 0, so it is restored before every test.
        AppUtils.number = 2;
        page = page(1);
        // Slot 0 is the one the ":videoList" extra names, so the activity shows exactly this list.
        SubsectionResources.addResource(0, page);
    }

    /**
     * Each call asks the server again, so polling it sees counts that changed since reset.
     */
    private static List<DayDayVideoBean> page(int n) {
        return fetch(NetworkUtilDD.getPage(n));
    }

    /**
     * For example, login("t-main-1") posts {"openid":"t-main-1"} and keeps the first user of the
     * reply.
     */
    private static DDUserBean login(String openid) {
        return fetch(NetworkUtilDD.postLogin("{\"openid\":\"" + openid + "\"}")).get(0);
    }

    private static RecyclerDetailActivity open(int position) {
        return controller(position).get();
    }

    private static ActivityController<RecyclerDetailActivity> controller(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecyclerDetailActivity.class)
                .putExtra(":videoList", 0).putExtra(":currentPosition", position);
        ActivityController<RecyclerDetailActivity> c = Robolectric.buildActivity(RecyclerDetailActivity.class, intent).setup();
        // setup() runs the lifecycle up to resume; idling then runs posted work so the
        // RecyclerView has laid out its holders before tests query them.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static View pageAt(RecyclerDetailActivity a, int position) {
        // RecyclerView gives null for a position that is not laid out, so callers should ask only
        // for the opened position or one on screen.
        return ((RecyclerView) a.findViewById(R.id.Detail_Recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The opened page shows title, owner, plays and comments, its play reaches the server and its preview plays. */
    @Test
    public void pageShowsVideoReportsPlayAndPlaysPreview() {
        DayDayVideoBean v = page.get(2);
        // The activity is opened and read at position 2, so the views must match page 1's third
        // item.
        View p = pageAt(open(2), 2);
        assertEquals(v.getVideotitle(), text(p, R.id.Detail_Title));
        assertEquals(v.getNickname(), text(p, R.id.ownerName));
        assertEquals(v.getPlaycount(), text(p, R.id.numberofplay));
        assertEquals(v.getCommentcount(), text(p, R.id.numberofcomment));
        VideoPlayView player = (VideoPlayView) ((ViewGroup) p.findViewById(R.id.video_view)).getChildAt(0);
        // The URI is compared only once the preview is playing.
        waitUntil(player::isPlay);
        assertEquals(Uri.parse(v.getPreviewVideoUrl()), player.mVideoView.getVideoURI());
        // before comes from the fetch in reset, made before the page opened; the server's count
        // for the same item must rise above it once the play is reported.
        int before = Integer.parseInt(v.getPlaycount());
        waitUntil(() -> Integer.parseInt(page(1).get(2).getPlaycount()) > before);
    }

    /** Swiping forward near the end of the list appends the next page. */
    @Test
    public void swipeNearEndLoadsNextPage() {
        // The total is raised far above the 12 loaded items so that more pages remain to load.
        SubsectionResources.updateTotal(0, 18000);
        RecyclerView recycler = open(9).findViewById(R.id.Detail_Recycler);
        recycler.smoothScrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 24 is page 1's 12 items plus page 2's, so page 2's first item lands at index 12, as the
        // next line checks.
        waitUntil(() -> recycler.getAdapter().getItemCount() == 24);
        assertEquals(page(2).get(0).getVideotitle(), SubsectionResources.getResource(0).get(12).getVideotitle());
    }

    /** A page load that fails (page 0 is refused) does not stop the next swipe from loading. */
    @Test
    public void failedPageLoadDoesNotStopLaterLoads() {
        SubsectionResources.updateTotal(0, 18000);
        // At 0, the load that the first swipe triggers is the refused one.
        AppUtils.number = 0;
        RecyclerDetailActivity a = open(9);
        RecyclerView recycler = a.findViewById(R.id.Detail_Recycler);
        recycler.smoothScrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Waiting for loading to end makes the second swipe start its own load rather than arrive
        // while the failed one is still in flight.
        waitUntil(() -> !TestSupport.loadingMore(a));
        recycler.smoothScrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> recycler.getAdapter().getItemCount() == 24);
    }

    /** Leaving the screen takes its pages off the event bus. */
    @Test
    public void leavingTakesPagesOffEventBus() {
        ActivityController<RecyclerDetailActivity> c = controller(0);
        RecyclerView recycler = c.get().findViewById(R.id.Detail_Recycler);
        Object holder = recycler.findViewHolderForAdapterPosition(0);
        // The controller lets the test end the lifecycle itself and check the same holder before
        // and after.
        assertTrue(EventBus.getDefault().isRegistered(holder));
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(holder));
    }

    /** A newer version is told by its numbers: 1.10 is after 1.9. */
    @Test
    public void needToUpdateComparesNumbers() {
        // A text comparison would put "1.10" first; here 9 < 10 in the second part makes the
        // second argument newer, and equal versions give false.
        assertTrue(SimpleDetailHolder.needToUpdate("1.9", "1.10"));
        assertFalse(SimpleDetailHolder.needToUpdate("1.10", "1.9"));
        assertFalse(SimpleDetailHolder.needToUpdate("1.0.1", "1.0.1"));
    }

    /** The guide shows on the first visit only and hides after 3 s; Detail_Back closes the screen. */
    @Test
    public void guideOnFirstVisitOnlyAndBackCloses() {
        View guide = open(0).findViewById(R.id.guideDetail);
        assertEquals(View.VISIBLE, guide.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, guide.getVisibility());
        // The second open finds the first visit recorded and keeps the guide hidden.
        RecyclerDetailActivity again = open(0);
        assertEquals(View.GONE, again.findViewById(R.id.guideDetail).getVisibility());
        again.findViewById(R.id.Detail_Back).performClick();
        assertTrue(again.isFinishing());
    }

    /** A page rebound to an unfollowed author offers follow; unfollowing the first of two follows keeps the second. */
    @Test
    public void rebindOffersFollowAndUnfollowKeepsOtherFollow() {
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "t-main-2", login("t-main-2").getAuthorid());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0);
        // A count of 2 with the authors of items 0 and 1 marks both as followed; the test needs
        // item 2's author to differ from both.
        prefs.edit().putInt("followNumber", 2).putString("followlist0", page.get(0).getAuthorid())
                .putString("followlist1", page.get(1).getAuthorid()).commit();
        RecyclerDetailActivity a = open(0);
        SimpleDetailHolder holder = (SimpleDetailHolder) ((RecyclerView) a.findViewById(R.id.Detail_Recycler)).findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, holder.cancelFocusBt.getVisibility());
        // Rebinding the same holder must swap both buttons, not only show one.
        holder.bindVideoInfo(page.get(2));
        assertEquals(View.VISIBLE, holder.giveFocusBt.getVisibility());
        assertEquals(View.GONE, holder.cancelFocusBt.getVisibility());

        holder.bindVideoInfo(page.get(0));
        // Unfollowing entry 0 must drop it and move followlist1 down to followlist0, with the
        // count going from 2 to 1.
        holder.cancelFocusBt.performClick();
        waitUntil(() -> holder.giveFocusBt.getVisibility() == View.VISIBLE);
        assertEquals(1, prefs.getInt("followNumber", 0));
        assertEquals(page.get(1).getAuthorid(), prefs.getString("followlist0", null));
    }

    /** Signed out, follow opens LoginActivity; signed in, follow and unfollow reach the server and "UserInfo". */
    @Test
    public void followAndUnfollowAuthor() {
        RecyclerDetailActivity a = open(0);
        View give = pageAt(a, 0).findViewById(R.id.giveFocusBt);
        View cancel = pageAt(a, 0).findViewById(R.id.cancelFocusBt);
        give.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestSupport.signIn(a, "t-main-1", login("t-main-1").getAuthorid());
        SharedPreferences prefs = a.getSharedPreferences("UserInfo", 0);
        // Two rounds check that following works again after an unfollow, against both "UserInfo"
        // and the server's record from a fresh login.
        for (int round = 0; round < 2; round++) {
            give.performClick();
            waitUntil(() -> cancel.getVisibility() == View.VISIBLE && give.getVisibility() == View.GONE);
            assertEquals(1, prefs.getInt("followNumber", 0));
            assertEquals(page.get(0).getAuthorid(), prefs.getString("followlist0", null));
            assertEquals(page.get(0).getAuthorid(), login("t-main-1").getFollowinglist().get(0).getAuthorid());
            cancel.performClick();
            waitUntil(() -> give.getVisibility() == View.VISIBLE && cancel.getVisibility() == View.GONE);
            assertEquals(0, prefs.getInt("followNumber", -1));
            assertEquals("0", login("t-main-1").getFollowing());
        }
    }
}
