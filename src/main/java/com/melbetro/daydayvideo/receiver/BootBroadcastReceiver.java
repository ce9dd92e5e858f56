/*
 * When the package named by HTEngineContent.COMPONET_PACKAGE_NAME is not installed and
 * HTWallpaperService is not running, any broadcast delivered here opens the system live-wallpaper
 * chooser with that service preselected as the component to apply.
 */
package com.melbetro.daydayvideo.receiver;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dormeria.daydayvideo.WallpaperApplication;
import com.melbetro.daydayvideo.HTEngineContent;
import com.melbetro.daydayvideo.HTWallpaperService;
import com.melbetro.daydayvideo.ServicesManager;

public class BootBroadcastReceiver extends BroadcastReceiver {
	// 未安装引擎且壁纸服务未运行时，打开动态壁纸设置界面
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!WallpaperApplication.checkApkExist(context, HTEngineContent.COMPONET_PACKAGE_NAME) && !ServicesManager.isRunning(context, HTWallpaperService.class.getCanonicalName())) {
			Intent mIntent = new Intent();
			// The receiver's context is not an activity, so the chooser can only be started in a
			// new task.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			mIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, HTWallpaperService.class));
			mIntent.putExtra("test", "test");
			context.startActivity(mIntent);
		}
	}
}
