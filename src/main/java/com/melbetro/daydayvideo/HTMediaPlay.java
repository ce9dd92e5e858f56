/*
 * Drives one MediaPlayer that renders a video file onto a wallpaper surface and loops it. The path
 * and the sound switch are read from SharedPreferencesUtil each time they are needed, so the
 * stored keys hold the settings and no field copies them. The engine calls play() once the surface
 * exists, startOrPause() on visibility changes, and playOnParameChange() for each changed
 * preference key. release() leaves the field null, and the next start() or play() then builds a
 * fresh player. The reflected isScreenOn method is kept in a static field that the constructor
 * fills.
 */
package com.melbetro.daydayvideo;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceHolder;

import com.dormeria.daydayvideo.WallpaperApplication;
import com.melbetro.daydayvideo.HTParamesProcessor.ParamesField;
import com.melbetro.daydayvideo.HTParamesProcessor.TelephoneState;
import com.melbetro.daydayvideo.receiver.PhoneStateBroadcastReceiver;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public class HTMediaPlay {
	/**
	 * Null until play() succeeds, and null again after release() or a failed setup; start() treats
	 * null as the signal to rebuild.
	 */
	private MediaPlayer  mediaPlayer;
	private  SurfaceHolder surfaceHolder;

	public HTMediaPlay(SurfaceHolder  surfaceHolder){
		this.surfaceHolder = surfaceHolder;
		try {
			// Lookup failures are ignored and leave the static method null; isScreenOn then
			// catches the failed invoke and reports false.
			mReflectScreenState = PowerManager.class.getMethod("isScreenOn");
		} catch (Exception e) {
		}
	}
	
	public void setMediaPlayer(MediaPlayer mediaPlayer){
		this.mediaPlayer = mediaPlayer;
	}
	
	//判断和设置播放器的声音
	private void playVoice(){
		// A missing key reads as true, so sound stays on until hasVoice is stored as false.
		boolean voiceOn = SharedPreferencesUtil.readBool(ParamesField.hasVoice.name());
        if (mediaPlayer != null ) {
            if(voiceOn){
                // 设置左右声道音量，将值设成1，当前是最大音量为1
                mediaPlayer.setVolume(1.0f, 1.0f);
            }else{
                 mediaPlayer.setVolume(0.0f, 0.0f);   
            }
        }
	}
	
	//主动的调用
	public void startOrPause(boolean isShow){
		if(isShow){
			start();
		}else{
			pause();
		}
	}
	//开始播放
	private void start() {
		// 判断正没有在播放
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start(); // 开始播放
		} else if (mediaPlayer == null){
			
			// With no player, play() does a full rebuild; a player that is already playing is left
			// alone.
			play();
		}
	}
	
	//暂停播放
	private  void pause() {
		// 判断正在播放，那就暂停
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	
	public  void playOnError(){
		if(mediaPlayer !=null){
			// reset() returns the failed player to its idle state. play() then releases it and
			// builds a new one, unless the stored file is missing, in which case the reset player
			// stays in the field.
			mediaPlayer.reset();
		}
		play();
	}
    /**
     * 对当前屏幕状态进行判断  是否锁定
     */
    public static final boolean isScreenLocked(Context c) { 
        // True while the keyguard restricts input; playOnParameChange uses it to keep the video
        // paused behind the lock screen.
        KeyguardManager mKeyguardManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE); 
        return mKeyguardManager.inKeyguardRestrictedInputMode(); 
    }  

	public void play(){
		
		File file = new File(SharedPreferencesUtil.readStr(ParamesField.url.name())) ;
	    // Returns before touching the current player when the stored path names no existing file,
	    // so a bad url leaves any earlier video as it was.
	    if(!file.exists()){
		    return;
	    }
		
		// Only a playing player needs stop() and reset(); release() follows in every case, so each
		// call starts from a new instance.
		if(mediaPlayer!=null){
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
				mediaPlayer.reset();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		mediaPlayer = new MediaPlayer();
		// Frames render to the surface of the holder that was captured when this object was built.
		mediaPlayer.setSurface(surfaceHolder.getSurface());
		
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置类型
		try {
			mediaPlayer.setDataSource(SharedPreferencesUtil.readStr(ParamesField.url.name()));// 设置播放路径
		} catch (IOException e) {
			e.printStackTrace();
			// The unprepared player is released, and null makes the next start() call play()
			// again.
			mediaPlayer.release();
			mediaPlayer = null;
			return;
		}
		
		// Same default as playVoice: an absent hasVoice means full volume.
		boolean voiceValue = SharedPreferencesUtil.readBool(ParamesField.hasVoice.name());
			if(voiceValue){
		            // 设置左右声道音量，将值设成1，当前是最大音量为1
				mediaPlayer.setVolume(1.0f, 1.0f);
			}else{
				mediaPlayer.setVolume(0.0f, 0.0f);
			}
		
		//出错时重置播放器并重新播放
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				
				// Rebuilds the player. Returning true tells MediaPlayer the error was handled, so
				// the completion listener is not called for it.
				playOnError();
				
				return true;//默认处理异常
			}
		});
		
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Completion seeks to the start, and the seek-complete listener below starts
				// playback again, which gives a loop without setLooping.
				mp.seekTo(0);
				
			}
			
		});
		
		mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener(){

			@Override
			public void onSeekComplete(MediaPlayer mp) {
				// Fires after every completed seek, so any seek on this player also resumes
				// playback.
				mp.start();
			}
			
		});
		
		
		try {
			// 准备播放
			mediaPlayer.prepare();
			mediaPlayer.start();
			} catch (Exception e) {
			e.printStackTrace();
			// As above: the unprepared player is released and the next start() tries again.
			mediaPlayer.release();
			mediaPlayer = null;
			}	

		
	}
	
	/**
	 * 释放播放器
	 */
	public void release() {
		if (mediaPlayer != null) {

			// stop() is called only for a looping player; any other player is released directly.
			if (mediaPlayer.isLooping()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}

	}
	
	private static Method mReflectScreenState;

	/**
	 * Returns false when the reflected method is null or the call throws. The SCREEN branch treats
	 * that as a dark screen and pauses.
	 */
	private static boolean isScreenOn(PowerManager pm) {

		boolean screenState = false;
		try {
			screenState = (Boolean) mReflectScreenState.invoke(pm);
		} catch (Exception e) {
		}
		return screenState;
	}
	
	public void playOnParameChange(String key){
		// Keys are matched ignoring case, and each branch reads the new value back from
		// preferences.
		if(key.equalsIgnoreCase(ParamesField.url.name())){
			// A new url rebuilds the player, so the new file starts from the beginning.
			play();
		}else if(key.equalsIgnoreCase(ParamesField.hasVoice.name())){
			playVoice();
		}else if(key.equalsIgnoreCase("SCREEN")){
			// A value that matches no ScreenState name falls through all three checks and changes
			// nothing.
			String screen_value  = SharedPreferencesUtil.readStr("SCREEN");
			 if(screen_value.equalsIgnoreCase(HTParamesProcessor.ScreenState.ACTION_SCREEN_ON.name())){//屏幕打开
	                PowerManager pm = (PowerManager) WallpaperApplication.getInstance().getApplicationContext().getSystemService(Context.POWER_SERVICE);
	                if(isScreenOn(pm)){//点亮屏幕
	                	String telephone_value = SharedPreferencesUtil.readStr(ParamesField.telephone.name());
						// Example: a telephone value of "" or "CALL_IDLE" leads to play(). play()
						// rebuilds the player, so turning the screen on restarts the video instead
						// of resuming it; any other value pauses.
						if(telephone_value.equals("")||telephone_value.equals(TelephoneState.CALL_IDLE.name())){
							play();
						}else{
							pause();
						}
					}else{//熄灭屏幕
						pause();
					}
	            }else if(screen_value.equalsIgnoreCase(HTParamesProcessor.ScreenState.ACTION_SCREEN_OFF.name())){//屏幕关闭
	            	// After release the field is null, so the next visible start() rebuilds
	            	// through play().
	            	release();//屏幕关闭，直接释放资源
	            }else if(screen_value.equalsIgnoreCase(HTParamesProcessor.ScreenState.ACTION_USER_PRESENT.name())){//用户交互式界面
	            	//===== 验证是否加锁
	            	Context c = WallpaperApplication.getInstance().getApplicationContext();
					// A locked keyguard keeps the video paused even though the user is present.
					boolean flag  = isScreenLocked(c);
					if(flag) {
						pause();
					}
	            	//========= 验证完毕======
	                else	{
	                	String telephone_value = SharedPreferencesUtil.readStr(ParamesField.telephone.name());
						if(telephone_value.equals("")||telephone_value.equals(TelephoneState.CALL_IDLE.name())){
							Log.e("ACTION_USER_PRESENT",telephone_value);
							play();
						}else{
							pause();
						}
					}
	            }
		}else if(key.equalsIgnoreCase(ParamesField.telephone.name())){
			// No branch for this key starts playback; each outcome is either a pause or nothing.
			String telephone_value = SharedPreferencesUtil.readStr(ParamesField.telephone.name());
			if(telephone_value.equalsIgnoreCase(TelephoneState.CALL_IDLE.name())){//空闲状态
				// When the state is idle, the player pauses unless the receiver reports an incoming
				// call.
				if(PhoneStateBroadcastReceiver.call_state!=PhoneStateBroadcastReceiver.call_state_in){
					pause();
				}
			}else if(telephone_value.equalsIgnoreCase(TelephoneState.CALL_ING.name())){//通话中
				pause();
			}else{//其他状态
				pause();
			}
		}else  if(key.equalsIgnoreCase(ParamesField.onplay.name())){//引擎销毁
			// An absent onplay reads as true, so only an explicit false releases the player.
			boolean onplay  = SharedPreferencesUtil.readBool(ParamesField.onplay.name());
			if(!onplay){
				release();
			}
		}
	 	
	}
   
}
