package com.dormeria.daydayvideo.resources;

/**
 * The newest version the wallpaper API reports.
 */
public class UpdateInfoBean {
    private String versionNo;

    public String getVersionNo() {
        return versionNo;
    }
}
