/*
 * Hosts the main screen: a ViewPager with a single short-video tab, a no-network banner, and a
 * login entry shown either as a text button or as the user's round avatar. beginProcess asks for
 * storage permissions, builds the tab whether or not they are granted, and opens the "UserInfo"
 * preferences that onResume reads to pick between the two login views. A login result from
 * LoginActivity is saved to those preferences, turned into JSON with Jackson and posted through
 * NetworkUtilDD. When that post completes, the server's author id is stored and the avatar is
 * shown. Back must be pressed twice within two seconds to exit.
 */
package com.dormeria.daydayvideo.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.WallpaperApplication;
import com.dormeria.daydayvideo.adapter.MainPagerAdapter;
import com.dormeria.daydayvideo.bean.DDPostUserBean;
import com.dormeria.daydayvideo.bean.DDUserBean;
import com.dormeria.daydayvideo.fragment.SubsectionFragment;
import com.dormeria.daydayvideo.net.NetworkUtilDD;
import com.dormeria.daydayvideo.utils.AppUtils;
import com.dormeria.daydayvideo.utils.ImageUtils;
import com.dormeria.daydayvideo.utils.StatusBarColorUtils;
import com.dormeria.daydayvideo.utils.SystemUtils;
import com.dormeria.daydayvideo.utils.ToastUtils;
import com.dormeria.daydayvideo.view.XCRoundImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.mainPager) ViewPager mainPager;
    @BindView(R.id.noNetwork) FrameLayout noNetwork;
    @BindView(R.id.userCenter) TextView userCenter;
    @BindView(R.id.userIcon) XCRoundImageView userIcon;

    private static final String TAG = "MainActivity";
    private static final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Holds the login data passed back from LoginActivity; it is replaced on every successful
     * login result and later supplies the avatar URL in onComplete.
     */
    DDPostUserBean weixinUserinfo = new DDPostUserBean();
    /**
     * Holds the first record returned by the login post. Until a post succeeds it is the empty
     * bean created here, and that empty bean is what toUserIcon hands to UserCenterActivity.
     */
    DDUserBean serverUserinfo = new DDUserBean();
    /**
     * JSON body for the login post; if serialization fails it keeps its previous value, which is
     * the empty string before the first login.
     */
    String postUserinfojs = "";
    ObjectMapper mapper = new ObjectMapper();
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast, because the current time minus 0 is far over 2000.
     */
    private long mExitTime;
    //跳转到用户中心Activity返回标识
    private static final int USERCENTERREQ_CODE = 11;
    //跳转到登录Activity返回标识
    private static final int LOGINREQ_CODE = 99;



    private String OnlyKey = "YOUR_ONLY_KEY";

    private String testString = "明文内容123ABC;";
    private String testString1 = "7i5EJ1WZBuELmQ6dJAb4iSw38aPc3l+3b0KtQM8DIz7ICT2nYvdcjc5SirgFbxCSXrbjc0+R9IPvzApYHSzEdDYzqrSP7CIPv92RF0ELUiZzpSovYTqqvBbU1pL2eUyQA0fIfQ2XYzCxfoFmnzpKk6nzVPHikQJIK4KFNDvxHEYp8xaAbgrPj6rhYJIyl91Wn4115AnFmtDxY7r1Eab/xQqOrtMBAnqe525J7WW3CUZ+foq6iurLh+WMndI6prx/ZlGJidtxPqHaVpgnWC1rPF9j+3//V2gwpnecc+02DNW0JXIB4Hp78wkVpTg+qJNhcOCPSpKWTEQxckY7Y7g2p8EdeOT1ROe7EWeomYC5m2Ix9WvOAdC+GqnUQ8rGOBWoYr9vrCPVplrXmfi1Bh+9R6kTSrb0a1q7DBDj5OV7Xl6IpXVM7617mBWV/N8W9QByqN9DnXLbEzVUfvUKDje1JbFxiYwJYMN8Le0dVrMA29M3T3AhtNUbNPvaUO0GlFSj+Z3OI4M7ArAUbOddGUuQw2pkPtlQZo/J6QdjvWBkplPNTA3gUsnicP+Wkb23TxL6JSekxn3YFQmd+U9RPXDV82iQhWIZ+VHlS/RvfKNSt4uU8u3HmMuai1M6TH485i4Xc6UqL2E6qrwW1NaS9nlMkANHyH0Nl2MwsX6BZp86SpOp81Tx4pECSCuChTQ78RxGKfMWgG4Kz4+q4WCSMpfdVkD3+HVCt02O5SarjXnqVjmTpW1MC3Ubjc1H6pGtlcbsfn6Kuorqy4fljJ3SOqa8f2ZRiYnbcT6h2laYJ1gtazxfY/t//1doMKZ3nHPtNgzVwI8kmbeeSP7vQsgEtsu3OhEyuz7pIgb+U9tkIHKC3H7BHXjk9UTnuxFnqJmAuZtilM4yMj24VXUP633J5DyNAppZsTgX6tkkFesOWIELYT3V1D2Mp5tk1l7TN4FPknniq9tQnxkOL2yBkVD7enrl+0TWzSsn5f8RX0zqoXwmC7t8yTi9y9PAX2M7eIpAILStwdRwOKyTr36TmHo5U4bQQ9okUbEG8CQQE+6UCAdKoDH6F0u4I78mB4v2r5w4k1fmiRlJGHfiYJ4vVZ5v+fhUXW4IP6NzEElPnZWe40OWZ5jgQz9YCbN4n/KgemUIzkU7WV1Th3wpZkt7ZiK6AI6RTIjc44UORGgjgVy+hoRPvldrESyqlgzmkH4mctGL7esUXIFO7wMQa3o5aXoJ2fkuLynN6Wz/igDY2t4VTIh7w7h7jp+YaNecHmM53HNX4phyqKfjtpuCNzDjyr0FENnqeihomU+NVzyaU5EiZiLB7EOYWXAmTd4oQz3GYuXSsh37k8ZzwHyJwltgKHMURx4jk8Yu+g549925QLzZCjEan7iBg15aQdZFeeWGuVj1Tf6/fOtu2vV1UVjdwTUoxQe6jnOk1CeTRlyWjqFy5HulIUbS5Qz8nolUIwkp+B7g23Xsg95rFGJAx2MhNwFny3zVuJErGf1eFtelxGJZpQjWca6M34gBCGcuBUgoAjPhBQmW8QS0uEd9MtZNXiA7AgdH7F1arW+pFhq/LI8ulNf5tqHqPs8KBrcpPO+IvL3OaslL2oRkb8C7iDSVnR1I3Yu1DzCYtKa/m5qXACwuooK+VKI1FK9HPoc9SJNDTMExt+sfC5M1fr4B0fZm+Jojzu0ZpuV7w+RAjmqFl2mcsYZOHkwDYrif2DKZD2zIPYT5Q7GOxvJVxsh1oGSII1eannx4WdOzwH1gO+HdIixkynCXi+l2JNiKyUpFXYvdl2iBCKf0s6USIh+eIhxZZEdsMwn0uw2scG3teMoISLYCA6aTwC8b/4PPju3sJorolhPZbTIBTK10rONU0XHf2CiuVpLMWoT+IITBo7PJoN8p7WNYlh5V1DBee9ldTy/xj1hNpTjJbQd/syIDx53CA8vYzz5j5as0w0ypGX+mChZ/NzZHKHG29QabN76rXlY3c7YcMtGiZlGJidtxPqHaVpgnWC1rPF9j+3//V2gwpnecc+02DNWZ/+49Susg1Y9b1ZXgyZronagWXgRq0GhBAi2VzaWp38L6RXNGThqCwMu1bHc7NFK3O/RUKZeB3VbKKV5IZiyZpCAD6S6aOcBFbySPL8UQfyDoNfbPh9A1Ivz/TcByJkrXZ1WqwgfIuO4S80xqMF97bd8uY1Pvz9M3brYd+xJnPAlbJ9o18MuFfAPBVGh0tUyMqnHmiF81qC/MB2t+DLHYzyMOUCeJlbRma/LcvdF9jpzjjVM6rWE3qTrAokhPlQwKoSMGdq1HyqSqQki4Cr0BYWtooubLFfC7fQvXVdD9FCGP471LgwkBnkjg0ou7v0Rxyo2YYx8psfqCE8N/sqrW1dQ9jKebZNZe0zeBT5J54qvbUJ8ZDi9sgZFQ+3p65fvsPoXjDgmyeSOUq7F2sgd/3O5KwECbMLefax+NZ77g1V2pPDOK8JGTYeESL9AUNhnEn4h4u8EqnU++00aZ/4cHjFngjuHEVuuE4Wx98OgBTKlIdM4JU9BeLs+cHFkf44eN7iFOfJQF9gXC7DBv4qgTQWuE9x4QjexPbrUoagWhGWCe9RXQmO7vRgoxrrc44MO+34gAlmTvyGGVbRH/lIDA6dwNOTx8vuScYDo4jcwyI81VTbrU4Q4huqj7qt79Xyc1c6F/qOGauxCsBgtF6oZ9A/i7o1LF+knf0wKD09SUix3rELRLEJK1at9LQQrdtA9qHJMr7ZfdVrr7Oh47qnJOejeDLUUzyitZ3UCuwNYhuXOlKi9hOqq8FtTWkvZ5TJADR8h9DZdjMLF+gWafOkqTqfNU8eKRAkgrgoU0O/EcRinzFoBuCs+PquFgkjKX3Vb1bJBx1u5gQZH0mY0HISEbopuIJ8ymyNkIK+WYDM6Ftn5+irqK6suH5Yyd0jqmvH9mUYmJ23E+odpWmCdYLWs8X2P7f/9XaDCmd5xz7TYM1cCPJJm3nkj+70LIBLbLtzpH+VdAu9f516djYf7gzy90wR145PVE57sRZ6iZgLmbYvfNvd8yQ831gSjmbIszlPaaWbE4F+rZJBXrDliBC2E91dQ9jKebZNZe0zeBT5J54qvbUJ8ZDi9sgZFQ+3p65ftE1s0rJ+X/EV9M6qF8Jgu7ONGm+QStw6nH0ZYUgWN0xeZUuk/zG3xkDjWaIAnozEJakR9qKltBOH70CQ/bXuC/amQ+2VBmj8npB2O9YGSmU5Nlt/N7/XHTrJz9TJpcuaA=";
    private String testSecretString = "w/cnC0Vpj4djQJU4Xr4pfpRwenkYBcSNf761MeKaDQL=";
    private static String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int REQUEST_STORAGE = 101;

    boolean mainPagerTouched = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarColorUtils.setStatusBarColor(this,R.color.pickerview_wheelview_textcolor_divider);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume only hides the banner when the network is back; showing it happens once, in
        // beginProcess.
        if(WallpaperApplication.getInstance().isNetworkReachable()){
            noNetwork.setVisibility(View.GONE);
        }

        // Relies on beginProcess having set preferences before the first onResume.
        String avatar= preferences.getString("avatar",null);
        Log.i("dev","onResume = "+avatar);
        Log.i("dev55","avatar = "+avatar);
        // Three cases: no avatar and no openid shows the login text; no avatar but an openid shows
        // the empty icon; a non-empty avatar loads it into the icon.
        if(null == avatar || avatar.equals("")){//没有头像数据
            if(preferences.getString("openid",null) != null){
                //有openid,但是没有头像,隐藏userCenter,显示userIcon
                Log.i("dev66","登录并且没有头像-------");
                userCenter.setVisibility(View.GONE);
                userIcon.setVisibility(View.VISIBLE);
            }else{
                //没有openid,前端没有登录
                userCenter.setVisibility(View.VISIBLE);
                userIcon.setVisibility(View.GONE);
            }
        }else{
            //有数据
            userCenter.setVisibility(View.GONE);
            userIcon.setVisibility(View.VISIBLE);
            ImageUtils.loadUserIconImage(this,avatar,userIcon);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.userCenter)
    public void toUserCenter(TextView userCenter) {
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // LoginActivity is expected to answer with result code 88, which onActivityResult treats
        // as a successful login.
        startActivityForResult(intent, LOGINREQ_CODE);
    }

    @OnClick(R.id.userIcon)
    public void toUserIcon(XCRoundImageView userIcon) {
        Intent userInfoIntent = new Intent(this, UserCenterActivity.class);
        Bundle bl = new Bundle();
        // Passes serverUserinfo as a Parcelable under "userInfo". This is the record from the
        // latest completed login post, or the empty bean if there was none.
        bl.putParcelable("userInfo", serverUserinfo);
        userInfoIntent.putExtras(bl);
        startActivityForResult(userInfoIntent, USERCENTERREQ_CODE);
    }

    @Override
    protected void beginProcess() {
        SystemUtils.StatusBarLightMode(this);
        // Both the granted and the denied callbacks call initTabs, so the pager is always built.
        // Only AppUtils.isExternalStorageAllowed differs, and other code reads that flag.
        this.requestPermissions(REQUEST_STORAGE, STORAGE_PERMISSIONS, () -> {
            AppUtils.isExternalStorageAllowed = true;
            initTabs();
        }, () -> {
            AppUtils.isExternalStorageAllowed = false;
            initTabs();
        });

        if(!WallpaperApplication.getInstance().isNetworkReachable()){
            noNetwork.setVisibility(View.VISIBLE);
        }

        preferences =getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // The single editor is shared by onActivityResult and the network callback, and each of
        // them commits its own writes.
        editor = preferences.edit();
    }

    private void initTabs() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // One-element arrays: index 0 serves as the fragment's argument, its tab id and its
        // position in the adapter.
        int[] ids= new int[1];
        String names[] = new String[1];
        int i = 0;

        Fragment fragment = SubsectionFragment.newInstance(i);
        names[i]="小视频";
        fragments.add(fragment);
        ids[i] = i;
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, names, ids);
        mainPager.setAdapter(adapter);
        // ViewPager does not allow a limit below 1 and uses 1 instead, so in practice this keeps
        // at least the neighbouring page alive.
        mainPager.setOffscreenPageLimit(0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request with result code 88 is handled here; results from
        // UserCenterActivity fall through and do nothing.
        if(requestCode == LOGINREQ_CODE && resultCode == 88){
            //登录成功，LoginActivity传回用户信息
            Bundle bl = data.getExtras();
            // Sets the class loader so that DDPostUserBean, an app class, can be unmarshalled from
            // the bundle; without it, getParcelable may fail to find the class.
            bl.setClassLoader(getClass().getClassLoader());//这一步非常重要
            weixinUserinfo = bl.getParcelable("userInfo");

            editor.putString("openid",weixinUserinfo.getOpenid());
            editor.putString("nickname",weixinUserinfo.getNickname());
            editor.putInt("gender",weixinUserinfo.getGender());
            editor.putString("avatar",weixinUserinfo.getAvatar());
            editor.putInt("source",weixinUserinfo.getSource());
            // commit writes synchronously, so onResume will see the new avatar and openid straight
            // away.
            editor.commit();//提交数据

            try{
                postUserinfojs = mapper.writeValueAsString(weixinUserinfo);
            }catch (Exception ex){
                Log.e("dev","dev Exception = "+ex);
            }
            // The post is sent even when serialization threw, carrying whatever postUserinfojs
            // held before.
            networkRequest(postUserinfojs);
        }

    }

    private void networkRequest(String js){
        // bindToLifecycle ties the subscription to the activity lifecycle, so the callbacks below
        // stop once the activity reaches the matching lifecycle event.
        NetworkUtilDD.postLogin(js)
                .compose(this.bindToLifecycle())
                .subscribe(new Observer<List<DDUserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("dev","onSubscribe");
                    }

                    @Override
                    public void onNext(List<DDUserBean> ddUserBeans) {
                        Log.i("dev1","服务器数据请求成功 = "+ddUserBeans.get(0).getAuthorid());
                        Log.i("dev","请求数据个数 = ");
                        // Takes element 0 and assumes the list is non-empty; any further records
                        // are ignored.
                        serverUserinfo = ddUserBeans.get(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("dev","e.getMessage() = "+e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.i("dev","onComplete");
                        // The icon switch and the author id write run only on completion. On error
                        // nothing changes, and onResume later decides the view from the saved
                        // avatar alone.
                        userCenter.setVisibility(View.GONE);
                        ImageUtils.loadUserIconImage(MainActivity.this,weixinUserinfo.getAvatar(),userIcon);
                        userIcon.setVisibility(View.VISIBLE);
                        // If onNext never ran, this writes the author id of the initial empty
                        // bean.
                        editor.putString("authorid",serverUserinfo.getAuthorid());
                        editor.commit();//提交数据
                        Log.i("dev","mainactivity sharedpreferenced = "+preferences.getString("authorid","999"));
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // 判断是否在两秒之内连续点击返回键，是，则退出应用，否，则弹出提示
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.showToast(this,"再按一次退出程序");// 弹出提示
                mExitTime = System.currentTimeMillis();
            } else {
                // 退出应用
                System.exit(0);
            }
            // Consumes every back press, so the default back handling never finishes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
