package com.dormeria.daydayvideo.resources;

/**
 * An item of the wallpaper API; the app reads none of its fields.
 */
public class HomeBean {
}
