/*
 * Reads and writes app state in two private SharedPreferences files. The settings file holds the
 * sound-effect flag, a saved URI, a launch counter, and the time and server version of the last
 * update check. The default file holds two one-way guide flags. Every write goes through apply(),
 * so it is saved in the background while later reads in this process already see the new value.
 */
package com.dormeria.daydayvideo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormeria.daydayvideo.resources.UpdateInfoBean;

public class PreferencesUtil {

    private static final String DEFAULT_PREF = "LivaWallpaper";
    private static final String SETTINGS_PREF = "settings";

    private static SharedPreferences getDefaultPreference(Context context) {
        return getPreference(context,DEFAULT_PREF);
    }

    private static SharedPreferences getPreference(Context context,String pref ){
        return context.getSharedPreferences(pref, Context.MODE_PRIVATE) ;
    }

    /**
     * Public equivalent of getPreference(context, SETTINGS_PREF), returning the same settings file
     * the other methods use.
     */
    public static SharedPreferences getSettingPref(Context context){
        return context.getSharedPreferences(SETTINGS_PREF, Context.MODE_PRIVATE) ;
    }

    private static final String SOUND_EFFECT = "voice";
    public static void setSoundEffect(Context context,boolean isDingAble){
        getPreference(context,SETTINGS_PREF).edit().putBoolean(SOUND_EFFECT,isDingAble).apply();
    }

    public static boolean getSoundEffect(Context context){
        // Defaults to true, so sound effects count as on until set otherwise.
        return getPreference(context,SETTINGS_PREF).getBoolean(SOUND_EFFECT,true) ;
    }

    public static void setUrl(Context mContext, String uri) {
        getPreference(mContext,SETTINGS_PREF).edit().putString("uri",uri).apply();
    }

    public static String getUrl(Context mContext){
        // Returns an empty string when no URI has been saved.
        return getPreference(mContext,SETTINGS_PREF).getString("uri","");
    }

    /**
     * Each call reads the stored counter, writes it back plus one, and returns true only when the
     * value read was 1. For example, the first call reads 0 and returns false, the second reads 1
     * and returns true, and the third reads 2 and returns false. Calling it more than once per
     * start therefore shifts which call reports true.
     */
    public static boolean isSecondTime(Context context) {
        SharedPreferences sp = getSettingPref(context) ;
        int startTime = sp.getInt("times",0) ;
        sp.edit().putInt("times",startTime + 1).apply();
        return 1 == startTime;
    }

    private static final String UPDATE_CHECK_TIME = "update_check_time" ;
    private static final String SERVER_VERSION = "server_version" ;
    /**
     * Stores the current wall-clock time and the bean's version string in two separate apply()
     * edits; updateInfoBean must be non-null.
     */
    public static void setUpdateInfo(Context context, UpdateInfoBean updateInfoBean) {
        getPreference(context,SETTINGS_PREF).edit().putLong(UPDATE_CHECK_TIME, System.currentTimeMillis()).apply();
        getPreference(context,SETTINGS_PREF).edit().putString(SERVER_VERSION, updateInfoBean.getVersionNo()).apply();
    }

    public static long lastCheckUpdateTime(Context mContext) {
        // A result of 0 means no update check has been recorded.
        return getPreference(mContext,SETTINGS_PREF).getLong(UPDATE_CHECK_TIME,0);
    }

    public static String getServerVersion(Context context) {
        return getPreference(context,SETTINGS_PREF).getString(SERVER_VERSION,"");
    }

    private static final String GUIDE_MAIN = "guide_main" ;
    private static final String GUIDE_DETAIL = "guide_detail" ;

    /**
     * Guide flags read false until their setter runs, and this class never sets them back to
     * false.
     */
    public static  boolean guideMain(Context context){
        return getPreference(context,DEFAULT_PREF).getBoolean(GUIDE_MAIN,false);
    }

    public static void setGuideMain(Context context){
        getPreference(context,DEFAULT_PREF).edit().putBoolean(GUIDE_MAIN,true).apply();
    }

    public static  boolean guideDetail(Context context){
        return getPreference(context,DEFAULT_PREF).getBoolean(GUIDE_DETAIL,false);
    }

    public static void setGuideDetail(Context context){
        getPreference(context,DEFAULT_PREF).edit().putBoolean(GUIDE_DETAIL,true).apply();
    }

}
