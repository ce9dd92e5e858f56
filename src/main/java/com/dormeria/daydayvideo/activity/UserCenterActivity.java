/*
 * Shows the user's profile with two tabs, following and fans. onCreate builds a DDPostUserBean
 * from the "UserInfo" preferences, serializes it to JSON with Jackson, and posts it through
 * NetworkUtilDD.postLogin. The first user in the response becomes serverUserInfo. When the stream
 * completes, initView sets the title, avatar and following list, then builds the tab pager. The
 * tab headers are custom views showing the server's following and fan counts, and setIndicator
 * reaches into TabLayout by reflection to give the tabs equal widths with side margins.
 */
package com.dormeria.daydayvideo.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.adapter.FocusListViewAdapter;
import com.dormeria.daydayvideo.adapter.FragmentViewPagerAdapter;
import com.dormeria.daydayvideo.bean.DDPostUserBean;
import com.dormeria.daydayvideo.bean.DDUserBean;
import com.dormeria.daydayvideo.fragment.FansFragment;
import com.dormeria.daydayvideo.fragment.FocusFragment;
import com.dormeria.daydayvideo.net.NetworkUtilDD;
import com.dormeria.daydayvideo.utils.ImageUtils;
import com.dormeria.daydayvideo.utils.StatusBarUtils;
import com.dormeria.daydayvideo.utils.ToastUtils;
import com.dormeria.daydayvideo.view.XCRoundImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *已关注 | 粉丝
 */
public class UserCenterActivity extends BaseActivity  {
    @BindView(R.id.userSettings)
    ImageView userSettings;
    @BindView(R.id.person_photo)
    XCRoundImageView persion_photo;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.back_Button)
    ImageView back_Button;
    @BindView(R.id.tabs)
    TabLayout tabs;
    /**
     * Holds one map per followed user, with keys "image" for the avatar and "nameFocus" for the
     * nickname.
     */
    List<Map<String, Object>> mlist = new ArrayList<Map<String, Object>>();
    @BindView(R.id.title)
    TextView title;

    private List<String> titles_tab;
    private List<Fragment> fragments_tab;
    private TextView tv_tab_title = null;
    private TextView tv_tab_title2 = null;
    private ListView listView = null;
    private static final String TAG = "UserCenterActivity";
    /**
     * Static, so FocusFragment can read it. It stays at its previous value when a response has no
     * following list, and is cleared when this screen is destroyed.
     */
    public static FocusListViewAdapter focusAdapter = null;
    DDPostUserBean ddPostUserBean = new DDPostUserBean();
    /**
     * Starts as an empty bean and is replaced in onNext by the first user the server returns.
     */
    DDUserBean serverUserInfo = new DDUserBean();
    ObjectMapper mapper = new ObjectMapper();
    String postuserbean = "";
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    @Override
    protected void beginProcess() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.pickerview_wheelview_textcolor_divider);
        preferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // Absent keys fall back to 3 for gender, 0 for source and null for the strings.
        ddPostUserBean.setGender(preferences.getInt("gender", 3));
        ddPostUserBean.setSource(preferences.getInt("source", 0));
        ddPostUserBean.setAvatar(preferences.getString("avatar", null));
        ddPostUserBean.setNickname(preferences.getString("nickname", null));
        ddPostUserBean.setOpenid(preferences.getString("openid", null));

        // On a serialization failure the exception is only logged, and the request goes out with
        // postuserbean's initial value.
        try {
            postuserbean = mapper.writeValueAsString(ddPostUserBean);
        } catch (Exception e) {
            Log.i("cyh", "cyh json = " + e);
        }

        networkRequest(postuserbean);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Posting defers the reflection until the TabLayout has been attached and laid out.
        // initValue later posts it again with 60 dip.
        tabs.post(new Runnable() {

            @Override
            public void run() {
                setIndicator(tabs, 50, 50);// 左右间距根据需求改动
            }
        });
    }

    private void networkRequest(String postuserbean) {
        NetworkUtilDD.postLogin(postuserbean)
                .compose(this.<List<DDUserBean>>bindToLifecycle())
                .subscribe(new Observer<List<DDUserBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // On error, onComplete never fires, so the pager and tabs are built here
                        // from the empty user.
                        Log.i("cyh", "e.getMessage() = " + e.getMessage());
                        ToastUtils.showToast(UserCenterActivity.this, "服务器异常，请稍后再试");
                        initView();
                    }

                    @Override
                    public void onComplete() {
                        Log.i("cyh", "请求成功");
                        // The UI is built only on completion, after onNext has stored the server
                        // user, so the views read the server data.
                        initView();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("cyh", "onSubscribe");
                    }

                    @Override
                    public void onNext(List<DDUserBean> ddUserBeans) {
                        // An empty list keeps the empty user.
                        if (ddUserBeans.isEmpty()) return;
                        Log.i("cyh1", "服务器数据请求成功 = " + ddUserBeans.get(0).getAuthorid());
                        Log.i("cyh", "请求数据个数 = ");
                        // Only the first element of the returned list is used.
                        serverUserInfo = ddUserBeans.get(0);
                    }
                });
    }

    private void initView() {

        if (serverUserInfo != null) {
            title.setText(serverUserInfo.getNickname());
            Log.i("cyh55", "头像是空的哦====" + serverUserInfo.getAvatar());
            // The avatar is loaded only when the server sends a non-null, non-empty URL.
            if (serverUserInfo.getAvatar() != null && !serverUserInfo.getAvatar().equals("")) {
                ImageUtils.loadUserIconImage(UserCenterActivity.this, serverUserInfo.getAvatar(), persion_photo);
            }
            if (serverUserInfo.getFollowinglist() != null) {
                // getData appends to mlist and returns that same list, so the adapter wraps the
                // field itself.
                mlist = getData();
                focusAdapter = new FocusListViewAdapter(UserCenterActivity.this, mlist);
            }
        }

        initValue();
    }

    private void initValue() {

        fragments_tab = new ArrayList<>();
        fragments_tab.add(new FocusFragment());
        fragments_tab.add(new FansFragment());

        titles_tab = new ArrayList<>();
        titles_tab.add("关注");
        titles_tab.add("粉丝");
        // Fragment order and title order must match, because the adapter pairs them by index.
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(),
                fragments_tab, titles_tab);

        viewpager.setAdapter(adapter);
        tabs.setupWithViewPager(viewpager);
        setupTabIcons();
        // Moving to page 1 and back to 0 ends on the first tab while firing page changes along the
        // way.
        viewpager.setCurrentItem(1);
        viewpager.setCurrentItem(0);
        tabs.post(new Runnable() {

            @Override
            public void run() {
                setIndicator(tabs, 60, 60);// 左右间距根据需求改动
            }
        });
    }
    private void setupTabIcons() {

        // Replaces the default tab headers. setupWithViewPager must run first so that tabs 0 and 1
        // exist.
        tabs.getTabAt(0).setCustomView(getTabView(serverUserInfo.getFollowing(), "关注"));
        tabs.getTabAt(1).setCustomView(getTabView(serverUserInfo.getFans(), "粉丝"));
    }

    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Depends on the private field name "mTabStrip" in the TabLayout class. Its
            // LinearLayout holds one child view per tab.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics and truncates; for example, 60
        // dip at density 2.0 gives 120 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes every tab take an equal share of the strip, and the
            // margins inset each tab from its neighbours.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            // Padding is removed and the margins set on every tab, so each call overwrites
            // whatever the previous call set.
            child.invalidate();
        }
    }

    public View getTabView(String number, String title) {
        // Inflated with no parent, so the tab decides the layout params rather than the XML root.
        View view = LayoutInflater.from(UserCenterActivity.this).inflate(R.layout.tab_item, null);
        TextView txt_title = view.findViewById(R.id.tv_tab_title);
        // The view with id tv_tab_title shows the count, and the one with id iv_tab_content shows
        // the label.
        txt_title.setText(number);
        TextView img_title = view.findViewById(R.id.iv_tab_content);
        img_title.setText(title);
        return view;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.user_center_new;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        focusAdapter = null;
    }

    @OnClick(R.id.back_Button)
    public void toHomeScreen(ImageView back_Button) {
        this.finish();
    }

    @OnClick(R.id.userSettings)
    public void toSettingsScreen(ImageView userSettings) {
        startActivity(SettingsActivity.class);
    }

    public List<Map<String, Object>> getData() {
        // Adds entries to the existing mlist rather than a new list, so each call grows the same
        // list.
        for (int i = 0; i < serverUserInfo.getFollowinglist().size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", serverUserInfo.getFollowinglist().get(i).getAvatar());
            map.put("nameFocus", serverUserInfo.getFollowinglist().get(i).getNickname());
            mlist.add(map);
        }
        return mlist;
    }

}
