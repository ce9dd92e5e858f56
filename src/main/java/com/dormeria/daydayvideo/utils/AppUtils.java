package com.dormeria.daydayvideo.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dormeria.daydayvideo.WallpaperApplication;
import com.melbetro.daydayvideo.HTWallpaperService;
import com.melbetro.daydayvideo.ServicesManager;

import java.io.File;

public class AppUtils {
    /**
     * Set by MainActivity from the storage permission answer.
     */
    public static boolean isExternalStorageAllowed = false;
    /**
     * The next page of the feed, shared by the feed and the detail screen.
     */
    public static int number = 1;

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The external cache when storage is allowed and mounted, else the internal one.
     */
    public static File getAvailableCacheDir() {
        Context context = WallpaperApplication.getInstance();
        File dir = isExternalStorageAllowed ? context.getExternalCacheDir() : null;
        return dir != null ? dir : context.getCacheDir();
    }

    public static boolean isOurWallpaperRunning(Context context) {
        return ServicesManager.isLiveWallpaperServiceRunning(context, HTWallpaperService.class.getName());
    }
}
