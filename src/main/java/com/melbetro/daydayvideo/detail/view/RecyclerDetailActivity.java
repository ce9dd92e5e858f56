/*
 * Shows one video per horizontal page and plays a looping, controller-less preview of the page the
 * user settles on. One shared VideoPlayView is moved between pages: play() detaches it from the
 * old item, then inserts it into the new item's video_view container. When the player is prepared,
 * the page's preview image fades out and playback starts. For remote sources, scrolling near the
 * end requests the next page from the network and appends it to the adapter. The last played
 * position is kept, so onResume can restart it; onPause and onDestroy pause or release the player.
 */
package com.melbetro.daydayvideo.detail.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.activity.BaseActivity;
import com.dormeria.daydayvideo.constant.Constants;
import com.dormeria.daydayvideo.net.NetworkUtilDD;
import com.dormeria.daydayvideo.resource.SubsectionResources;
import com.dormeria.daydayvideo.resources.DayDayVideoBean;
import com.dormeria.daydayvideo.utils.AppUtils;
import com.dormeria.daydayvideo.utils.PreferencesUtil;
import com.dormeria.daydayvideo.utils.SystemUtils;
import com.dormeria.daydayvideo.view.SharePopup;
import com.melbetro.daydayvideo.ServicesManager;
import com.tencent.tauth.Tencent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import js.nch.videoplay.VideoPlayView;
import js.nch.videoplay.VideoPlayViewManage;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 用RecyclerView分页方式，预览播放视频
 */
public class RecyclerDetailActivity extends BaseActivity {
    /**
     * Request code compared in onActivityResult.
     */
    public static final int INTENT_SET_BACKGROUND = 0x112;
    @BindView(R.id.Detail_Recycler)
    RecyclerView recycler;

    /**
     * Set in beginProcess when the source id is at least -10; only then does scrolling trigger
     * loading more.
     */
    private boolean fromRemote = false;
    /**
     * Starts from the number of items already held: 24 items give 24 / 12 + 1 = 3. Incremented
     * after each appended batch.
     */
    private int currentPage = 1;
    private int totalCount;
    private boolean isLoadingMore = false;
    /**
     * Starts as total > held size, so a list that already holds everything never requests more.
     */
    private boolean loadMoreEnable = true;
    /**
     * When true, onPause leaves the video playing; onResume sets it back to false.
     */
    private boolean isStarActivity = false;
    @BindView(R.id.guideDetail)
    RelativeLayout guideDetail;


    /**
     * 分享
     */
    private SharePopup sharePopup;

    @OnClick(R.id.Detail_Back)
        //返回
    void back() {
        MobclickAgent.onEvent(mContext, Constants.CLICK_EVENT.DETAIL_BACK);
        this.onBackPressed();
    }

    @OnClick(R.id.Detail_Share)
        //分享
    void share(View view) {
        MobclickAgent.onEvent(mContext, Constants.CLICK_EVENT.SHARE_CLICK);
        if (sharePopup == null) {
            sharePopup = new SharePopup(this);
        }
        Log.i("cyh", "cyh分享 = " + getName());
        String name = getName();
        sharePopup.setMessage(name);//分享给好友的消息
        sharePopup.show(view);
    }

    private String getName() {
        // The last visible item is the snapped page, because PagerSnapHelper leaves one page on
        // screen. Its title is read from the SubsectionResources list. A position of -1 or out of
        // range throws, and the method then returns null.
        int currentPos = ((LinearLayoutManager) recycler.getLayoutManager()).findLastVisibleItemPosition();
        String nameGet = null;
        try {
            DayDayVideoBean dayDayVideoBean = SubsectionResources.getResource(dataSourceId).get(currentPos);
            nameGet = dayDayVideoBean.getVideotitle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nameGet;
    }

    @BindString(R.string.cancel)
    String cancel;
    @BindString(R.string.confirm)
    String confirm;

    private int dataSourceId;
    /**
     * Adapter position of the page that currently holds the player; starts at 0.
     */
    private int prepostion;

    private VideoPlayView videoPlayView; //视频播放控件

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (sharePopup != null) {
            sharePopup.onNewIntent(intent);
        }
    }

    @Override
    protected void beginProcess() {
        // Gets the shared player for this activity and makes every preview loop, with no
        // controller, before any page is played.
        videoPlayView = VideoPlayViewManage.getManage().initialize(this);
        videoPlayView.setCompletionListener(new VideoPlayView.CompletionListener() {
            @Override
            public void completion(IMediaPlayer mp) {
                // On completion the player rewinds and restarts, so a preview repeats until the
                // user moves to another page.
                mp.seekTo(0);
                mp.start();
            }
        });

        videoPlayView.setShowContoller(false);//播放过程中不显示控制器
        videoPlayView.setContorllerVisiable();//不让控制器显示

        videoPlayView.mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                SimpleDetailHolder holder = null;

                if (recycler != null) {
                    // Uses the last visible position, which is the snapped page, to find the
                    // holder whose preview image must fade.
                    holder = (SimpleDetailHolder) recycler.findViewHolderForAdapterPosition(getLastVisiblePosition());
                }

                // Fades the cover image from fully opaque to transparent over 1000 ms. Fill-after
                // keeps it hidden after the animation ends, so the video below shows through.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                //动画时间
                alphaAnimation.setDuration(1000);
                //保持动画状态
                alphaAnimation.setFillAfter(true);

                if (holder != null) {
                    holder.getPreviewImage().setAnimation(alphaAnimation);
                    alphaAnimation.start();
                }
                // Playback starts even when no holder was found, so the video still plays without
                // the fade.
                iMediaPlayer.start();
            }
        });

        SystemUtils.StatusBarLightMode(this);
        Bundle data = getIntent().getExtras();
        // Source id passed by the caller. It selects the list in SubsectionResources for both the
        // adapter and getName.
        dataSourceId = data.getInt(Constants.IntentExtra.VIDEO_CATEGORY_ID);
        if (dataSourceId >= -10) {
            fromRemote = true;
            int size = SubsectionResources.getResource(dataSourceId).size();
            currentPage = size / 12 + 1;
            totalCount = SubsectionResources.getTotal(dataSourceId);
            // Example: 24 items held and a total of 100 means more can be loaded; a total of 24
            // disables loading.
            loadMoreEnable = totalCount > size;
        }

        int currentPosition = data.getInt(Constants.IntentExtra.CURRENT_POSITION, 0);
        // Horizontal list plus PagerSnapHelper, so each swipe settles on exactly one full-width
        // page.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler.setLayoutManager(layoutManager);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recycler);

        DetailItemAdapter detailItemAdapter = new DetailItemAdapter(this, dataSourceId);
        recycler.setAdapter(detailItemAdapter);
        // Opens at the item the caller chose. The first play is posted below because holders do
        // not exist until layout runs.
        recycler.scrollToPosition(currentPosition);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastPosition = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                // 滑动停止且只剩一页可见时播放该页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleItemCount == 1) {
                    lastPosition = getLastVisiblePosition();
                    play(lastPosition);
                }
                // Checked on every scroll-state change, not only when the list is idle.
                if (fromRemote) {
                    int lastVisiblePosition = getLastVisiblePosition();
                    int itemCount = 0;
                    try {
                        itemCount = getAdapter().getItemCount();
                    } catch (Exception ignored) {

                    }
                    // Loads only after a forward swipe (last dx greater than 0) that comes within
                    // four items of the end. Example: with 20 items, a last visible position of 15
                    // or more triggers a load.
                    if (distanceX > 0 && itemCount != 0 && lastVisiblePosition + 4 >= (itemCount - 1)) {
                        if (!isLoadingMore && loadMoreEnable)
                            getMoreSubscriptionContent();
                    }
                }

            }

            // Horizontal delta of the most recent onScrolled call; it tells the direction of the
            // last movement.
            private int distanceX;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                distanceX = dx;
            }
        });

        // Posted so it runs after the first layout; otherwise findViewHolderForAdapterPosition
        // returns null and play() does nothing.
        recycler.post(() -> {
            play(currentPosition);
        });
        // The guide overlay is shown only the first time this screen opens. It hides itself after
        // 3000 ms, and the flag is saved at once, so later visits skip it.
        if (PreferencesUtil.guideDetail(mContext)) {
            guideDetail.setVisibility(View.GONE);
        } else {
            guideDetail.setVisibility(View.VISIBLE);
            guideDetail.postDelayed(()->{
                // The view may already be unbound or hidden by the time the delayed call runs.
                if (guideDetail != null && guideDetail.getVisibility() != View.GONE) {
                    guideDetail.setVisibility(View.GONE);
                }
            }, 3000);
            PreferencesUtil.setGuideDetail(mContext);
        }
    }

    /**
     * Called from the scroll listener. The flag set here stops a second request while one is in
     * flight.
     */
    private void getMoreSubscriptionContent() {
        int firstPage = 1;
        if(!isLoadingMore) {
            isLoadingMore = true;
            Log.i("cyh", "number === recyclerDetailActivity = " + AppUtils.number);
            // The page counter is shared through AppUtils and wraps after 100. If number is 101,
            // page 1 is requested and number becomes 2. If number is 5, page 5 is requested and
            // number becomes 6.
            AppUtils.number = (AppUtils.number > 100 ? firstPage : AppUtils.number);
            NetworkUtilDD.getPage(AppUtils.number++)
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Observer<List<DayDayVideoBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.i("cyh", "onSubscribe");
                        }

                        @Override
                        public void onNext(List<DayDayVideoBean> videoInfos) {
                            Log.i("cyh", "服务器数据请求成功" + (videoInfos.isEmpty() ? "" : videoInfos.get(0).getVideotitle()));
                            // Results arriving after the views are unbound are dropped.
                            if (recycler != null) {
                                DetailItemAdapter detailItemAdapter = getAdapter();
                                if (detailItemAdapter != null) {
                                    detailItemAdapter.addData(videoInfos);
                                    currentPage++;
                                    loadMoreEnable = true;
                                    // Stores a fixed total for this source id in
                                    // SubsectionResources.
                                    SubsectionResources.updateTotal(dataSourceId, 16 * 1125);
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i("cyh", "e.getMessage() = " + e.getMessage());
                            isLoadingMore = false;
                        }

                        @Override
                        public void onComplete() {
                            Log.i("cyh", "onComplete");
                            // The in-flight flag is reset here, when the stream completes, or on
                            // error, which permits the next load.
                            isLoadingMore = false;
                        }

                    });
        }
    }

    /**
     * Returns null instead of throwing when the adapter is missing or of another type.
     */
    private DetailItemAdapter getAdapter() {
        DetailItemAdapter adapter = null;
        try {
            adapter = ((DetailItemAdapter) recycler.getAdapter());
        } catch (Exception e) {
        }

        return adapter;
    }

    /**
     * Returns -1 when the recycler is unbound or has no LinearLayoutManager.
     */
    private int getLastVisiblePosition() {
        int position = -1;
        try {
            position = recycler != null ? ((LinearLayoutManager) recycler.getLayoutManager()).findLastVisibleItemPosition() : -1;
        } catch (Exception e) {
        }
        return position;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_detail_recycler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sharePopup != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, sharePopup);
        }
        // If either wallpaper check reports a running wallpaper after the settings screen returns,
        // this screen closes and the home screen opens.
        if (requestCode == INTENT_SET_BACKGROUND) {
            if (AppUtils.isOurWallpaperRunning(mContext) || ServicesManager.isLiveWallpaperServiceRunning(mContext, ServicesManager.engineService)) {
                finish();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Audio service requests go to the application context, so the audio manager obtained
        // through this activity is not tied to the activity's own context.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayView = VideoPlayViewManage.getManage().initialize(this);
        // Replays the page that held the player before the pause, but only if its holder is still
        // attached.
        if (prepostion > -1) {
            SimpleDetailHolder holder = (SimpleDetailHolder) recycler.findViewHolderForAdapterPosition(prepostion);
            if (holder != null) {
                play(prepostion);
            }
        }
        isStarActivity = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused unless isStarActivity was set.
        if (!isStarActivity)
            videoPlayView.mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops first only when playing, then always releases the player's resources.
        if (videoPlayView.isPlay())
            videoPlayView.stopPlayVideo();
        videoPlayView.release();
    }


    /**
     * Attaches the shared player to the page at position and starts loading its preview. The
     * onPrepared listener set in beginProcess then fades the cover and starts playback.
     */
    private void play(int position) {
        // Does nothing when the same page is asked again while it is already playing, so repeated
        // idle events do not restart the video.
        if (prepostion != position || !videoPlayView.isPlay()) {
            // Detaching from the previous page happens before the lookup, so the old page gets its
            // cover back even if the new holder is not found.
            reset();
            SimpleDetailHolder holder = null;
            try {
                holder = (SimpleDetailHolder) recycler.findViewHolderForAdapterPosition(position);
            } catch (Exception e) {
                e.printStackTrace(); //发生了异常
                return;
            }
            // The page is not laid out yet; the player stays detached until a later call.
            if (holder == null) return;

            RelativeLayout frameLayout = holder.itemView.findViewById(R.id.video_view);

            // Clears the container so only one player view is ever inside it.
            frameLayout.removeAllViews();

            // Stop and release come before the new URI is set, so the previous video's playback
            // does not carry over.
            videoPlayView.stopPlayVideo();
            videoPlayView.release();
            videoPlayView.showView();
            frameLayout.addView(videoPlayView);
            videoPlayView.mVideoView.setVideoURI(Uri.parse(holder.getVideoInfo().getPreviewVideoUrl()));//设置播放视频来源
            // Recorded only after a successful attach; the early returns leave the earlier
            // position in place.
            prepostion = position;
        }
    }

    /**
     * Removes the player from the container it was added to in play(). The parent of that
     * container is taken to be the item view, whose preview image is made fully opaque again.
     */
    private void reset() {
        ViewGroup last = (ViewGroup) videoPlayView.getParent();
        if (last != null && last.getChildCount() > 0) {
            View itemView = (View) last.getParent();
            if (itemView != null) {
                View view = itemView.findViewById(R.id.Detail_Preview_Image);
                // The fade's fill-after keeps the cover hidden until the animation is cleared.
                view.clearAnimation();
                view.setAlpha(1);
            }

            last.removeAllViews();
        }
    }
}
