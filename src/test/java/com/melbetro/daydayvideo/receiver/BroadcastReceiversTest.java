/*
 * Sends system broadcasts to the app's receivers under Robolectric and checks what they leave
 * behind. On boot, a live wallpaper picker Intent naming HTWallpaperService is expected, unless
 * that service is running or the engine package is installed. After a phone-state broadcast, each
 * call state is expected to be written under "telephone" through SharedPreferencesUtil. The
 * broadcast helper idles the main looper so receivers have run before any assertion.
 */
package com.melbetro.daydayvideo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.melbetro.daydayvideo.HTWallpaperService;
import com.melbetro.daydayvideo.SharedPreferencesUtil;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The boot and phone-state receivers, started by their broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Boot opens the live wallpaper picker at this app's wallpaper when the engine app is absent and the service is not running. */
    @Test
    public void bootOpensPickerWhenEngineAppAbsent() {
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        // getNextStartedActivity takes the Intent off the shadow's queue, so each call sees a new
        // start or null.
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(app, HTWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    /** Boot opens nothing when the engine app is installed, or when the service is running. */
    @Test
    public void bootOpensNothingWhenEngineAppInstalledOrServiceRunning() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, HTWallpaperService.class);
        // A running-service list holding HTWallpaperService makes the service appear to be up.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The list is emptied again so the second broadcast tests the installed engine package
        // alone.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.emptyList());
        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.microstack.htengine";
        shadowOf(app.getPackageManager()).installPackage(engine);
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** After a phone-state broadcast, ringing, answering and hanging up are written under telephone. */
    @Test
    public void phoneStateWritesTelephoneStates() {
        // The broadcast comes first, and each setCallState after it must be reflected in the
        // stored value; the shadow passes each new state to registered listeners.
        broadcast(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));

        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertEquals("CALL_ING", SharedPreferencesUtil.readStr("telephone"));
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals("CALL_STATE_OFFHOOK", SharedPreferencesUtil.readStr("telephone"));
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals("CALL_IDLE", SharedPreferencesUtil.readStr("telephone"));
    }

    private void broadcast(String action) {
        // sendBroadcast only queues delivery on the main looper; idling it runs the receivers
        // before the caller asserts.
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
