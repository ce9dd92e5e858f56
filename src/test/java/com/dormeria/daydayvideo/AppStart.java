/*
 * Drives the app's start under Robolectric instead of checking anything. It builds MainActivity,
 * answers its storage permission request as granted, and runs the main looper until the first feed
 * section holds data. It keeps running the looper a little longer while images load, then renders
 * the window into target/start/main.png. Finally it prints every visible, non-empty text in the
 * view tree. Drawing uses native graphics mode on a fixed 360 by 640 dp xhdpi screen.
 */
package com.dormeria.daydayvideo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormeria.daydayvideo.activity.MainActivity;
import com.dormeria.daydayvideo.resource.SubsectionResources;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on its host, Robolectric (not a test; run it with the README's start command):
 * the stand-in server starts (TestWallpaperApplication), MainActivity opens, the user grants the
 * storage permission, and once the first feed page has arrived the screen is written to
 * target/start/main.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Granting on the shadow application makes later permission checks pass. No system dialog
        // runs here, so the result for request code 101 is delivered by calling
        // onRequestPermissionsResult directly.
        shadowOf(activity.getApplication()).grantPermissions(storage);
        activity.onRequestPermissionsResult(101, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // A 20 second cap: if section 0 never fills, the loop ends and the screen is captured
        // anyway, without failing.
        long end = System.currentTimeMillis() + 20000;
        while (SubsectionResources.getResource(0).isEmpty() && System.currentTimeMillis() < end) {
            // Server answers arrive on other threads and are posted to the main looper. idle runs
            // them, and the short sleep gives the background threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // About two more seconds, 20 rounds of 100 ms, for images that are fetched only after the
        // list appears.
        for (int i = 0; i < 20; i++) { // covers and avatars
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/main.png");
        // mkdirs creates target/start when it is missing; its false result when the folder already
        // exists is ignored.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath() + "; it shows:");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // An invisible or gone view ends the walk for its whole subtree, so texts inside hidden
        // views are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
