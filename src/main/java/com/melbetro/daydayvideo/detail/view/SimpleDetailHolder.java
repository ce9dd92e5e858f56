/*
 * Shows one video's detail row in a RecyclerView and handles its follow, comment and play-report
 * actions. bindVideoInfo stores the bean, then setupUI fills the texts, avatar and cover, and
 * posts a play report. It also picks the follow or cancel button by scanning the follow list in
 * the "UserInfo" preferences, which is stored as a "followNumber" count plus slots "followlist0"
 * up to "followlistN-1". The follow and cancel handlers read videoBean, followNumber and
 * followIndex as setupUI left them, so bindVideoInfo must run before any click. needToUpdate and
 * load are standalone static helpers: a dotted-version comparison and a progressive Fresco image
 * load.
 */
package com.melbetro.daydayvideo.detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.activity.LoginActivity;
import com.dormeria.daydayvideo.bean.FocusBean;
import com.dormeria.daydayvideo.bean.PPPlayBean;
import com.dormeria.daydayvideo.bean.PlayBean;
import com.dormeria.daydayvideo.bean.PostFocusBean;
import com.dormeria.daydayvideo.fragment.CommentDialogFragment;
import com.dormeria.daydayvideo.fragment.CommentListFragment;
import com.dormeria.daydayvideo.net.NetworkUtilDD;
import com.dormeria.daydayvideo.resources.DayDayVideoBean;
import com.dormeria.daydayvideo.utils.ImageUtils;
import com.dormeria.daydayvideo.utils.ScreenUtil;
import com.dormeria.daydayvideo.utils.ToastUtils;
import com.dormeria.daydayvideo.view.XCRoundImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//视频详情页的ViewHolder，负责展示视频信息、关注和评论操作
public class SimpleDetailHolder extends RecyclerView.ViewHolder
{
    @BindView(R.id.Detail_Title)
    TextView title;

    @BindView(R.id.ownerName)
    TextView ownerName;

    @BindView(R.id.numberofplay)
    TextView numberofplay;

    @BindView(R.id.numberofcomment)
    TextView numberofcomment;
    @BindView(R.id.commentIcon)
    ImageView commentIcon;

    @BindView(R.id.addComment)
    TextView addComment;
    @BindView(R.id.Detail_Preview_Image)
    SimpleDraweeView previewImage;
    @BindView(R.id.ownerofvideo)
    XCRoundImageView ownerofvideo;
    @BindView(R.id.giveFocusBt)
    Button giveFocusBt;
    @BindView(R.id.cancelFocusBt)
    Button cancelFocusBt;


    /**
     * Both are re-read from "UserInfo" at the start of each click handler, so they always reflect
     * the latest committed values.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private DayDayVideoBean videoBean;


    @BindString(R.string.has)
    String has;
    @BindString(R.string.has_not)
    String hasNot;

    /**
     * Serializes the play and follow request beans into the JSON strings that are posted.
     */
    ObjectMapper mapper = new ObjectMapper();
    String postfocusjs = "";
    /**
     * One bean is shared by follow and cancel; each handler sets type, followed id and author id
     * again before serializing.
     */
    PostFocusBean postFocusBean = new PostFocusBean();
    /**
     * A cached copy of the "followNumber" preference; it only holds a real value after setupUI has
     * run.
     */
    int followNumber = 0;
    String authorid = "";
    String userAuthorid = null;
    /**
     * After setupUI this is the slot that holds the shown author's id, or followNumber when no
     * slot matches; after a follow it is the new slot.
     */
    int followIndex = 0;
    /**
     * Passed as the arguments of both comment fragments, under the key "videoBean".
     */
    Bundle bundleVideo = new Bundle();

    /**
     * The Context passed in must be an Activity, because the cast here throws otherwise and the
     * fragment manager and activity start below need it. The holder is on EventBus while its
     * item view is in a window, so it leaves the bus when the screen goes.
     */
    public SimpleDetailHolder(Context context, View itemView) {
        super(itemView);
        ScreenUtil.initScale(itemView);
        ButterKnife.bind(this, itemView);
        // Registering here and again on attach works because of the isRegistered check below;
        // EventBus throws if an object is registered twice.
        EventBus.getDefault().register(this);
        mContext = (Activity) context;
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(SimpleDetailHolder.this)) {
                    EventBus.getDefault().register(SimpleDetailHolder.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(SimpleDetailHolder.this);
            }
        });
    }



    private Activity mContext;

    /**
     * Static, so every holder shares one subject; all three request streams are tied to it through
     * RxLifecycleAndroid.bindActivity.
     */
    private final static BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    //获取携带的信息并且刷新UI
    public void bindVideoInfo( DayDayVideoBean videoBean) {
        // Stored before setupUI because setupUI and the click handlers all read this field.
        this.videoBean = videoBean;
        setupUI();

    }


    private void setupUI()
    {
        title.setText(videoBean.getVideotitle());
        ownerName.setText(videoBean.getNickname());
        numberofplay.setText(videoBean.getPlaycount());
        numberofcomment.setText(videoBean.getCommentcount());
        ImageUtils.loadUserIconImage(mContext,videoBean.getAuthoravatar(),ownerofvideo);
        // Alpha is forced back to opaque, and the fade cleared, because a recycled view may have
        // been faded elsewhere.
        previewImage.clearAnimation();
        previewImage.setAlpha(1f);
        // An empty or null cover URL clears the previous image.
        if (!TextUtils.isEmpty(videoBean.getCoverimg())) {

            load(Uri.parse(videoBean.getCoverimg()), previewImage, null);
        } else {
            previewImage.setImageURI((Uri) null);
        }
        //关注相关数据和存储相关数据
        bundleVideo.putParcelable("videoBean", videoBean);

        // Reset before the scan so that, when no match is found, followIndex ends equal to
        // followNumber; the cancel handler later reuses it as the slot index to clear.
        followIndex = 0;
        giveFocusBt.setVisibility(View.VISIBLE);
        cancelFocusBt.setVisibility(View.GONE);
        preferences = mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userAuthorid = preferences.getString("authorid", null);
        followNumber = preferences.getInt("followNumber", 0);
        // With no stored author id, or an empty follow list, the scan is skipped and the follow
        // button stays visible.
        if (userAuthorid != null && followNumber > 0) {
            // Example: with followNumber 3 and a match in followlist1, the loop breaks with
            // followIndex 1; with no match it ends at 3.
            for (followIndex = 0; followIndex < followNumber; followIndex++) {
                authorid = preferences.getString("followlist" + followIndex, null);
                // On a match the holder shows the cancel button; with no match it keeps the
                // follow button set above.
                if (authorid != null && authorid.equals(videoBean.getAuthorid())) {
                    giveFocusBt.setVisibility(View.GONE);
                    cancelFocusBt.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        //上报播放
        PPPlayBean ppPlayBean =new PPPlayBean();
        // Integer.parseInt throws NumberFormatException if the video id is not a decimal integer,
        // before any request is sent.
        ppPlayBean.setVideoid(Integer.parseInt(videoBean.getVideoid()));
        String ppPlayBeanjs = "";
        try
        {
            ppPlayBeanjs = mapper.writeValueAsString(ppPlayBean);
        }
        catch (Exception ex)
        {
            // A serialization failure is only logged, and the post below still goes ahead.
            Log.i("cyh","json is error = "+ex);
        }
        // The reply is only logged; the play report never changes the UI.
        NetworkUtilDD.postPlay(ppPlayBeanjs).compose(RxLifecycleAndroid.bindActivity(lifecycleSubject)).subscribe(new Observer<List<PlayBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.i("cyh","onSubscribe");
            }

            @Override
            public void onNext(List<PlayBean> playBeans) {
                Log.i("cyh","playBeans请求成功=");
                Log.i("cyh","PlayBean请求数据个数 = "+playBeans.size());
            }

            @Override
            public void onError(Throwable e) {
                Log.i("cyh","e.getMessage() = "+e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.i("cyh","onComplete");
            }
        });


    }

    //弹出评论写入框
    @OnClick(R.id.addComment)
    void setAddComment() {
        preferences = mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // Login is judged by the presence of "openid", not by the stored author id.
        String userTokenid = preferences.getString("openid", null);//登录没有登录

        if (userTokenid != null) {
            CommentDialogFragment commentDialogFragment = new CommentDialogFragment();
            commentDialogFragment.setArguments(bundleVideo);
            // The dialog is shown through the Activity's framework fragment manager, which is why
            // the constructor needs an Activity.
            commentDialogFragment.show(mContext.getFragmentManager(), "CommentDialogFragment");

        } else {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    //添加关注用户
    @OnClick(R.id.giveFocusBt)
    void setGiveFocusBt() {

        preferences = mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        editor = preferences.edit();
        String userTokenid = preferences.getString("openid", null);

        if (userTokenid != null) {
            // Type 1 asks the server to follow; the cancel handler sends 2 with the same bean.
            postFocusBean.setType(1);
            postFocusBean.setFollowedid(Integer.parseInt(videoBean.getAuthorid()));
            // When no author id is stored, "0" is sent as the follower id.
            postFocusBean.setAuthorid(Integer.parseInt(preferences.getString("authorid", "0")));
            try
            {
                postfocusjs = mapper.writeValueAsString(postFocusBean);
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }

            // The reply items are ignored and only completion counts as success; onError shows a
            // toast and leaves the stored list and buttons unchanged.
            NetworkUtilDD.postFollow(postfocusjs).compose(RxLifecycleAndroid.bindActivity(lifecycleSubject)).subscribe(new Observer<List<FocusBean>>() {
           @Override
           public void onSubscribe(Disposable d) {
               Log.i("cyh", "onSubscribe");
           }

           @Override
           public void onNext(List<FocusBean> focusBeans) {

           }

           @Override
           public void onError(Throwable e) {
               Log.i("cyh","e.getMessage() = "+e.getMessage());
               ToastUtils.showToast(mContext,"服务器异常，请稍后再试");
           }

           @Override
           public void onComplete() {
               Log.i("cyh", "onComplete");

                //成功关注
                Toast toast = Toast.makeText(mContext, "关注成功", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Appends at slot followNumber and increments the count; followNumber is the value
                // read in setupUI, kept in step here and on cancel, so with 2 follows this writes
                // followlist2 and stores 3. That slot becomes the one cancel clears.
                editor.putInt("followNumber", followNumber + 1);
                editor.putString("followlist" + followNumber, videoBean.getAuthorid());
                followIndex = followNumber;
                followNumber++;
                // commit writes both keys together and synchronously, so setupUI on another holder
                // sees the new count and slot.
                editor.commit();
                giveFocusBt.setVisibility(View.GONE);
                cancelFocusBt.setVisibility(View.VISIBLE);
           }
       });

        } else {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    //取消关注
    @OnClick(R.id.cancelFocusBt)
    void setCancelFocusBt() {
        preferences = mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        editor = preferences.edit();

        //取消关注
        postFocusBean.setType(2);

        postFocusBean.setFollowedid(Integer.parseInt(videoBean.getAuthorid()));
        // As in follow, a missing stored author id sends 0.
        postFocusBean.setAuthorid(Integer.parseInt(preferences.getString("authorid", "0")));
        try
        {
            postfocusjs = mapper.writeValueAsString(postFocusBean);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

        NetworkUtilDD.postFollow(postfocusjs).compose(RxLifecycleAndroid.bindActivity(lifecycleSubject)).subscribe(new Observer<List<FocusBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.i("cyh", "onSubscribe");
            }

            @Override
            public void onNext(List<FocusBean> focusBeans) {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("cyh","e.getMessage() = "+e.getMessage());
                ToastUtils.showToast(mContext,"服务器异常，请稍后再试");
            }

            @Override
            public void onComplete() {
                Log.i("cyh", "onComplete");

                //成功取消
                Toast toast = Toast.makeText(mContext, "取消关注", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Decrements the count and fills slot followIndex, the index left behind by the
                // scan in setupUI, with the last follow, whose slot is cleared.
                editor.putInt("followNumber", followNumber - 1);
                // Example: with followNumber 3 and followIndex 1, followlist1 takes followlist2's
                // value, followlist2 is set to null, which removes the key, and 2 is stored. The
                // value is read from preferences, so it is the last committed one.
                editor.putString("followlist" + followIndex, preferences.getString("followlist" + (followNumber - 1), null));
                editor.putString("followlist" + (followNumber - 1), null);
                followNumber--;
                editor.commit();
                cancelFocusBt.setVisibility(View.GONE);
                giveFocusBt.setVisibility(View.VISIBLE);
            }
        });

    }

    //弹出评论列表页
    @OnClick(R.id.commentIcon)
    void setCommentIcon() {
        // This handler opens the list without checking for "openid", unlike the add-comment
        // handler.
        CommentListFragment commentListFragment = new CommentListFragment();
        commentListFragment.setArguments(bundleVideo);
        commentListFragment.show(mContext.getFragmentManager(), "CommentListFragment");
    }


    public DayDayVideoBean getVideoInfo() {
        return videoBean;
    }

    public ImageView getPreviewImage() {
        return previewImage;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Boolean isFinished) {
    }


    /**
     * 判断是否需要更新
     *
     * @param clientVersion 客户端当前版本号
     * @param serverVersion 服务端最新版本号
     * @return true：需要更新，false：不需要更新
     */
    public static boolean needToUpdate(String clientVersion, String serverVersion) {
        // Only the shorter string gets a single ".0" appended. Example: "1.2" against "1.2.1"
        // becomes "1.2.0", then 1=1, 2=2 and 0<1, so the result is true.
        if (clientVersion.length() < serverVersion.length()) {
            clientVersion = clientVersion + ".0";
        } else if (clientVersion.length() > serverVersion.length()) {
            serverVersion = serverVersion + ".0";
        }
        // Compares number by number, so 1.10 comes after 1.9.
        String[] client = clientVersion.split("\\.");
        String[] server = serverVersion.split("\\.");
        int c = 0;
        // The loop stops at the first segment that differs; parseInt throws on a segment that is
        // not numeric.
        for (int k = 0; c == 0 && k < Math.min(client.length, server.length); k++) {
            c = Integer.compare(Integer.parseInt(client[k]), Integer.parseInt(server[k]));
        }
        // Only a strictly older client needs an update; equal versions return false.
        if (c < 0) {
            return true;
        }
        return false;
    }

    public static void load(Uri uri, SimpleDraweeView draweeView, BasePostprocessor processor) {
        // Progressive rendering lets a JPEG cover show in rising quality while it downloads.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true) //是否支持渐进式加载。默认false
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();
        // Setting a new controller replaces the previous one and starts the load for the new URI.
        draweeView.setController(controller); //把控制器给view
    }

}
