/*
 * Holds the app's version label as a public, mutable static string.
 */
package com.dormeria.daydayvideo.utils;

public class MyUtils {

    public static String versionCurrent = "V1.0.0";
}
