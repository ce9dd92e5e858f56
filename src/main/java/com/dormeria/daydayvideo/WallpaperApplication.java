/*
 * Application subclass that stores itself in a static field when created and starts Fresco. It
 * also offers two checks other code calls: whether an active network is connected, and whether a
 * package is installed. getInstance returns null until onCreate has run.
 */
package com.dormeria.daydayvideo;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The app's Application: holds the instance that the static helpers reach, and initialises Fresco
 * before any SimpleDraweeView is inflated.
 */
public class WallpaperApplication extends Application {
    private static WallpaperApplication instance;

    public static WallpaperApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
    }

    public boolean isNetworkReachable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as unreachable.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra metadata, since only the lookup's success matters; an
            // unknown package throws NameNotFoundException, which becomes false.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
