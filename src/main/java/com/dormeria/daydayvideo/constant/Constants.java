/*
 * Groups app-wide string constants as nested interfaces: intent extra keys, sharing ids and scope,
 * advertising ids, and click-event codes.
 */
package com.dormeria.daydayvideo.constant;

public interface Constants {
	interface IntentExtra {
		/**
		 * Senders and receivers must use these same constants, colon prefix included, for the
		 * extra to be found.
		 */
		String VIDEO_CATEGORY_ID = ":videoList";
		String CURRENT_POSITION = ":currentPosition";
	}

	interface Share {
		String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
		String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";
		String SINA_APP_ID = "YOUR_SINA_APP_ID";
		String REDIRECT_URL = "http://www.sample-app.example/";
		String SINA_SCOPE =
				"email,direct_messages_read,direct_messages_write,"
						+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
						+ "follow_app_official_microblog," + "invitation_write";

	}

	interface AD_TYPE{
		String APPID = "YOUR_AD_APP_ID";
		String SplashPosID = "YOUR_SPLASH_POS_ID";
	}

	/**
	 * The codes are strings, not ints; ClickEvent.getSubsectionClickEventId returns RECOMMEND or
	 * RECOMMEND_CLICK from here.
	 */
	interface CLICK_EVENT {
		String START_UP = "1";
		String RECOMMEND = "5";
		String RECOMMEND_CLICK = "17";
		String SHARE_CLICK = "31";
		String SHARE_WECHAT = "32";
		String SHARE_WECHAT_TIMELINE = "35";
		String DETAIL_BACK="37";
	}
}
