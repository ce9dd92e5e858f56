/*
 * Robolectric tests for the feed grid in MainActivity, run against the server reached through
 * NetworkUtilDD. They cover appending a page on scroll, recovering after a failed load, pull to
 * refresh, the empty placeholder and opening the detail on a tap. reset() clears static state
 * before each test. start() then builds the activity and waits until the grid's adapter holds the
 * expected count. Expected titles are fetched straight from the server with page(n) and compared
 * with list 0 in SubsectionResources. The tests treat AppUtils.number as the next page the feed
 * will request.
 */
package com.dormeria.daydayvideo.fragment;

import static com.dormeria.daydayvideo.TestSupport.fetch;
import static com.dormeria.daydayvideo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.TestSupport;
import com.dormeria.daydayvideo.activity.MainActivity;
import com.dormeria.daydayvideo.net.NetworkUtilDD;
import com.dormeria.daydayvideo.resource.SubsectionResources;
import com.dormeria.daydayvideo.resources.DayDayVideoBean;
import com.dormeria.daydayvideo.utils.AppUtils;
import com.melbetro.daydayvideo.detail.view.RecyclerDetailActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The feed grid on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SubsectionFragmentTest {

    /**
     * Kept so a test can drive the activity through pause, stop and destroy itself.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView grid;

    @Before
    public void reset() {
        // SubsectionResources and AppUtils.number are static and outlive each activity, so without
        // this reset one test's loaded pages and page counter would leak into the next.
        SubsectionResources.clearAllResources();
        AppUtils.number = 1;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * setup() runs create, start and resume. The first page loads asynchronously, so the adapter
     * can still be null or empty when setup returns; hence the wait on both.
     */
    private void start(int items) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        grid = activity.findViewById(R.id.subsectionRecycler);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == items);
    }

    /**
     * Assertions compare titles, so a mismatch reads as plain strings and does not depend on the
     * bean's equals.
     */
    private static List<String> titles(List<DayDayVideoBean> videos) {
        List<String> out = new ArrayList<>();
        for (DayDayVideoBean v : videos) out.add(v.getVideotitle());
        return out;
    }

    /**
     * Fetches page n directly, bypassing the UI, to build the expected contents.
     */
    private static List<String> page(int n) {
        return titles(fetch(NetworkUtilDD.getPage(n)));
    }

    /** Scrolling down near the end appends the next page. */
    @Test
    public void scrollNearEndLoadsNextPage() {
        start(12);
        // Item 11 is the last of a first page of 12. The smooth scroll runs on the main looper,
        // which is only advanced by idleFor.
        grid.smoothScrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> grid.getAdapter().getItemCount() == 24);
        // Page 1 followed by page 2, 24 titles in all, matching the count waited for above.
        List<String> expected = page(1);
        expected.addAll(page(2));
        assertEquals(expected, titles(SubsectionResources.getResource(0)));
    }

    /** A load more that fails (page 0 is refused) does not stop the next scroll from loading. */
    @Test
    public void failedLoadMoreDoesNotStopLaterLoads() {
        start(12);
        // After the first load the counter would name page 2. Forcing it to 0 makes the next
        // load-more request page 0, which the server refuses.
        AppUtils.number = 0;
        grid.smoothScrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The loading flag must clear, showing the failed request has finished, before scrolling
        // again. Otherwise a second scroll could be ignored as a load already in progress.
        waitUntil(() -> !TestSupport.loadingMore(feed()));
        // Scrolling back to the top and down again re-triggers the near-end check. Reaching 24
        // shows the second attempt still appended a page of 12.
        grid.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.smoothScrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> grid.getAdapter().getItemCount() == 24);
    }

    /** Leaving during a pull to refresh: nothing fails when the spinner's second is up, and the feed leaves the bus. */
    @Test
    public void leavingDuringRefreshEndsCleanly() throws Exception {
        start(12);
        SubsectionFragment feed = feed();
        assertTrue(EventBus.getDefault().isRegistered(feed));
        List<Throwable> failures = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Any exception thrown on any thread after the fragment is gone is collected here instead
        // of killing the run. The previous handler is restored in finally so later tests are
        // unaffected.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
        try {
            refreshListener(activity.findViewById(R.id.swiperefreshlayout)).onRefresh();
            controller.pause().stop().destroy();
            // Real time passes on purpose: the wait outlasts the one-second step after the spinner
            // starts. The following idle then runs any callbacks posted to the main thread against
            // the destroyed fragment.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(new ArrayList<Throwable>(), failures);
        assertFalse(EventBus.getDefault().isRegistered(feed));
    }

    /**
     * Returns the first SubsectionFragment found among the support fragments, and throws if none
     * is attached.
     */
    private SubsectionFragment feed() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubsectionFragment) return (SubsectionFragment) f;
        }
        throw new AssertionError("no feed");
    }

    /**
     * SwipeRefreshLayout offers no getter for its listener, so reflection reads the private field.
     * This relies on the support library naming it mListener.
     */
    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) listener.get(swipe);
    }

    /** Pull to refresh replaces the list with the next page and stops the spinner. */
    @Test
    public void pullToRefreshReplacesListWithNextPage() throws Exception {
        start(12);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefreshlayout);
        // Set by hand, as a real pull would, so the later wait on isRefreshing shows that the
        // fragment itself turned the spinner off.
        swipe.setRefreshing(true);
        refreshListener(swipe).onRefresh();
        // After start the counter names page 2, so a refresh loads page 2 into list 0.
        List<String> second = page(2);
        waitUntil(() -> titles(SubsectionResources.getResource(0)).equals(second));
        waitUntil(() -> !swipe.isRefreshing());
        // 12 rather than 24 shows the refresh replaced the list instead of appending to it.
        assertEquals(12, grid.getAdapter().getItemCount());
    }

    /** An empty page shows the placeholder. */
    @Test
    public void emptyPageShowsPlaceholder() {
        // The test treats page 5 as empty. The counter reaching 6 shows that load completed before
        // the placeholder's visibility is checked.
        AppUtils.number = 5;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> AppUtils.number == 6 && activity.findViewById(R.id.ContentEmpty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.subsectionRecycler)).getAdapter().getItemCount());
    }

    /** A tap on a grid item opens the detail at that item of list 0. */
    @Test
    public void tapOpensDetailAtItem() {
        start(12);
        // Position 3 is already bound because start waited for the first page to be laid out.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecyclerDetailActivity.class.getName(), next.getComponent().getClassName());
        // The -1 defaults make a missing extra fail the check instead of passing as 0.
        assertEquals(0, next.getIntExtra(":videoList", -1));
        assertEquals(3, next.getIntExtra(":currentPosition", -1));
    }
}
