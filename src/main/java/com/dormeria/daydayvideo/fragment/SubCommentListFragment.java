/*
 * Shows the replies to one parent comment in a full-screen bottom dialog and lets the user post a
 * reply. onCreateDialog reads the "comment" and "videoid" arguments, serialises a ReplyCommentPost
 * carrying the parent's comment id, and fetches the first page through networkRequest. Scrolling
 * near the end sets endid to the last loaded reply's id and fetches the next page through
 * getMoreComments, which appends to subComments. Both request paths post message 1 to handler,
 * which hands subComments to the adapter. Sending a reply reads authorid from the "UserInfo"
 * preferences. Tapping the edit box without a stored openid opens LoginActivity instead.
 */
package com.dormeria.daydayvideo.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.activity.LoginActivity;
import com.dormeria.daydayvideo.adapter.SubCommentAdapter;
import com.dormeria.daydayvideo.bean.CommentBean;
import com.dormeria.daydayvideo.bean.PublishCommentBean;
import com.dormeria.daydayvideo.bean.ReplyCommentBean;
import com.dormeria.daydayvideo.bean.ReplyCommentPost;
import com.dormeria.daydayvideo.bean.TestBean;
import com.dormeria.daydayvideo.net.NetworkUtilDD;
import com.dormeria.daydayvideo.utils.ToastUtils;
import com.dormeria.daydayvideo.view.MyRecyclerview;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class SubCommentListFragment extends DialogFragment implements View.OnClickListener{
    /**
     * No bind call appears here; initView fills these fields with dialog.findViewById.
     */
    @BindView(R.id.send_to)  Button send_to;
    @BindView(R.id.close_one) ImageView close_one;
    @BindView(R.id.edit_comment) EditText edit_comment;
    @BindView(R.id.commentRecyclerView)
    MyRecyclerview commentRecyclerView;
    private SubCommentAdapter adapter;
    Dialog dialog ;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Every path dereferences this value, so the "comment" argument is required.
     */
    CommentBean comment = null;
    private PublishCommentBean publishCommentBean = new PublishCommentBean();
    private  String publishbeanjs = "";
    /**
     * This value is parsed with Integer.parseInt when sending, so a null or non-numeric "videoid"
     * throws NumberFormatException.
     */
    String videoBeanid = "";
    private CommentBean parentComment = new CommentBean();
    /**
     * The first page replaces this list object and later pages append to it. The adapter only sees
     * changes through handler's setData.
     */
    private List<ReplyCommentBean> subComments = new ArrayList<>();
    /**
     * This dialog's own lifecycle, from onCreate to onDestroy: its requests end once it is
     * destroyed.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * One instance serves every page request: commentid is set once, and endid is updated before
     * each load-more.
     */
    ReplyCommentPost postReplyComment = new ReplyCommentPost();
    // 是否正在加载更多评论数据
    private boolean isLoadingMore = false;
    // 表示是否可以加载更多新的评论数据
    private boolean loadMoreEnable = true;
    private ObjectMapper mapper = new ObjectMapper();
    private String postcommentjs = "";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This file reads the keys "authorid" and "openid" from this store.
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
         dialog = new Dialog(getActivity(),R.style.BottomFullFragmentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.subcomment_fragment);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Setting both dimensions to MATCH_PARENT makes the dialog fill the screen instead of
        // wrapping its content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        Bundle bundle = getArguments();
        // Without arguments, comment stays null and the parseInt call below throws
        // NullPointerException.
        if(bundle!=null){
            comment = bundle.getParcelable("comment");
            videoBeanid = bundle.getString("videoid",null);
        }
        parentComment = comment;
        // commentid arrives as a string, so "42" becomes 42 here.
        postReplyComment.setCommentid(Integer.parseInt(parentComment.getCommentid()));
        try{
            postcommentjs = mapper.writeValueAsString(postReplyComment);
        }catch (Exception ex){
            Log.i("cyh","json is error = " + ex);
        }
        // The response reaches the adapter only through handler, so initView, which creates
        // adapter, must have run before message 1 is handled.
        networkRequest(postcommentjs);
        initView();
        return dialog;
    }

    private void initView() {
        // The views belong to the dialog's content view, not a fragment view, so they are looked
        // up on dialog.
        edit_comment = dialog.findViewById(R.id.edit_comment);
        // For example, a nickname "abc" yields the hint "回复abc:".
        edit_comment.setHint("回复"+comment.getNickname()+":");
        send_to = dialog.findViewById(R.id.send_to);
        close_one = dialog.findViewById(R.id.close_one);
        commentRecyclerView = dialog.findViewById(R.id.commentRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        commentRecyclerView.setLayoutManager(layoutManager);
        adapter = new SubCommentAdapter(getActivity(),parentComment,subComments);
        commentRecyclerView.setAdapter(adapter);
        edit_comment.addTextChangedListener(mTextWatcher);
        send_to.setOnClickListener(this);
        edit_comment.setOnClickListener(this);
        close_one.setOnClickListener(this);
        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // This holds the dy from the most recent onScrolled; a positive value means the last
            // movement was toward later items.
            private int distanceY;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (recyclerView.getAdapter() != null &&
                        recyclerView.getLayoutManager() != null) {
                    int lastVisiblePosition =
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    int itemCount = recyclerView.getAdapter().getItemCount();

                    // This triggers when the last visible item is within five of the end. For
                    // example, with itemCount 20 and lastVisiblePosition 15, 15 + 4 >= 19 is true.
                    if (distanceY>0 && itemCount != 0
                            && lastVisiblePosition + 4 >= itemCount - 1
                            && !isLoadingMore && loadMoreEnable) {
                        // endid carries the id of the last loaded reply, while commentid stays the
                        // parent's id.
                        postReplyComment.setEndid(Integer.parseInt(subComments.get(subComments.size()-1).getCommentid()));
                        try{
                            postcommentjs = mapper.writeValueAsString(postReplyComment);
                        }catch (Exception ex){
                            Log.i("cyh","转json出错 = " + ex);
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
    }

    private void getMoreComments(String postjson) {
        // The flag is set before the request and cleared in onError or onComplete, so scroll
        // events during a load start no second request.
        if (!isLoadingMore) {
            isLoadingMore = true;
            NetworkUtilDD.postReplyComment(postjson)
                    .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                    .subscribe(new Observer<List<ReplyCommentBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                    Log.i("cyh","onSubscribe");
                }

                @Override
                public void onNext(List<ReplyCommentBean> replyCommentBeans) {
                    Log.i("cyh1","评论列表数据请求成功 = = ");
                    // An empty page leaves the list unchanged, but onComplete still posts a
                    // refresh.
                    if(replyCommentBeans.size()>0)
                        subComments.addAll(replyCommentBeans);
                    loadMoreEnable = true;
                }

                @Override
                public void onError(Throwable e) {
                    Log.i("cyh","e.getMessage() = " + e.getMessage());
                    ToastUtils.showToast(getActivity(),"服务器异常，请稍后再试");
                    isLoadingMore = false;
                }

                @Override
                public void onComplete() {
                    Log.i("cyh","onComplete");
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                    isLoadingMore = false;
                }
            });
        }
    }

    /**
     * Only what == 1 triggers a refresh; other messages are ignored.
     */
    public  Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1)
                adapter.setData(subComments);
        }
    };
    /**
     * Unlike getMoreComments, this path has no isLoadingMore guard. It replaces subComments rather
     * than appending, and posts a refresh only when the list is non-empty.
     */
    private void networkRequest(String postjson) {

        NetworkUtilDD.postReplyComment(postjson)
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe(new Observer<List<ReplyCommentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                Log.i("cyh","onSubscribe");
            }

            @Override
            public void onNext(List<ReplyCommentBean> replyCommentBeans) {
                Log.i("cyh1","评论回复列表数据请求成功 = = ");
                if(replyCommentBeans.size()>0)
                    subComments = replyCommentBeans;
            }

            @Override
            public void onError(Throwable e) {
                Log.i("cyh","e.getMessage() = " + e.getMessage());
                ToastUtils.showToast(getActivity(),"服务器异常，请稍后再试");
            }

            @Override
            public void onComplete() {
                Log.i("cyh","onComplete");
                if(subComments.size()>0){
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_one:
                 dismiss();
                 break ;
            case R.id.send_to:
                // With no stored authorid, the default "0" makes authorid 0.
                publishCommentBean.setVideoid(Integer.parseInt(videoBeanid));
                publishCommentBean.setContent(edit_comment.getText().toString());
                publishCommentBean.setCommentid(Integer.parseInt(comment.getCommentid()));
                publishCommentBean.setAuthorid(Integer.parseInt(preferences.getString("authorid","0")));

                try{
                    publishbeanjs = mapper.writeValueAsString(publishCommentBean);
                }catch (Exception ex){
                    Log.i("cyh","cyh 转json失败 = " + ex);
                }
                // The answer tells the user and, on success, empties the box.
                networkRequestpublish(publishbeanjs);
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when it is active for this box.
                if (imm != null && imm.isActive(edit_comment)) {
                    imm.hideSoftInputFromWindow(edit_comment.getWindowToken(), 0);
                }
                // Making the box unfocusable drops focus. The edit_comment case below makes it
                // focusable again on the next tap.
                edit_comment.setFocusable(false);
                edit_comment.setHint("回复"+comment.getNickname()+":");
                break;
            case R.id.edit_comment:
                // Without an openid, the box stays unfocusable and LoginActivity opens instead.
                if(preferences.getString("openid",null)==null){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return ;
                }
                edit_comment.setFocusable(true);
                edit_comment.setFocusableInTouchMode(true);
                edit_comment.requestFocus();
                break;
        }

    }
    /**
     * The parameter shadows the postcommentjs field; this method sends only the reply JSON passed
     * to it.
     */
    private void networkRequestpublish(final String postcommentjs) {
        NetworkUtilDD.postPublish(postcommentjs)
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe(new Observer<List<TestBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("cyh","onSubscribe");
                    }

                    @Override
                    public void onNext(List<TestBean> testBeans) {
                        Log.i("cyh1","评论数据提交成功");
                        Toast.makeText(getActivity(),"回复成功",Toast.LENGTH_SHORT).show();
                        edit_comment.setText("");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("cyh","e.getMessage() = " + e.getMessage());
                        ToastUtils.showToast(getActivity(),"服务器异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                        Log.i("cyh","onComplete");
                    }
                });
    }
    private class EditOnTouchListener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_UP is logged, and returning false leaves the touch for the view's normal
            // handling.
            if(event.getAction() == MotionEvent.ACTION_UP){
                Log.i("cyh","第一次点击了EditText = ");

            }
            return false;
        }
    }
    private TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // temp keeps the sequence passed to beforeTextChanged, so afterTextChanged checks that
            // value rather than its own argument.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button's enabled state and background switch together between send_disable and
            // send_able.
            if(TextUtils.isEmpty(s)) {
                send_to.setEnabled(false);
                send_to.setBackground(getResources().getDrawable(R.drawable.send_disable));
            }else{
                send_to.setEnabled(true);
                send_to.setBackground(getResources().getDrawable(R.drawable.send_able));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            // This runs after onTextChanged, so its setEnabled call is the one that takes effect.
            if(temp.length()>0) {
                send_to.setEnabled(true);
                send_to.setClickable(true);
            }else{
                send_to.setEnabled(false);
            }
        }
    };
}
