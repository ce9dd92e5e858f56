/*
 * Holds the advertising app id and splash position id; Constants.AD_TYPE repeats both values, so
 * they change together.
 */
package com.dormeria.daydayvideo.constant;

public class ConstantString {
    public static final String APPID = "YOUR_AD_APP_ID";
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
}
