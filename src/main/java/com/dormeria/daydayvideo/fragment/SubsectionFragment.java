/*
 * Shows one subsection's videos in a two-column grid that grows page by page and can be pulled to
 * refresh, and loads native express ads alongside. Pages come from NetworkUtilDD.getPage, numbered
 * by the shared static AppUtils.number, which both loaders advance and wrap back to 1 once it
 * passes 100. Each page is appended to SubsectionAdapter and the empty view is toggled. The
 * isLoadingMore and loadMoreEnable flags gate the scroll-triggered loader, while currentPage is
 * recomputed from the cached item count in SubsectionResources in onCreate and onResume. Becoming
 * visible sets refresh and posts a Long on EventBus after 300 ms, so onEvent redraws the list on
 * the main thread; loaded ad views are rendered, detached and posted as a sticky EventBus event.
 */
package com.dormeria.daydayvideo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.adapter.SubsectionAdapter;
import com.dormeria.daydayvideo.adapter.WrapAdapter;
import com.dormeria.daydayvideo.constant.ClickEvent;
import com.dormeria.daydayvideo.net.NetworkUtilDD;
import com.dormeria.daydayvideo.resource.SubsectionResources;
import com.dormeria.daydayvideo.resources.DayDayVideoBean;
import com.dormeria.daydayvideo.utils.AppUtils;
import com.dormeria.daydayvideo.utils.ScreenUtil;
import com.dormeria.daydayvideo.view.MyRecyclerview;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 分栏列表页面：分页拉取视频数据并装入 SubsectionAdapter，同时加载原生信息流广告
public class SubsectionFragment extends BaseFragment implements NativeExpressAD.NativeExpressADListener
{
    private static final String TAG = "SubsectionFragment";
    // 剧集 ID
    private int subsectionId;
    /**
     * Argument key under which newInstance stores the subsection id and onCreate reads it back.
     */
    private static final String SUBSECTION = "subsection";
    // 页面变为可见时置为 true，收到事件后刷新适配器
    private boolean refresh;

    /**
     * Page size used to turn the cached item count into a page number in onCreate and onResume.
     */
    private static int PAGE_ITEM_COUNT = 12; // 当前页显示的数目
    private static int DAY_DAY_ITEM_COUNT = 8;
    // 上拉加载当前页用到的变量
    private int currentPage = 1;
    /**
     * Created in onCreate when cached items exist, otherwise in beginProcess, which then also
     * fetches the first page.
     */
    private SubsectionAdapter subsectionAdapter;
    private WrapAdapter wrapAdapter;
    @BindView(R.id.subsectionRecycler) MyRecyclerview subsectionRecycler;
    @BindView(R.id.swiperefreshlayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ContentEmpty) FrameLayout contentEmpty;
    // 加载更多的标志量
    private boolean isLoadingMore = false;
    /**
     * Set from the cached total versus cached count in onCreate and onResume, and set back to true
     * by every page that arrives in onNext.
     */
    private boolean loadMoreEnable = true;
    List<DayDayVideoBean> pullRefreshData = null;
    /**
     * Passing the id through the arguments Bundle lets Android restore it when it re-creates the
     * fragment, and onCreate reads it from there.
     */
    public static SubsectionFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt(SUBSECTION,id);
        SubsectionFragment fragment = new SubsectionFragment();
        fragment.setArguments(args);
        return fragment;
    }
    // 检测当前UI是什么时候可见的，即什么时候成为用户可以看见的页面
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser)
        {
            refresh = true;  // 无论 subsectionAdapter 为不为空都标记适配器数据要刷新
            if (subsectionAdapter != null)
            {
                // The delay runs off the main thread; onEvent then handles the post on the main
                // thread and only acts while refresh is still true.
                new Thread()
                {
                    @Override
                    public void run()
                    {
                        super.run();
                        try
                        {
                            sleep(300); // 线程休眠 300 毫秒后再 post 事件
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        // Any Long serves as the signal, because onEvent subscribes to the Long
                        // type.
                        EventBus.getDefault().post(new Long(0L));
                    }
                }.start();
            }
        }
    }
    // 检测当前UI是不是被隐藏的页面
    @Override
    public void onHiddenChanged(boolean hidden)
    {

        super.onHiddenChanged(hidden);
        // 页面重新显示时刷新适配器
        if (!hidden)
        {
            subsectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Starts requesting six ads before the view exists; the results arrive in onADLoaded.
        refreshAd(6);
        subsectionId = getArguments().getInt(SUBSECTION);
        // 重新计算当前页和有没有下一页
        currentPage = 1;
        // Items already cached for this subsection decide whether the list resumes from cache;
        // with none, the adapter stays null and beginProcess loads the first page.
        int itemCount = SubsectionResources.getResource(subsectionId).size();
        if(itemCount > 0)
        {
            // Example: 12 cached items give page 12/12+1 = 2.
            currentPage = itemCount/ PAGE_ITEM_COUNT+1;
            // More pages are allowed only while the stored total exceeds what is cached; for
            // example, a total of 18000 and 24 cached items gives true.
            loadMoreEnable = SubsectionResources.getTotal(subsectionId) > itemCount;
            subsectionAdapter = new SubsectionAdapter(subsectionId);
        }
        ScreenUtil.setScale(getActivity());
        // Paired with unregister in onDestroy, so onEvent stays subscribed for the fragment's
        // whole life, including while its view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    private void refreshAd(int index) {
        // The ad loader is built once with full width and auto height and this fragment as
        // listener; later calls only request another batch.
        if (nativeExpressAD == null) {
            int w = ScreenUtil.dp2px(getActivity(),59);
            int h = ScreenUtil.dp2px(getActivity(),77);
            ADSize adSize = new ADSize(70,ADSize.AUTO_HEIGHT);
            nativeExpressAD = new NativeExpressAD(getActivity(), getMyADSize(), "YOUR_GDT_APP_ID",
                    "YOUR_GDT_POS_ID", this);
            }

        // The argument is the number of ads requested, and every caller passes 6.
        nativeExpressAD.loadAD(index);
    }
    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected void beginProcess()
    {
        // LayoutManager（布局管理器）
        subsectionRecycler.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        // Null here means onCreate found no cached items, so the first page is fetched now;
        // otherwise the cached data is shown without a request.
        if(subsectionAdapter == null){
            subsectionAdapter = new SubsectionAdapter(subsectionId);
            getMoreSubscriptionContent();
        }
        subsectionRecycler.setAdapter(subsectionAdapter);
        // The listener keeps the latest scroll delta in distanceY between callbacks, because
        // onScrollStateChanged itself gets no direction.
        subsectionRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 定义滑动的标志量
            private int distanceY;
            //当recyclerview滑动到底部判断，手机如果滑动到最底部，最后一个条目...
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.i("cyh","你滑动了recyclerview====");
                // 合法性检查
                if(recyclerView.getAdapter() == null || recyclerView.getLayoutManager() == null)return;
                Log.i("cyh","第一个条件满足了");
                // GridLayoutManager extends LinearLayoutManager, so this cast holds for the grid
                // set above.
                int lastVisiblePosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int itemCount = recyclerView.getAdapter().getItemCount();
                Log.i("cyh","第二个条件的状态 = " + "distanceY = "+ distanceY + "itemCount = " + itemCount + "lastVisiblePosition = " +lastVisiblePosition);
                Log.i("cyh","isLoadingMore = " +isLoadingMore+" loadMoreEnable = "+ loadMoreEnable);
                // Loads only after a downward scroll, when the last visible item is within four of
                // the end, no load is running and more pages are allowed; for example, with 24
                // items, last visible position 19 gives 23 >= 23 and triggers a load.
                if(distanceY > 0 && itemCount != 0 &&  (lastVisiblePosition + 4 >= itemCount-1 ) && !isLoadingMore && loadMoreEnable)
                {
                    Log.i("cyh","第二个条件满足了");
                    // 真正去加载更多
                    getMoreSubscriptionContent();
                    // Each page load also asks for six more ads.
                    refreshAd(6);
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // 记录滑动方向，只有向下滑动才加载数据
                distanceY = dy;
            }
        });
        // 下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Uses the same shared page counter as load-more, so a pull fetches the next page
                // number rather than page 1.
                getMoreSubscriptionContentPull();
                // The refresh spinner is hidden after a fixed 1 s, whether or not the request has
                // finished. The layout is kept here, as the view may be unbound by then.
                final SwipeRefreshLayout layout = swipeRefreshLayout;
                new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                            layout.post(new Runnable() {
                                @Override
                                public void run() {
                                    layout.setRefreshing(false);
                                }
                            });
                        }
                    }).start();

            }
        });
    }
    // 定义下拉刷新的方法
    private void getMoreSubscriptionContentPull()
    {
        // 加载更多的数据
        Log.i("cyh","number === " + AppUtils.number);
        // Wraps the shared counter: at 101 it resets to 1, page 1 is requested and the counter
        // becomes 2.
        AppUtils.number = (AppUtils.number > 100)?1: AppUtils.number;
        // This path neither checks nor sets isLoadingMore before requesting; bindUntilEvent
        // disposes the subscription when the fragment's view is destroyed, so no callback arrives
        // after that.
        NetworkUtilDD
                .getPage(AppUtils.number++)
                .compose(this.<List<DayDayVideoBean>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Observer<List<DayDayVideoBean>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        Log.i("cyh","onSubscribe");
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        Log.i("cyh","e.getMessage() = " + e.getMessage());
                    }
                    @Override
                    public void onComplete()
                    {
                        Log.i("cyh","onComplete");
                        // Completion clears the load-more flag here too, even though this path
                        // never sets it.
                        isLoadingMore = false;
                    }
                    @Override
                    public void onNext(List<DayDayVideoBean> videoInfos)
                    {
                        // The bound views and adapter may be gone by the time a page arrives, and
                        // then the page is dropped.
                        if (subsectionRecycler == null || subsectionAdapter == null) return;
                        subsectionAdapter.addData(videoInfos);
                        currentPage ++;
                        loadMoreEnable = true;
                        // Passes the fixed value 18000 to updateTotal for this subsection;
                        // onCreate and onResume compare getTotal against the cached count to set
                        // loadMoreEnable.
                        SubsectionResources.updateTotal(subsectionId, 18000);
                        updateVisibility();
                        subsectionAdapter.setData(videoInfos);
                    }
                });
            }
    // 上报统计事件，并重新计算当前页和有没有下一页
    @Override
    public void onResume() {

        // Reports an analytics event for this subsection on every resume.
        MobclickAgent.onEvent(getContext(), ClickEvent.getSubsectionClickEventId(subsectionId, false));
        super.onResume();
        if(subsectionAdapter != null)
        {
            int itemCount = SubsectionResources.getResource(subsectionId).size();
            // For example, 30 cached items give 30/12+1 = 3; the adapter is redrawn only when this
            // differs from the page reached so far.
            int currentPageVar = itemCount/ PAGE_ITEM_COUNT+1;
            loadMoreEnable = SubsectionResources.getTotal(subsectionId) > itemCount;
            // 只有当前页码和前一页的页码改变了，才让通知适配器数据变化
            if(currentPageVar != currentPage)
            {
                currentPage = currentPageVar;
                subsectionAdapter.notifyDataSetChanged();
            }
        }
    }
    // 加载更多的方法
    private void getMoreSubscriptionContent()
    {
        // Only one load-more request at a time. The flag is cleared in onComplete or onError.
        if(!isLoadingMore)
        {
            // 标记正在加载
            isLoadingMore = true;
            // 加载更多的数据
            AppUtils.number = (AppUtils.number <= 100)?AppUtils.number:1;
            // The page number is read and then incremented, so the next call from either loader
            // asks for the following page.
            NetworkUtilDD
                    .getPage(AppUtils.number++)
                    .compose(this.<List<DayDayVideoBean>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(new Observer<List<DayDayVideoBean>>()
                    {
                        @Override
                        public void onSubscribe(Disposable d)
                        {
                            Log.i("cyh","onSubscribe");
                        }
                        @Override
                        public void onError(Throwable e)
                        {
                            Log.i("cyh","e.getMessage() = " + e.getMessage());
                            // Clearing the flag on failure lets the next qualifying scroll try
                            // again.
                            isLoadingMore = false;
                        }
                        @Override
                        public void onComplete()
                        {
                            Log.i("cyh","onComplete");
                            isLoadingMore = false;
                        }
                        @Override
                        public void onNext(List<DayDayVideoBean> videoInfos)
                        {
                            // Same late-arrival guard as the pull path.
                            if (subsectionRecycler == null || subsectionAdapter == null) return;
                            subsectionAdapter.addData(videoInfos);
                            currentPage ++;
                            loadMoreEnable = true;
                            SubsectionResources.updateTotal(subsectionId, 18000);
                            updateVisibility();
                        }
                    });
        }
    }

    /**
     * Shows the empty placeholder only when the adapter holds no items; it runs after each page,
     * so a first page that comes back empty leaves the placeholder visible.
     */
    private void updateVisibility() {
        if (subsectionAdapter.getItemCount() == 0) {
            contentEmpty.setVisibility(View.VISIBLE);
        } else {
            contentEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_category;
    }

    public void addDownload(String url){
        // Only a non-negative index from SubsectionResources is treated as a row to redraw, and
        // only that row is notified.
        int pos = SubsectionResources.add(subsectionId,url);
        if(pos >= 0){
            subsectionAdapter.notifyItemChanged(pos);
        }
    }

    public void deleteDownload(String url){
        // Same rule as addDownload: a non-negative index redraws just that row.
        int pos = SubsectionResources.delete(subsectionId,url);
        if(pos >= 0){
            subsectionAdapter.notifyItemChanged(pos);
        }
    }
    //设置主线程处理这个方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Long l)
    {
        // refresh works as a one-shot gate: a Long posted while it is false is ignored, and one
        // redraw clears it.
        if(refresh)
        {
            Log.e(TAG,"onEvent: "+"notifyDataSetChanged()");
            subsectionAdapter.notifyDataSetChanged();
            refresh = false;
        }
    }

    /**
     * Created lazily by refreshAd and reused for every later batch.
     */
    private NativeExpressAD nativeExpressAD;
    /**
     * Holds the last view of the most recent batch; it is destroyed when the next batch arrives in
     * onADLoaded.
     */
    private NativeExpressADView nativeExpressADView;

    @Override
    public void onNoAD(AdError adError) {

    }
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        // Every view in the batch is rendered, and the field ends up pointing at the last one.
        for (int i = 0; i < list.size(); i++) {
            nativeExpressADView = list.get(i);
            nativeExpressADView.render();

        }
        List<NativeExpressADView> mAdViewList = new ArrayList<>();
        // Detaching frees each view from its current parent so a subscriber can add it elsewhere;
        // removeAllViews empties that whole parent, not just the ad.
        for (int j = 0; j < list.size(); j++) {
            NativeExpressADView adView = list.get(j);
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            mAdViewList.add(adView);
        }
        System.out.println(list.size());
        // Posted as sticky, so a subscriber that registers later still receives the newest ad
        // list.
        EventBus.getDefault().postSticky(list);
    }
    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

        Log.e(TAG, "onADClosed");
        /**
         * 释放原先的广告View
         */
        nativeExpressADView.render();
        nativeExpressADView.destroy();

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }
}
