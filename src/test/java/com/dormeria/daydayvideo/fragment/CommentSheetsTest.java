/*
 * Tests the comment box on the video detail page, the comment list sheet and the reply thread
 * sheet against the test server. The detail helper fetches the feed page that holds a given video
 * id, puts that one video into section 5 and opens the detail activity on that section; click then
 * taps a view in the page's first row. Dialog fragments are found by tag once pending transactions
 * have run. Server state is checked by calling the comment and reply endpoints directly with an
 * endid cursor. Tests use different videos, so comments posted by one do not change what another
 * sees on the shared server.
 */
package com.dormeria.daydayvideo.fragment;

import static com.dormeria.daydayvideo.TestSupport.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.TestSupport;
import com.dormeria.daydayvideo.activity.LoginActivity;
import com.dormeria.daydayvideo.bean.CommentBean;
import com.dormeria.daydayvideo.bean.ReplyCommentBean;
import com.dormeria.daydayvideo.net.NetworkUtilDD;
import com.dormeria.daydayvideo.resource.SubsectionResources;
import com.dormeria.daydayvideo.resources.DayDayVideoBean;
import com.melbetro.daydayvideo.detail.view.RecyclerDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The detail page's comment box, the comment sheet and a comment's reply thread.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentSheetsTest {

    /**
     * The toast the app shows when the server refuses a post; blank texts are used to provoke it.
     */
    private static final String REFUSED = "服务器异常，请稍后再试";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Section resources are static, so each test starts with none.
        SubsectionResources.clearAllResources();
    }

    /** Signed in, the detail page's comment box posts a comment the server then lists. */
    @Test
    public void commentBoxPostsComment() {
        TestSupport.signIn(context, "seed-openid-3", "3");
        Activity detail = detail(20);
        click(detail, R.id.addComment);
        DialogFragment box = shown(detail, "CommentDialogFragment");
        ((EditText) box.getDialog().findViewById(R.id.edit_comment)).setText("t-comments-box");
        // performClick does not run the main looper. The waitUntil below does that while it polls
        // the server for the new comment.
        box.getDialog().findViewById(R.id.send_to).performClick();
        TestSupport.waitUntil(() -> contents(comments(20, 0)).contains("t-comments-box"));
    }

    /** With no author id stored the box opens LoginActivity; a comment the server refuses keeps the box and its text. */
    @Test
    public void commentBoxKeepsTextWhenNotPosted() {
        // Only openid is written and no authorid, which the box treats as signed out: it sends the
        // user to LoginActivity.
        context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("openid", "seed-openid-3").commit();
        Activity detail = detail(20);
        click(detail, R.id.addComment);
        DialogFragment box = shown(detail, "CommentDialogFragment");
        EditText text = box.getDialog().findViewById(R.id.edit_comment);
        text.setText("t-comments-noid");
        TestSupport.click(box.getDialog().findViewById(R.id.send_to));
        assertLoginStarted(detail);

        // Once fully signed in, a blank text reaches the server and is refused. The box stays open
        // and keeps the text for another try.
        TestSupport.signIn(context, "seed-openid-3", "3");
        text.setText("   ");
        TestSupport.click(box.getDialog().findViewById(R.id.send_to));
        assertEquals(REFUSED, appToast());
        assertTrue(box.getDialog().isShowing());
        assertEquals("   ", text.getText().toString());
    }

    /** A blank comment or reply, which the server refuses, keeps the sheet or the thread open and says so. */
    @Test
    public void refusedPostsKeepSheetAndThreadOpen() {
        TestSupport.signIn(context, "seed-openid-3", "3");
        Activity detail = detail(1);
        click(detail, R.id.commentIcon);
        DialogFragment sheet = shown(detail, "CommentListFragment");
        RecyclerView list = sheet.getDialog().findViewById(R.id.commentRecyclerView);
        // The first page holds 10 comments; the wait gives the server's answer time to reach the
        // adapter.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        send(sheet, "   ");
        assertEquals(REFUSED, appToast());
        assertTrue(sheet.getDialog().isShowing());

        // Reset, so the next toast check sees the thread's toast rather than the sheet's.
        ShadowToast.reset();
        // Tapping a comment's reply count opens the reply thread for that comment.
        row(list, 0).findViewById(R.id.tv_reply).performClick();
        DialogFragment thread = shown(detail, "SubCommentListFragment");
        send(thread, "   ");
        assertEquals(REFUSED, appToast());
        assertTrue(thread.getDialog().isShowing());
        assertEquals("   ", text(thread.getDialog().findViewById(R.id.edit_comment)));
    }

    /** The sheet shows the first page and the count, the next page (endid) on scroll, the empty state. */
    @Test
    public void sheetListsPagesAndEmptyState() {
        Activity detail = detail(1);
        click(detail, R.id.commentIcon);
        DialogFragment sheet = shown(detail, "CommentListFragment");
        RecyclerView list = sheet.getDialog().findViewById(R.id.commentRecyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // The header count comes from the commentcount field of the first comment the server
        // returns, wrapped in full-width brackets with spaces.
        String count = comments(1, 0).get(0).getCommentcount();
        assertEquals(" （" + count + "） ", text(sheet.getDialog().findViewById(R.id.comment_amount)));
        // Scrolling to the last row loads the next page, after which the list holds 20 rows.
        scrollToEnd(list);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 20);
        // comments(1, 10) asks the server directly for the page after the first ten; its first
        // content must match row 10 of the list.
        assertEquals(contents(comments(1, 10)).get(0), text(row(list, 10).findViewById(R.id.tv_content)));

        // Video 4 has no comments, so the sheet shows its empty state and hides the list.
        Activity empty = detail(4);
        click(empty, R.id.commentIcon);
        DialogFragment none = shown(empty, "CommentListFragment");
        TestSupport.waitUntil(() -> none.getDialog().findViewById(R.id.no_content_rl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.getDialog().findViewById(R.id.commentRecyclerView).getVisibility());
    }

    /** Signed in, the sheet posts a top-level comment, then a reply carrying the tapped comment's id. */
    @Test
    public void sheetPostsCommentAndReplyToTappedComment() {
        TestSupport.signIn(context, "seed-openid-3", "3");
        // Video 21 starts without comments, so after the post the sheet lists exactly one.
        Activity detail = detail(21);
        click(detail, R.id.commentIcon);
        send(shown(detail, "CommentListFragment"), "t-comments-top");
        TestSupport.waitUntil(() -> contents(comments(21, 0)).contains("t-comments-top"));

        // Opening the sheet again loads the list, which now holds only the new comment.
        click(detail, R.id.commentIcon);
        DialogFragment sheet = shown(detail, "CommentListFragment");
        RecyclerView list = sheet.getDialog().findViewById(R.id.commentRecyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Tapping a row switches the sheet's box to reply mode, which shows as the reply prefix in
        // its hint.
        row(list, 0).performClick();
        EditText box = sheet.getDialog().findViewById(R.id.edit_comment);
        assertTrue(box.getHint().toString().startsWith("回复"));
        box.setText("t-comments-reply");
        sheet.getDialog().findViewById(R.id.send_to).performClick();
        // The reply is checked on the server under the id of the tapped comment, the only comment
        // on video 21.
        String id = comments(21, 0).get(0).getCommentid();
        TestSupport.waitUntil(() -> replies(id, 0).size() == 1);
        assertEquals("t-comments-reply", replies(id, 0).get(0).getContent());
    }

    /** A comment's reply count opens its thread, which pages through its replies and posts one. */
    @Test
    public void replyThreadPagesAndPostsReply() {
        TestSupport.signIn(context, "seed-openid-3", "3");
        // A parent comment on video 22 is posted with commentid 0, then 11 replies carrying its
        // id, all directly as author 2.
        publish("t-comments-parent", "0");
        String id = comments(22, 0).get(0).getCommentid();
        for (int i = 1; i <= 11; i++) {
            publish("r" + i, id);
        }
        Activity detail = detail(22);
        click(detail, R.id.commentIcon);
        RecyclerView list = shown(detail, "CommentListFragment").getDialog().findViewById(R.id.commentRecyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.tv_reply).performClick();
        DialogFragment thread = shown(detail, "SubCommentListFragment");
        RecyclerView replies = thread.getDialog().findViewById(R.id.commentRecyclerView);
        // The first answer fills 11 rows. Scrolling to the end loads the rest, making 12 rows, and
        // r11 is the last one.
        TestSupport.waitUntil(() -> replies.getAdapter().getItemCount() == 11);
        scrollToEnd(replies);
        TestSupport.waitUntil(() -> replies.getAdapter().getItemCount() == 12);
        assertEquals("r11", text(row(replies, 11).findViewById(R.id.tv_content)));

        send(thread, "t-comments-thread");
        // The tenth reply's id serves as the endid cursor. The page after it held only r11 and now
        // also holds the new reply, so it has 2 entries.
        String last = replies(id, 0).get(9).getCommentid();
        TestSupport.waitUntil(() -> replies(id, Integer.parseInt(last)).size() == 2);
        assertEquals("t-comments-thread", replies(id, Integer.parseInt(last)).get(1).getContent());
    }

    /** Signed out, the detail's comment box and the sheet's box open LoginActivity. */
    @Test
    public void signedOutBoxesOpenLogin() {
        // No sign-in is written here, so both boxes start LoginActivity instead of opening for
        // input.
        Activity detail = detail(4);
        click(detail, R.id.addComment);
        assertLoginStarted(detail);
        click(detail, R.id.commentIcon);
        shown(detail, "CommentListFragment").getDialog().findViewById(R.id.edit_comment).performClick();
        assertLoginStarted(detail);
    }

    private Activity detail(int videoid) {
        // Feed pages hold 12 videos, so video id v is on page (v - 1) / 12 + 1: id 20 is on page 2
        // and id 12 on page 1.
        for (DayDayVideoBean v : fetch(NetworkUtilDD.getPage((videoid - 1) / 12 + 1))) {
            if (v.getVideoid().equals(String.valueOf(videoid))) {
                // Section 5 is cleared first so it holds only this video; the activity finds the
                // list through the :videoList extra.
                SubsectionResources.clearResource(5);
                SubsectionResources.addResource(5, Collections.singletonList(v));
            }
        }
        Intent intent = new Intent(context, RecyclerDetailActivity.class).putExtra(":videoList", 5);
        Activity activity = Robolectric.buildActivity(RecyclerDetailActivity.class, intent).setup().get();
        // Runs what the detail page posted while laying out its first row, which click relies on.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(Activity detail, int id) {
        RecyclerView pages = detail.findViewById(R.id.Detail_Recycler);
        // Only the first row's view holder is used. If that row were not laid out,
        // findViewHolderForAdapterPosition would return null.
        TestSupport.click(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(id));
    }

    private static DialogFragment shown(Activity activity, String tag) {
        // show commits asynchronously. Executing pending transactions and idling the looper lets
        // findFragmentByTag see the dialog.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private static void send(DialogFragment sheet, String text) {
        // The box is tapped before typing. In signedOutBoxesOpenLogin, tapping this box alone
        // starts LoginActivity.
        sheet.getDialog().findViewById(R.id.edit_comment).performClick();
        ((EditText) sheet.getDialog().findViewById(R.id.edit_comment)).setText(text);
        TestSupport.click(sheet.getDialog().findViewById(R.id.send_to));
    }

    private static void scrollToEnd(RecyclerView list) {
        // Smooth scrolling runs on animation frames, so the looper clock is advanced three seconds
        // for the scroll to reach the end.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes sure the row is bound, because an off-screen position has no view
        // holder.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Waits for a toast in the app's own layout and gives its text. */
    private static String appToast() {
        // Waits until the latest toast carries the app's msg view; without that layout
        // TestSupport.toast would fail.
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && ShadowToast.getLatestToast().getView().findViewById(R.id.msg) != null);
        return TestSupport.toast();
    }

    private static void assertLoginStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void publish(String content, String commentid) {
        // The JSON is built by joining strings, so content must not contain quotes. commentid goes
        // in unquoted, as a number.
        fetch(NetworkUtilDD.postPublish("{\"videoid\":22,\"content\":\"" + content
                + "\",\"commentid\":" + commentid + ",\"authorid\":2}"));
    }

    private static List<CommentBean> comments(int videoid, int endid) {
        // endid 0 gives the first page; other values act as the cursor for a later page.
        return fetch(NetworkUtilDD.postComment("{\"videoid\":" + videoid + ",\"endid\":" + endid + "}"));
    }

    private static List<ReplyCommentBean> replies(String commentid, int endid) {
        return fetch(NetworkUtilDD.postReplyComment("{\"commentid\":" + commentid + ",\"endid\":" + endid + "}"));
    }

    /**
     * Keeps the server's order, so index 0 is the first comment returned.
     */
    private static List<String> contents(List<CommentBean> comments) {
        List<String> out = new ArrayList<>();
        for (CommentBean c : comments) {
            out.add(c.getContent());
        }
        return out;
    }

}
