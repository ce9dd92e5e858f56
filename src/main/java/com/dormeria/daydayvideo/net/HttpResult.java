package com.dormeria.daydayvideo.net;

/**
 * The wallpaper API's answer, in the same shape as the video API's.
 */
public class HttpResult<T> extends HttpResultDD<T> {
}
