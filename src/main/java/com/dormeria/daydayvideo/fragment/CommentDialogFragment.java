/*
 * Shows a bottom-anchored, full-width dialog where the user types a comment on a video and sends
 * it to the server. onCreateDialog builds the window, focuses the input, pops the soft keyboard
 * and reads the target video from the arguments. A TextWatcher enables the send button only while
 * the text is non-empty. On send, onClick fills a PublishCommentBean from the stored user id, the
 * typed text and the video id, then serialises it to JSON and hands it to networkRequest. The
 * reply decides: success shows a toast and closes, failure says so and keeps the text.
 */
package com.dormeria.daydayvideo.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.activity.LoginActivity;
import com.dormeria.daydayvideo.bean.PublishCommentBean;
import com.dormeria.daydayvideo.bean.TestBean;
import com.dormeria.daydayvideo.net.NetworkUtilDD;
import com.dormeria.daydayvideo.resources.DayDayVideoBean;
import com.dormeria.daydayvideo.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CommentDialogFragment extends DialogFragment implements View.OnClickListener {
    private EditText commentEditText;
    private Button sendButton;
    private Dialog mDialog;
    private InputMethodManager inputMethodManager;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * This dialog's own lifecycle, from onCreate to onDestroy; networkRequest binds its request to
     * it.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject =
            BehaviorSubject.create();

    ObjectMapper mapper = new ObjectMapper();
    String postpublishjs = "";

    /**
     * One instance is reused for every send, so a field that is not reassigned keeps its earlier
     * value.
     */
    PublishCommentBean postPublishBean = new PublishCommentBean();


    DayDayVideoBean videoBean=null;

    public void onAttach(Context context){
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onClick reads the user's id, stored as a string under the key authorid, from this
        // UserInfo store.
        preferences = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        editor = preferences.edit();
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_fragment_comment_layout);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        commentEditText = mDialog.findViewById(R.id.edit_comment);
        sendButton = mDialog.findViewById(R.id.send_to);

        // Must run after commentEditText is assigned above, since it focuses that view.
        setSoftKeyboard();
        Bundle bundle = getArguments();
        if (bundle != null) {
           // Callers pass the video under the key videoBean. onClick later parses its videoid as
           // an int, so it must hold digits.
           videoBean = bundle.getParcelable("videoBean");
            Log.i("cyh","cyh videoBean = videoid "+videoBean.getVideoid());
        }

        commentEditText.addTextChangedListener(mTextWatcher);
        sendButton.setOnClickListener(this);

        return mDialog;
    }

    private void fillEditText() {
        sendButton.setEnabled(false);
    }

    //编辑输入框
    private void setSoftKeyboard(){
        commentEditText.setFocusable(true);
        commentEditText.setFocusableInTouchMode(true);
        commentEditText.requestFocus();
        final Timer timer = new Timer();
        // Toggles the keyboard once, 110 ms later on the Timer's own thread, after onCreateDialog
        // has returned, and then ends that thread. toggleSoftInput shows the keyboard if it is
        // hidden and hides it if it is shown. The manager is taken now, while the activity is
        // attached.
        inputMethodManager= (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 110);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.send_to:
                try {
                    // A missing key makes parseInt(null) throw: the sign-in did not finish, so
                    // nothing is sent and LoginActivity opens.
                    postPublishBean.setAuthorid(Integer.parseInt(preferences.getString("authorid", null)));
                }catch (Exception ex ){
                    ex.printStackTrace();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }
                postPublishBean.setContent(commentEditText.getText().toString());
                postPublishBean.setVideoid(Integer.parseInt(videoBean.getVideoid()));
                try {
                    // Jackson names the keys from the getters, giving an object with videoid,
                    // content, commentid and authorid; commentid is never set here, so it is 0. If
                    // serialisation fails, the previous string, initially empty, is still sent.
                    postpublishjs = mapper.writeValueAsString(postPublishBean);
                    Log.i("cyh json","postpublishjs json = "+postpublishjs);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                networkRequest(postpublishjs);
                break;
            default:
                break;
        }

    }
    private TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the CharSequence passed before each change. For an EditText this is its live
        // Editable, so afterTextChanged sees the new length through it.
        private CharSequence temp;

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Empty text disables the button and swaps in the disabled drawable; any character
            // re-enables it.
            if (TextUtils.isEmpty(s)) {
                sendButton.setEnabled(false);
                sendButton.setBackground(getResources().getDrawable(R.drawable.send_disable));
            } else {
                sendButton.setEnabled(true);
                sendButton.setBackground(getResources().getDrawable(R.drawable.send_able));
            }
        }

        public void afterTextChanged(Editable s) {
            if (temp.length() > 0) {
                sendButton.setEnabled(true);
                sendButton.setClickable(true);
            } else {
                sendButton.setEnabled(false);
            }
        }
    };

    private void networkRequest(String postjson) {
        // Success shows the toast and closes; failure says so and keeps the dialog and its text.
        // RxLifecycleAndroid.bindActivity ends the stream once this dialog is destroyed.
        NetworkUtilDD.postPublish(postjson)
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe(new Observer<List<TestBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.i("cyh", "e.getMessage() = " + e.getMessage());
                        ToastUtils.showToast(getActivity(), "服务器异常，请稍后再试");
                    }
                    public void onComplete() {
                        Log.i("cyh", "onComplete");
                    }
                    public void onSubscribe(Disposable d) {
                        Log.i("cyh", "onSubscribe");
                    }
                    public void onNext(List<TestBean> testBeans) {
                        Log.i("cyh1","评论数据提交成功");
                        Toast.makeText(getActivity(),"评论成功",Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                });
    }
    public void onDismiss(DialogInterface dialog){
        super.onDismiss(dialog);

    }

    public void onCancel(DialogInterface dialog){
        super.onCancel(dialog);
    }
}
