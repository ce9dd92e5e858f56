// Stand-in for the Umeng social SDK's UMShareAPI: a sign-in reports onStart at once, then posts
// onComplete with one account's profile, taken from system properties (standin.wechat.*).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    public static final String PROP_OPENID = "standin.wechat.openid";
    public static final String PROP_NAME = "standin.wechat.name";
    public static final String PROP_GENDER = "standin.wechat.gender";
    public static final String PROP_ICONURL = "standin.wechat.iconurl";
    /** Action code passed to onComplete. */
    public static final int ACTION_AUTH = 0;

    private static UMShareAPI instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(platform, listener);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(platform, listener);
    }

    /** Not needed by this flow; results are delivered without a returning activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Unlike the real SDK, no platform app opens: onStart runs at once, onComplete comes on the
     * next main-looper turn, and no error or cancel is ever reported.
     */
    private void signIn(final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        final Map<String, String> profile = profile();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_AUTH, profile);
            }
        });
    }

    /**
     * The profile comes from system properties with fixed defaults, not from the platform.
     */
    private static Map<String, String> profile() {
        String openid = System.getProperty(PROP_OPENID, "wx-openid-1");
        String baseUrl = System.getProperty("daydayvideo.ddBaseUrl", "http://localhost");
        String unionid = "union-" + openid;
        Map<String, String> map = new HashMap<>();
        map.put("uid", unionid);
        map.put("openid", openid);
        map.put("unionid", unionid);
        map.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        map.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        map.put("expires_in", "7200");
        map.put("name", System.getProperty(PROP_NAME, "微信用户"));
        map.put("gender", System.getProperty(PROP_GENDER, "男"));
        map.put("iconurl", System.getProperty(PROP_ICONURL, baseUrl + "/img/wechat-user.png"));
        return map;
    }
}
