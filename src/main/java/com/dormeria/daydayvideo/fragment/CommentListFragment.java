/*
 * Shows a video's comments in a bottom-sheet dialog and lets a logged-in user post a comment or a
 * reply to one. onCreateDialog sizes the window, reads the video from the arguments, binds the
 * views in initView and then requests the first page. Scrolling near the end fetches further
 * pages, which are appended to the same list. Both fetches post message 1 to the handler, which
 * hands the list to the adapter and shows the count from the first comment of the first page. The
 * flag field decides whether send posts a top-level comment or a reply to the tapped comment, and
 * every request is bound to lifecycleSubject so it ends once the sheet is destroyed.
 */
package com.dormeria.daydayvideo.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.activity.LoginActivity;
import com.dormeria.daydayvideo.adapter.CommentAdapter;
import com.dormeria.daydayvideo.bean.CommentBean;
import com.dormeria.daydayvideo.bean.PostCommentBean;
import com.dormeria.daydayvideo.bean.PublishCommentBean;
import com.dormeria.daydayvideo.bean.TestBean;
import com.dormeria.daydayvideo.net.NetworkUtilDD;
import com.dormeria.daydayvideo.resources.DayDayVideoBean;
import com.dormeria.daydayvideo.utils.ToastUtils;
import com.dormeria.daydayvideo.view.MyRecyclerview;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.send_to)
    Button send_to;
    @BindView(R.id.close_one)
    ImageView close_one;
    @BindView(R.id.edit_comment)
    EditText edit_comment;
    @BindView(R.id.keyBoardListener)
    FrameLayout keyBoardListener;
    @BindView(R.id.commentRecyclerView)
    MyRecyclerview commentRecyclerView;
    @BindView(R.id.comment_amount)
    TextView comment_amount;
    @BindView(R.id.no_content_rl)
    RelativeLayout no_content_rl;
    /**
     * The dialog built in onCreateDialog; initView binds the views from it, so it must be set
     * before initView runs.
     */
    Dialog dialog;
    DayDayVideoBean videoBean = null;
    /**
     * Request body for fetching comments: the video id is set once, and before each further page
     * endid is overwritten with the last loaded comment's id.
     */
    PostCommentBean postCommentBean = new PostCommentBean();
    private int commentNumberPage = 0;
    private ObjectMapper mapper = new ObjectMapper();
    private String postcommentjs = "";
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    /**
     * True while the user is replying to clickCommentBean; false means send posts a top-level
     * comment. Item taps set it, and closing the keyboard resets it.
     */
    private Boolean flag = false;
    private CommentAdapter adapter;
    /**
     * Keeps page requests from overlapping; it is set when a page request starts and cleared on
     * that request's error or completion.
     */
    private boolean isLoadingMore = false;
    private boolean loadMoreEnable = true;
    private int endid = 1;
    private PublishCommentBean publishCommentBean = new PublishCommentBean();
    private String publishbeanjs = "";
    /**
     * The list the adapter shows. The first page replaces this reference and later pages are
     * appended to it, so the handler passes it to the adapter again after each fetch.
     */
    private List<CommentBean> commentBeanslist = new ArrayList<>();
    /**
     * First comment of the first page; only its comment count is used, for the header.
     */
    private CommentBean commentBean = new CommentBean();
    /**
     * The comment the user tapped to reply to; its id becomes the reply's commentid.
     */
    private CommentBean clickCommentBean = new CommentBean();
    /**
     * This sheet's own lifecycle, from onCreate to onDestroy: the bindActivity compose ends its
     * requests once the sheet is destroyed.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The UserInfo preferences supply openid, whose presence is treated as being logged in,
        // and authorid for posted comments. They are loaded here because onCreate runs before
        // onCreateDialog and before any click handler.
        preferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        editor = preferences.edit();
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comment_lsit_layout);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        // 设置宽度为屏宽、位置靠近屏幕底部
        final Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.colorTrans)));
        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.BOTTOM; // 紧贴底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度为屏宽
        // Height is 6/11 of the display height in integer arithmetic, so a 1920-pixel display
        // gives 1920 * 6 / 11 = 1047 pixels.
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 6 / 11; // 高度
        window.setAttributes(lp);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            videoBean = bundle.getParcelable("videoBean");
            Log.i("cyh", "cyh videoBean = videoid " + videoBean.getVideoid());
        }
        // The video id is stored as a string and parsed here; a non-numeric id throws
        // NumberFormatException.
        postCommentBean.setVideoid(Integer.parseInt(videoBean.getVideoid()));
        // If serialization fails, postcommentjs keeps its previous value and that is what gets
        // sent.
        try {
            postcommentjs = mapper.writeValueAsString(postCommentBean);
        } catch (Exception ex) {
            Log.i("cyh", "json is error = " + ex);
        }
        Log.i("cyh", "postComment json = " + postcommentjs);
        // initView must run before the request, because the request callbacks touch the bound
        // views and the adapter.
        initView();
        networkRequest(postcommentjs);
        return dialog;
    }

    /**
     * Fetches the first page of comments. onNext keeps a non-empty response as the new list.
     * onComplete then either posts message 1 so the handler refreshes the adapter and count, or
     * shows the empty-state layout when nothing was loaded. Errors only show a toast and leave the
     * views as they are.
     */
    private void networkRequest(String postjson) {
        NetworkUtilDD.postComment(postjson)
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe(new Observer<List<CommentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("cyh", "onSubscribe");
                    }

                    @Override
                    public void onNext(List<CommentBean> commentBeans) {
                        Log.i("cyh1", "评论列表数据请求成功 = = ");
                        if (commentBeans.size() > 0) {
                            // Replaces the list reference rather than copying into it; the adapter
                            // keeps the old list until the handler calls setData.
                            commentBeanslist = commentBeans;
                            commentBean = commentBeans.get(0);
                            Log.i("cyh", "cyh评论内容为 = " + commentBeans.get(0).getContent());
                            Log.i("cyh", "cyh评论总数为 = " + commentBeans.get(0).getCommentcount());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("cyh", "e.getMessage() = " + e.getMessage());
                        ToastUtils.showToast(getActivity(), "服务器异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                        Log.i("cyh", "onComplete");
                        // An empty response leaves commentBeanslist empty, so this branch shows
                        // the no-content layout instead of the list.
                        if (commentBeanslist.size() > 0) {
                            Message message = Message.obtain();
                            message.what = 1;
                            handler.sendMessage(message);
                            no_content_rl.setVisibility(View.GONE);
                            commentRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            no_content_rl.setVisibility(View.VISIBLE);
                            commentRecyclerView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Fetches the next page with the given JSON and appends it to the current list; a call made
     * while a page is still loading is ignored. Completion posts message 1 so the handler hands
     * the grown list to the adapter.
     */
    private void getMoreComments(String postjson) {
        if (!isLoadingMore) {
            //正在加载
            isLoadingMore = true;
            NetworkUtilDD.postComment(postjson)
                    .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                    .subscribe(new Observer<List<CommentBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.i("cyh", "onSubscribe");
                        }

                        @Override
                        public void onNext(List<CommentBean> commentBeans) {
                            Log.i("cyh1", "评论列表数据请求成功 = = ");
                            if (commentBeans.size() > 0) {
                                // Appended to the list held since the first page, so earlier
                                // comments stay in place and the new ones follow them.
                                commentBeanslist.addAll(commentBeans);
                                Log.i("cyh", "cyh评论内容为 = " + commentBeans.get(0).getContent());
                                Log.i("cyh", "cyh评论总数为 = " + commentBeans.get(0).getCommentcount());
                            }
                            loadMoreEnable = true;
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i("cyh", "e.getMessage() = " + e.getMessage());
                            ToastUtils.showToast(getActivity(), "服务器异常，请稍后再试");
                            isLoadingMore = false;
                        }

                        @Override
                        public void onComplete() {
                            Log.i("cyh", "onComplete");
                            // Unlike the first fetch, this posts the refresh even when the page
                            // came back empty.
                            Message message = Message.obtain();
                            message.what = 1;
                            handler.sendMessage(message);
                            isLoadingMore = false;
                        }
                    });
        }
    }

    /**
     * Binds the views from the dialog, fills the header count from the video, and sets up the
     * list, item taps, paging on scroll, the send button's enabled state and the click handlers.
     */
    private void initView() {
        ButterKnife.bind(this, dialog);
        keyBoardListener.setOnTouchListener(new keyBoardTouchListener());
        Log.i("cyh", "cyh评论总数获取数字 = " + videoBean.getCommentcount());
        // Until the first page arrives, the header shows the count carried by the video; the
        // handler later replaces it with the count from the first comment.
        comment_amount.setText(" \uff08" + videoBean.getCommentcount() + "\uff09 ");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        commentRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts on the still-empty list; fetched comments reach it only through the
        // handler's setData.
        adapter = new CommentAdapter(commentBeanslist, getActivity(), getActivity(), videoBean);
        commentRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
            // For a logged-in user a tap toggles reply mode. With the keyboard active it hides the
            // keyboard and goes back to a top-level comment. Otherwise it makes the tapped comment
            // the reply target and shows the keyboard and the touch overlay. Without openid it
            // opens LoginActivity.
            @Override
            public void onItemClick(View view, int position, CommentBean commentBean) {

                //-----------------------需要判断出当前键盘是隐藏还是显示----------------start-----------------
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (preferences.getString("openid", null) != null) {
                    if (imm != null && imm.isActive(edit_comment)) {
                        //如果输入法是在活动状态，就关闭它
                        imm.hideSoftInputFromWindow(edit_comment.getWindowToken(), 0);
                        edit_comment.setFocusable(false);
                        edit_comment.setHint("添加评论...");
                        flag = false;
                    } else {
                        TextView tv = view.findViewById(R.id.tv_name);
                        // The hint shows the tapped comment's author name and its adapter
                        // position, so position 2 puts ":2" after the name.
                        edit_comment.setHint("回复" + tv.getText() + ":" + position);
                        flag = true;
                        edit_comment.setFocusable(true);
                        edit_comment.setFocusableInTouchMode(true);
                        clickCommentBean = commentBean;
                        edit_comment.requestFocus();
                        imm.showSoftInput(edit_comment, InputMethodManager.SHOW_FORCED);
                        // The overlay catches touches outside the input so keyBoardTouchListener
                        // can close the keyboard.
                        keyBoardListener.setVisibility(View.VISIBLE);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }

            //------------------需要判断出当前键盘是隐藏还是显示----------------end---------------
        });
        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The dy of the latest onScrolled call. A positive value means the last movement was
            // toward the end of the list, the only direction that loads more.
            private int distanceY;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (recyclerView.getAdapter() == null || recyclerView.getLayoutManager() == null) {
                    return;
                }
                int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int itemCount = recyclerView.getAdapter().getItemCount();
                if (distanceY > 0 && itemCount != 0) {
                    // Loads more when the last visible item is within five of the end: with 20
                    // items, lastVisiblePosition 15 gives 15 + 4 >= 19 and triggers. The
                    // isLoadingMore check keeps a second page from starting while one is in
                    // flight.
                    if (lastVisiblePosition + 4 >= itemCount - 1 && !isLoadingMore && loadMoreEnable) {
                        Log.i("cyh", "获取更多评论===成功");
                        // The last loaded comment's id goes into the request as endid, so the next
                        // page follows from where the list ends; that id must parse as an int.
                        postCommentBean.setEndid(Integer.parseInt(
                                commentBeanslist.get(commentBeanslist.size() - 1).getCommentid()));
                        Log.i("cyh", "cyh endid = " + Integer.parseInt(
                                commentBeanslist.get(commentBeanslist.size() - 1).getCommentid()));
                        endid++;
                        try {
                            postcommentjs = mapper.writeValueAsString(postCommentBean);
                        } catch (Exception ex) {
                            Log.i("cyh", "转json出错 = " + ex);
                        }
                        getMoreComments(postcommentjs);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                distanceY = dy;
            }
        });
        // The watcher keeps send disabled while the input is empty.
        edit_comment.addTextChangedListener(mTextWatcher);
        send_to.setOnClickListener(this);
        edit_comment.setOnClickListener(this);
        // With touch focus off, the first tap reaches onClick, where login is checked before the
        // field takes focus and shows the keyboard.
        edit_comment.setFocusableInTouchMode(false);
        close_one.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_to:
                if (flag) {//二级评论
                    // A reply carries the tapped comment's id as its commentid; the top-level
                    // branch below uses 0 instead.
                    publishCommentBean.setVideoid(Integer.parseInt(videoBean.getVideoid()));
                    publishCommentBean.setContent(edit_comment.getText().toString());
                    publishCommentBean.setCommentid(Integer.parseInt(clickCommentBean.getCommentid()));
                    // authorid falls back to "0" when the preference is missing, so the post is
                    // still sent, with author 0.
                    publishCommentBean.setAuthorid(Integer.parseInt(preferences.getString("authorid", "0")));
                    try {
                        publishbeanjs = mapper.writeValueAsString(publishCommentBean);
                    } catch (Exception ex) {
                        Log.i("cyh", "cyh 转json失败 = " + ex);
                    }
                    networkRequestpublish(publishbeanjs, "回复成功");
                } else {//一级评论
                    publishCommentBean.setVideoid(Integer.parseInt(videoBean.getVideoid()));
                    publishCommentBean.setContent(edit_comment.getText().toString());
                    publishCommentBean.setCommentid(0);
                    publishCommentBean.setAuthorid(Integer.parseInt(preferences.getString("authorid", "0")));
                    try {
                        publishbeanjs = mapper.writeValueAsString(publishCommentBean);
                    } catch (Exception ex) {
                        Log.i("cyh", "cyh 转json失败 = " + ex);
                    }
                    networkRequestpublish(publishbeanjs, "评论成功");
                }
                // The keyboard is hidden whether or not the post succeeds; the sheet itself closes
                // only on success.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive(edit_comment)) {
                    //如果输入法是在活动状态，就关闭它
                    imm.hideSoftInputFromWindow(edit_comment.getWindowToken(), 0);
                }
                break;
            case R.id.edit_comment:
                // Same login test as an item tap: without openid the field stays unfocused and
                // LoginActivity opens.
                if (preferences.getString("openid", null) != null) {
                    edit_comment.setFocusable(true);
                    edit_comment.setFocusableInTouchMode(true);
                    edit_comment.requestFocus();
                    InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm1 != null) {
                        imm1.showSoftInput(edit_comment, InputMethodManager.SHOW_FORCED);
                        keyBoardListener.setVisibility(View.VISIBLE);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.close_one:

                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Posts a new comment or reply. Success shows the given text and closes the sheet, so the list
     * is not refreshed with the new comment here; failure says so and keeps the sheet and its text.
     */
    private void networkRequestpublish(String postjson, final String success) {
        NetworkUtilDD.postPublish(postjson)
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe(new Observer<List<TestBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("cyh", "onSubscribe");
                    }

                    @Override
                    public void onNext(List<TestBean> testBeans) {
                        Log.i("cyh1", "评论数据提交成功");
                        Toast.makeText(getActivity(), success, Toast.LENGTH_SHORT).show();
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("cyh", "e.getMessage() = " + e.getMessage());
                        ToastUtils.showToast(getActivity(), "服务器异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                        Log.i("cyh", "onComplete");
                    }
                });
    }

    /**
     * Keeps the send button enabled only while the input holds text, swapping its background
     * between the enabled and disabled drawables.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (TextUtils.isEmpty(s)) {
                send_to.setEnabled(false);
                send_to.setBackground(getResources().getDrawable(R.drawable.send_disable));
            } else {
                send_to.setEnabled(true);
                send_to.setBackground(getResources().getDrawable(R.drawable.send_able));

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (temp.length() > 0) {
                send_to.setEnabled(true);
                send_to.setClickable(true);
            } else {
                send_to.setEnabled(false);
            }
        }

    };

    /**
     * Handles touches on the overlay shown while typing. If the keyboard is active it hides it,
     * clears the text, resets the hint, leaves reply mode and hides the overlay. It returns true,
     * so every touch on the overlay is consumed and never reaches the list beneath.
     */
    class keyBoardTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive(edit_comment)) {
                //如果输入法是在活动状态，就关闭它
                Log.i("cyh", "inputmethod is visible");
                imm.hideSoftInputFromWindow(edit_comment.getWindowToken(), 0);
                edit_comment.setFocusable(false);
                edit_comment.setHint("添加评论...");
                flag = false;
                edit_comment.setText("");
                keyBoardListener.setVisibility(View.GONE);
            }
            return true;
        }
    }

    /**
     * Runs the list refreshes posted by the fetch callbacks on the looper of the thread that
     * creates the fragment. Message 1 hands commentBeanslist to the adapter and shows the count
     * from the first page's first comment, so later pages leave the count unchanged.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                adapter.setData(commentBeanslist);
                comment_amount.setText(" （" + commentBean.getCommentcount() + "） ");
            }

        }
    };
}
