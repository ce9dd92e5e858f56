/*
 * Answers three questions through system services. It checks whether a service with a given class
 * name is among the running services, and whether the current live wallpaper is a given service.
 * It also returns the installed version of one fixed package. Each method does a linear scan or a
 * single lookup and keeps no state.
 */
package com.melbetro.daydayvideo;

import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;

/**
 * 服务 管理
 *
 */
public class ServicesManager {	
	
	public static final String engineService = "com.microstack.engine.service.htengine.HTWallpaperService" ;
	public static final String engineApp = "com.microstack.engine" ;

	public static boolean isRunning(Context context,String serviceName) {
		ActivityManager am = (ActivityManager) context.getSystemService (Context.ACTIVITY_SERVICE );

	    // Asks for at most 600 entries, so a service beyond that count is not found.
	    List<ActivityManager.RunningServiceInfo> servicesList = am.getRunningServices (600) ;

	    if (servicesList.size() > 0) {
	            Iterator<ActivityManager.RunningServiceInfo> iterator = servicesList.iterator() ;
	            while (iterator.hasNext ()) {
	                ActivityManager.RunningServiceInfo si = iterator.next() ;
	                // Matches the class name exactly; the package part of the component is not
	                // compared.
	                if (serviceName.equals(si.service.getClassName())) {

	                    return true;
	                }
	        }
	    }

	    return false;
	}
	
    public static boolean isLiveWallpaperServiceRunning(Context context,String targetServiceName) {  
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);  
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo(); 
        // getWallpaperInfo gives null when the current wallpaper is not a live wallpaper, and that
        // case reads as false.
        if(wallpaperInfo!=null){
        	String currentLiveWallpaperServiceName = wallpaperInfo.getServiceName();  
            if(currentLiveWallpaperServiceName.equals(targetServiceName)) { 
            	return true;
            }
        }
        return false;
    }  
    
	public static String getInstalledAppsVersion(Context context) {
		// Returned when engineApp is not installed; a package that is found returns its
		// versionName as it is.
		String vs = "0";
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packs = pm.getInstalledPackages(0);
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			if (p.packageName.equals(engineApp)) {
				return p.versionName;
			}
		}
		return vs;
	}

}
