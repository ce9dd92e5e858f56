// Stand-in for the Weibo SDK's AuthInfo: only held as a field by the app, so it keeps nothing.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
