/*
 * Runs the live wallpaper: each engine owns an HTMediaPlay on its surface and forwards preference
 * and visibility changes to it. onCreate syncs engine state from the content provider into
 * preferences before any engine exists. Those writes reach no engine listener and take effect when
 * onSurfaceCreated calls play(). An engine registers its preference listener in its constructor
 * and drops it in onDestroy, while the player and the screen receiver live from surface creation
 * to surface destruction. Between a surface's destruction and the next creation the player field
 * is null, and forwarded events are dropped.
 */
package com.melbetro.daydayvideo;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.melbetro.daydayvideo.receiver.ScreenBroadcastReceiver;

/**
 * 开启动态壁纸服务
 */
public class HTWallpaperService extends WallpaperService {
	
	
	@Override
	public void onCreate(){
		super.onCreate();
		HTParamesProcessor.onChangeToLocal(getContentResolver());
	}
	
	/**
	 * 引擎服务启动
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 创建壁纸引擎
	 */
	@Override
	public Engine onCreateEngine() {

		return new WallpaperEngine();
	}

	public class WallpaperEngine extends Engine implements  SharedPreferences.OnSharedPreferenceChangeListener {
        private HTMediaPlay  htMediaPlay;
		private ScreenBroadcastReceiver screenReceiver;


		public WallpaperEngine() {
			// Registering on the same named preferences that write() edits lets every write
			// through SharedPreferencesUtil reach this engine.
			SharedPreferencesUtil.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
           	htMediaPlay = new HTMediaPlay(getSurfaceHolder());
			htMediaPlay.play();
			// A new receiver is registered on each surface creation and onSurfaceDestroyed
			// unregisters it, so each surface has one registration.
			screenReceiver = new ScreenBroadcastReceiver();
			IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			registerReceiver(screenReceiver, filter);
		}

		/**
		 * 实现屏幕销毁方法
		 */
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			if (htMediaPlay != null) {
				htMediaPlay.release();
				// Nulling the field makes the preference and visibility callbacks skip until a new
				// surface exists.
				htMediaPlay = null;
			}

             unregister();
		}

		/**
		 * 引擎销毁
		 */
		@Override
		public void onDestroy() {
			/* ========== 销毁时注销监听事件 ========== */
			if (SharedPreferencesUtil.getSharedPreferences() != null) {
				SharedPreferencesUtil.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
			}
			super.onDestroy();
		}

		/**
		 * 引擎参数变化
		 */
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
			// Changes that arrive before the surface exists or after it is destroyed are ignored;
			// play() on surface creation reads the current values instead.
			if (htMediaPlay!=null) {
			  htMediaPlay.playOnParameChange(key);
			}
		}

		/**
		 * 可见性变化时播放或暂停
		 */
		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if(htMediaPlay!=null){
				htMediaPlay.startOrPause(visible);
			}
		}
		
		/**
		 * 取消注册
		 * 
		 */
		private void unregister() {
			if (screenReceiver != null) {
				// unregisterReceiver throws for a receiver that is not registered, so the null
				// check and reset make repeated calls harmless.
				unregisterReceiver(screenReceiver);
				screenReceiver = null;
			}
		}
		
		
	}

}
