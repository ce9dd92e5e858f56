package com.dormeria.daydayvideo.net;

/**
 * Unwraps a wallpaper API answer by the same rule as the video API's.
 */
public class HttpResultFun<T> extends HttpResultFunDD<T> {
}
