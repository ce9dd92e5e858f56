package com.dormeria.daydayvideo;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import standin.StandInServer;

/**
 * Robolectric runs this instead of WallpaperApplication (the "Test" prefix): Fresco needs
 * SoLoader's test mode here, and the app's addresses must point at the stand-in server before
 * NetworkUtil loads. The server is started once a JVM, on a free port.
 */
public class TestWallpaperApplication extends WallpaperApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        startServer();
        enableButterKnifeClicks();
        super.onCreate();
    }

    /**
     * ButterKnife blocks clicks until a message on the main looper enables them again; Robolectric
     * drops that message between tests.
     */
    private static void enableButterKnifeClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized void startServer() {
        if (System.getProperty("daydayvideo.ddBaseUrl") != null) return;
        String base = StandInServer.start(0).baseUrl();
        System.setProperty("daydayvideo.baseUrl", base);
        System.setProperty("daydayvideo.ddBaseUrl", base);
        System.setProperty("daydayvideo.baseVideoUrl", base);
        System.setProperty("daydayvideo.adOnOffUrl", base + "/appi/");
    }
}
