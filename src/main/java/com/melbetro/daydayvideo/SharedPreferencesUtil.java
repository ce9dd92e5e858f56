/*
 * Wraps one private preferences file, named by HTEngineContent.KEY_SHAREDPREFERENCES_FLAG, behind
 * static read and write helpers reached through WallpaperApplication's instance. Android returns
 * the same SharedPreferences object for the same name within a process. Because of that, a
 * listener registered via getSharedPreferences() sees every key written through write(). Reads
 * fall back to fixed defaults, and writes use commit(). getEngineSharedPreferences opens a second
 * file under a different name.
 */
package com.melbetro.daydayvideo;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormeria.daydayvideo.WallpaperApplication;

public class SharedPreferencesUtil {
	private SharedPreferences sharedPreferences;
	
	public static String readStr(String key) {
		// Every accessor uses the same file in private mode; a missing string key reads as "".
		return WallpaperApplication.getInstance().getSharedPreferences(HTEngineContent.KEY_SHAREDPREFERENCES_FLAG, Context.MODE_PRIVATE).getString(key, "");
	}
	
	public static boolean readBool(String key) {
		// A missing boolean reads as true, so an absent hasVoice means sound on and an absent
		// onplay means keep playing.
		return WallpaperApplication.getInstance().getSharedPreferences(HTEngineContent.KEY_SHAREDPREFERENCES_FLAG, Context.MODE_PRIVATE).getBoolean(key, true);
	}
	public static boolean readBool(String key,boolean defaultValue) {
		return WallpaperApplication.getInstance().getSharedPreferences(HTEngineContent.KEY_SHAREDPREFERENCES_FLAG, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
	}
	public static int readInt(String key) {
		// A missing int reads as -1, which cannot be told apart from a stored -1.
		return WallpaperApplication.getInstance().getSharedPreferences(HTEngineContent.KEY_SHAREDPREFERENCES_FLAG, Context.MODE_PRIVATE).getInt(key, -1);
	}
	
	public static void write(String key, String value) {
		SharedPreferences.Editor editor = WallpaperApplication.getInstance().getSharedPreferences(HTEngineContent.KEY_SHAREDPREFERENCES_FLAG, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit() writes the file on the calling thread before returning; the success flag it
		// returns is not used.
		editor.commit();
	}
	
	public static void write(String key, boolean value) {
		SharedPreferences.Editor editor = WallpaperApplication.getInstance().getSharedPreferences(HTEngineContent.KEY_SHAREDPREFERENCES_FLAG, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public static void write(String key, int value) {
		SharedPreferences.Editor editor = WallpaperApplication.getInstance().getSharedPreferences(HTEngineContent.KEY_SHAREDPREFERENCES_FLAG, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static boolean exist(String key) {
		// The readers cannot tell a missing key from a stored default; readBool("x") gives true in
		// both cases. contains() separates the two.
		return WallpaperApplication.getInstance().getSharedPreferences(HTEngineContent.KEY_SHAREDPREFERENCES_FLAG, Context.MODE_PRIVATE).contains(key);
	}

	public static SharedPreferences getSharedPreferences(){
		return WallpaperApplication.getInstance().getSharedPreferences(HTEngineContent.KEY_SHAREDPREFERENCES_FLAG, Context.MODE_PRIVATE);
	}
	
	public static SharedPreferences getEngineSharedPreferences(){
		return WallpaperApplication.getInstance().getSharedPreferences(HTEngineContent.KEY_SHAREDPREFERENCES_ENGINEFLAG, Context.MODE_PRIVATE);
	}
	
}
