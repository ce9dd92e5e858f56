/*
 * Holds shared string constants: the content URI that HTParamesProcessor parses to query engine
 * state, the preference file names and keys, and a package name.
 */
package com.melbetro.daydayvideo;

/**
 * engine访问数据库相关标识
 *
 */
public class HTEngineContent {
	public static final String DATABASE_ADDRESS = "content://com.dolphin2.livewallpaper.HTContentProvider/state";
	public static final String KEY_SHAREDPREFERENCES_FLAG = "KEY_SHAREDPREFERENCES_FLAF";
	public static final String KEY_SHAREDPREFERENCES_ENGINEFLAG = "KEY_SHAREDPREFERENCES_ENGINEFLAG";		
	public static final String KEY_VIDEO_URL = "appUrl";
	/**
	 * engine包名
	 */
	public static final String COMPONET_PACKAGE_NAME = "com.microstack.htengine";

}
