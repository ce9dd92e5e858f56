/*
 * Declares an empty subclass of WXCallbackActivity, so all of its behaviour is inherited.
 */
package com.dormeria.daydayvideo.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	
}
