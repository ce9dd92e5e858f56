/*
 * Records the latest screen event under the SCREEN preference key, so other code can tell whether
 * the screen is on, off or unlocked. Any action other than these three leaves the previous value
 * in place.
 */
package com.melbetro.daydayvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melbetro.daydayvideo.SharedPreferencesUtil;

public class ScreenBroadcastReceiver extends BroadcastReceiver {

	private String action = null;

	@Override
	public void onReceive(Context context, Intent intent) {

		action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
			SharedPreferencesUtil.write("SCREEN", "ACTION_SCREEN_ON");
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
			SharedPreferencesUtil.write("SCREEN", "ACTION_SCREEN_OFF");
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
			SharedPreferencesUtil.write("SCREEN", "ACTION_USER_PRESENT");
		}

	}

}
