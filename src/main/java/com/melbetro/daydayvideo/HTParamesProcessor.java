/*
 * Copies engine state from a content provider into the shared preferences file. It also defines
 * the enum names used both as cursor columns and as preference keys. onChangeToLocal reads the
 * first row and writes hasVoice and url only when they differ from the stored values.
 * TelephoneState and ScreenState name the values that HTMediaPlay compares against the telephone
 * and SCREEN keys.
 */
package com.melbetro.daydayvideo;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public class HTParamesProcessor {

	
    public static final Uri DB_LINKER = Uri.parse(HTEngineContent.DATABASE_ADDRESS);
	
    private static boolean voice;
    private static String telephone;
    private static boolean screen_voice;
    private static String url;
    
	//数据库字段控制名称
	public enum ParamesField{
		url,
		hasVoice,
		telephone,
        onplay,//播放状态
        newVersion,
		versionFile;
	}
	
	//播放
	public static Uri getPlayUri(){
		 // Parses the stored url string on every call; nothing is cached.
		 return Uri.parse(SharedPreferencesUtil.readStr(ParamesField.url.name()));
	}
	
	public enum TelephoneState{
		CALL_IDLE,
		CALL_ING,
		CALL_STATE_OFFHOOK;
	}

	public enum ScreenState{
		ACTION_SCREEN_ON,
		ACTION_SCREEN_OFF,
		ACTION_USER_PRESENT;
	}	
	
	//读取数据库中的参数并同步到本地
	public static void onChangeToLocal(ContentResolver cr){
		 Cursor cursor = null;
		 try {
		cursor = cr.query(DB_LINKER, null, null, null, null);
		if(cursor!=null){
			// Only the first row is read; an empty cursor leaves preferences untouched.
			if(cursor.moveToNext()){
			int voice  = cursor.getInt(cursor.getColumnIndex(ParamesField.hasVoice.name()));//声音状态
			boolean isVoice = SharedPreferencesUtil.readBool(ParamesField.hasVoice.name());
			// Only 0 and 1 are acted on: 0 turns a stored true off and 1 turns a stored false on.
			// Any other value leaves the setting as it is.
			if(isVoice&&voice==0){
				SharedPreferencesUtil.write(ParamesField.hasVoice.name(), false);
			}else if(!isVoice&&voice==1){
				SharedPreferencesUtil.write(ParamesField.hasVoice.name(), true);
			}
			 String url = cursor.getString(cursor.getColumnIndex(ParamesField.url.name()));//播放视频url
			 System.out.println(""+url);
			 if(url!=null){
				 String localurl = SharedPreferencesUtil.readStr(ParamesField.url.name());
				 if(localurl==null){
					 SharedPreferencesUtil.write(ParamesField.url.name(), url);
					 // The return exits inside try, so finally still closes the cursor.
					 return;
				 }else if(!url.equals(localurl)){
					 SharedPreferencesUtil.write(ParamesField.url.name(), url);
                     return;
				 }
			 
			}
		       
			}
		}
		 }catch (Exception e) {
			 // Failures are printed and swallowed, leaving in place whatever was already written.
			 e.printStackTrace();
		}finally{
			if(cursor!=null){
			cursor.close();
			}
		}
	}
	
	//存储当前的视频路径
	public static void saveVideoPathToLocal(String url){
		SharedPreferencesUtil.write(ParamesField.url.name(),
				url);
	}
}
