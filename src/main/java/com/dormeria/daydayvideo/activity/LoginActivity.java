/*
 * Login screen that signs the user in through WeChat using the UMeng social SDK and then registers
 * them with the app's server. Tapping the WeChat icon starts authorization. On success the profile
 * is stored in the UserInfo preferences, put in the result intent, serialized to JSON and posted
 * through NetworkUtilDD.postLogin. The server reply supplies the author id and the follow list,
 * which are saved in the same preferences before the screen finishes. Activity results are
 * forwarded to UMShareAPI, which the authorization flow returns through.
 */
package com.dormeria.daydayvideo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.bean.DDPostUserBean;
import com.dormeria.daydayvideo.bean.DDUserBean;
import com.dormeria.daydayvideo.bean.FollowUserBean;
import com.dormeria.daydayvideo.net.NetworkUtilDD;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {


    //COMMON DATA
    private String TAG = "dbg";
    private SHARE_MEDIA list[] = new SHARE_MEDIA[]{SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN};
    //回传对象
    private DDPostUserBean userInfo;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.weiXinIcon)
    ImageButton weiXinIcon;


    private ProgressDialog dialog;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Carries the same profile fields, serialized to JSON for the server post.
     */
    DDPostUserBean weixinUserinfo = new DDPostUserBean();

    /**
     * Holds the last serialized JSON. If serialization throws, it keeps its earlier value, and
     * that value is still posted.
     */
    String postUserinfojs = "";
    ObjectMapper mapper = new ObjectMapper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fully transparent colour, so the window gets no opaque background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Reassigns the same views that ButterKnife already bound in super.onCreate.
        this.weiXinIcon = findViewById(R.id.weiXinIcon);
        this.btn_cancel = findViewById(R.id.btn_cancel);
        // One private preferences file and one editor serve both commit points below for the
        // activity's lifetime.
        preferences =getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        editor = preferences.edit();
        Log.i("dbg", "dbgdbg=========login_dialog");
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_dialog;
    }

    @Override
    protected void beginProcess() {

    }

    public void qqLogin() {
        authorization(SHARE_MEDIA.QQ);
    }

    public void weiXinLogin() {
        authorization(SHARE_MEDIA.WEIXIN);
    }

    private void authorization(SHARE_MEDIA platform) {

        // Asks the SDK for the user's profile on the given platform. The result comes back on this
        // listener.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d(TAG, "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.d(TAG, "onComplete 授权完成");


                // Missing keys give null. Only openid, name, gender and iconurl are used
                // afterwards.
                String uid = map.get("uid");
                String openid = map.get("openid");
                String unionid = map.get("unionid");
                String access_token = map.get("access_token");
                String refresh_token = map.get("refresh_token");
                String expires_in = map.get("expires_in");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconurl = map.get("iconurl");
                //保存在回传对象中
                userInfo.setOpenid(openid);
                userInfo.setNickname(name);
                // Gender mapping: the string 女 gives 2, and anything else, including 男 or null,
                // gives 1.
                if("女".equals(gender)){
                    userInfo.setGender(2);
                    editor.putInt("gender", 2);
                    weixinUserinfo.setGender(2);
                }else{
                    userInfo.setGender(1);
                    editor.putInt("gender", 1);
                    weixinUserinfo.setGender(1);
                }

                userInfo.setAvatar(iconurl);
                // Source 2 is written the same way to the result object, the preferences and the
                // posted object.
                userInfo.setSource(2);

                //将数据存储到本地配置
                editor.putString("openid",openid);
                editor.putString("nickname",name);
                editor.putString("avatar",iconurl);
                editor.putInt("source",2);
                // commit writes synchronously, so the profile is on disk before the network call
                // starts.
                editor.commit();

                Toast.makeText(getApplicationContext(),"登录成功",Toast.LENGTH_SHORT).show();

                Log.i(TAG, userInfo.toString());

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("userInfo", userInfo);
                intent.putExtras(bundle);

                //将数据包装为对象
                weixinUserinfo.setOpenid(openid);
                weixinUserinfo.setNickname(name);
                weixinUserinfo.setAvatar(iconurl);
                weixinUserinfo.setSource(2);


                //利用jackson将对象转化为json
                try {
                    postUserinfojs= mapper.writeValueAsString(weixinUserinfo);
                }catch (Exception ex){
                    Log.e("dbg","dbg Exception = "+ex);
                }
                // The post is asynchronous, and its onComplete later finishes the activity.
                networkRequest(postUserinfojs);
                //设置回调
                setResult(88, intent);

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d(TAG, "onError 授权失败");
            }

            /*
            * 用户取消授权
            * */
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d(TAG, "onCancel 授权取消");
            }
        });

    }

    DDUserBean serverUserinfo = new DDUserBean();
    ArrayList<FollowUserBean> followUserBeans = new ArrayList<FollowUserBean>();
    /**
     * Posts the JSON and expects a list of users in reply. bindToLifecycle ties the subscription
     * to this activity's lifecycle so it is disposed as the activity goes away.
     */
    private void networkRequest(String js) {

        NetworkUtilDD.postLogin(js)
                .compose(bindToLifecycle())
                .subscribe(new Observer<List<DDUserBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("dbg", "onSubscribe");
                    }

                    @Override
                    public void onNext(List<DDUserBean> ddUserBeans) {
                        // An empty list keeps the empty user.
                        if (ddUserBeans.isEmpty()) return;
                        Log.i("dbg1", "服务器数据请求成功 = "+ddUserBeans.get(0).getAuthorid());
                        Log.i("dbg","请求数据个数 = ");
                        // Only the first user of the reply is used.
                        serverUserinfo = ddUserBeans.get(0);

                        // The follow list is taken only when present, and the cast requires it to
                        // be an ArrayList. Otherwise followUserBeans keeps its earlier contents.
                        if(serverUserinfo.getFollowinglist() != null){
                            followUserBeans = (ArrayList<FollowUserBean>) serverUserinfo.getFollowinglist();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing beyond the profile is saved and the screen stays
                        // open.
                        Log.i("dbg", "e.getMessage() = " + e.getMessage());

                    }

                    @Override
                    public void onComplete() {
                        Log.i("dbg", "onComplete");
                        // Each followed author id goes under its own key. Three entries give
                        // followlist0, followlist1, followlist2 and followNumber 3. Keys left from
                        // a longer earlier list are not removed, so readers must stop at
                        // followNumber.
                        if(followUserBeans != null){
                            for(int i=0;i<followUserBeans.size();i++){
                                String followjs = followUserBeans.get(i).getAuthorid();
                                Log.i("dbg", "follow每一条的数据 = "+followjs);
                                editor.putString("followlist"+i,followjs);
                            }
                            editor.putInt("followNumber",followUserBeans.size());
                        }
                        // authorid comes from the first server user, or from the initial empty
                        // DDUserBean if no item arrived.
                        editor.putString("authorid",serverUserinfo.getAuthorid());
                        editor.commit();
                        LoginActivity.this.finish();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Cancel finishes without setting a result, so the caller receives the default cancelled
        // result.
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.weiXinIcon:
                weiXinLogin();
                break;
            default:
                break;
        }
    }


    //初始化控件
    private void initView() {


        // Created before any click listener is set, so the authorization callback always finds it.
        userInfo = new DDPostUserBean();


        weiXinIcon.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK's authorization returns through this method, and forwarding it lets the SDK
        // invoke the UMAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
