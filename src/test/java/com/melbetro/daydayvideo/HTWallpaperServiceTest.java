/*
 * Tests for the live wallpaper engine in HTWallpaperService. The engine is driven by
 * SharedPreferencesUtil writes, system broadcasts and direct engine callbacks. ShadowMediaPlayer's
 * create listener adds every MediaPlayer the code builds to players. player() is therefore always
 * the newest one, and the list's size counts how often a new player was built. Each preference
 * write is asserted on immediately, with no looper idle, so the tests expect the engine to react
 * within the write itself. The video paths are empty temporary files registered with
 * ShadowMediaPlayer so that they can be prepared and played.
 */
package com.melbetro.daydayvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import com.melbetro.daydayvideo.HTParamesProcessor.ParamesField;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** The live wallpaper's engine playing the stored video and following the preferences. */
@RunWith(RobolectricTestRunner.class)
public class HTWallpaperServiceTest {
    /**
     * Gives each test fresh files and deletes them afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled in creation order by the create listener, so the last element is the current player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private String videoA;
    private String videoB;

    @Before
    public void setUp() throws IOException {
        videoA = video("a.mp4");
        videoB = video("b.mp4");
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** The stored url plays; a url change plays the new one; hasVoice false mutes. */
    @Test
    public void playsStoredUrlAndFollowsUrlAndVoice() {
        // The url is written before the engine starts, so the first surface plays it.
        SharedPreferencesUtil.write(ParamesField.url.name(), videoA);
        startEngine();
        assertPlaying(videoA);

        SharedPreferencesUtil.write(ParamesField.hasVoice.name(), false);
        // Muting applies to the running player right away, without building a new one.
        assertEquals(0f, shadowOf(player()).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(player()).getRightVolume(), 0f);

        // Kept because player() moves to the new player after the url change. END shows the old
        // player was released.
        MediaPlayer old = player();
        SharedPreferencesUtil.write(ParamesField.url.name(), videoB);
        assertEquals(State.END, shadowOf(old).getState());
        assertPlaying(videoB);
        // The new player is still muted, so the voice setting carries over to players built later.
        assertEquals(0f, shadowOf(player()).getLeftVolume(), 0f);
    }

    /** The engine's screen receiver writes SCREEN: off releases, on and unlock play again. */
    @Test
    public void screenOffReleasesAndScreenOnOrUnlockPlaysAgain() {
        SharedPreferencesUtil.write(ParamesField.url.name(), videoA);
        startEngine();

        // The SCREEN key records the last screen action the engine's receiver handled.
        screen(Intent.ACTION_SCREEN_OFF);
        assertEquals("ACTION_SCREEN_OFF", SharedPreferencesUtil.readStr("SCREEN"));
        assertEquals(State.END, shadowOf(player()).getState());
        screen(Intent.ACTION_SCREEN_ON);
        // A count of 2 shows screen on built a fresh player instead of reusing the released one.
        // The unlock below raises the count to 3 the same way.
        assertEquals(2, players.size());
        assertPlaying(videoA);

        screen(Intent.ACTION_SCREEN_OFF);
        screen(Intent.ACTION_USER_PRESENT);
        assertEquals("ACTION_USER_PRESENT", SharedPreferencesUtil.readStr("SCREEN"));
        assertEquals(3, players.size());
        assertPlaying(videoA);
    }

    /** A call pauses the video, and neither screen on nor unlock plays it during the call. */
    @Test
    public void callPausesAndKeepsScreenFromPlaying() {
        SharedPreferencesUtil.write(ParamesField.url.name(), videoA);
        startEngine();

        // During the call the player pauses. The unchanged count of 1 shows none of the screen
        // events built a new player.
        SharedPreferencesUtil.write(ParamesField.telephone.name(), "CALL_ING");
        assertEquals(State.PAUSED, shadowOf(player()).getState());
        screen(Intent.ACTION_SCREEN_OFF);
        screen(Intent.ACTION_SCREEN_ON);
        screen(Intent.ACTION_USER_PRESENT);
        assertEquals(1, players.size());
    }

    /** Visibility pauses and resumes the same player; onplay false releases it. */
    @Test
    public void visibilityPausesAndResumesAndOnplayFalseReleases() {
        SharedPreferencesUtil.write(ParamesField.url.name(), videoA);
        HTWallpaperService.WallpaperEngine engine = startEngine();

        // Hiding pauses and showing resumes the same player, so the count stays 1.
        engine.onVisibilityChanged(false);
        assertEquals(State.PAUSED, shadowOf(player()).getState());
        engine.onVisibilityChanged(true);
        assertPlaying(videoA);
        assertEquals(1, players.size());

        // Writing onplay false releases the current player.
        SharedPreferencesUtil.write(ParamesField.onplay.name(), false);
        assertEquals(State.END, shadowOf(player()).getState());
    }

    /** A destroyed surface releases the player and unregisters the screen receiver. */
    @Test
    public void surfaceDestroyedReleasesAndUnregistersScreenReceiver() {
        SharedPreferencesUtil.write(ParamesField.url.name(), videoA);
        HTWallpaperService.WallpaperEngine engine = startEngine();

        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        assertEquals(State.END, shadowOf(player()).getState());
        // After the surface is destroyed this broadcast leaves the SCREEN key unwritten, which
        // shows the receiver was unregistered.
        screen(Intent.ACTION_SCREEN_OFF);
        assertEquals("", SharedPreferencesUtil.readStr("SCREEN"));
    }

    /** Creating the service copies the engine app's url and voice setting from its provider, also when both changed. */
    @Test
    public void serviceCreationCopiesEngineAppSettings() {
        // Registered under the authority the service's creation queries. Each row is hasVoice as 1
        // or 0, then the url.
        EngineProvider provider = Robolectric.setupContentProvider(EngineProvider.class,
                "com.dolphin2.livewallpaper.HTContentProvider");
        provider.row = new Object[] {1, videoB};
        Robolectric.buildService(HTWallpaperService.class).create();
        assertEquals(videoB, SharedPreferencesUtil.readStr(ParamesField.url.name()));

        // The second creation changes both values at once, checking that each is copied, not only
        // the url.
        provider.row = new Object[] {0, videoA};
        Robolectric.buildService(HTWallpaperService.class).create();
        assertFalse(SharedPreferencesUtil.readBool(ParamesField.hasVoice.name()));
        assertEquals(videoA, SharedPreferencesUtil.readStr(ParamesField.url.name()));
    }

    /** The engine app's settings provider, one row of hasVoice and url. */
    public static class EngineProvider extends ContentProvider {
        /**
         * Set by the test before each service creation. query ignores its arguments and returns
         * this one row.
         */
        Object[] row;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The column order must match the order of the row arrays.
            MatrixCursor cursor = new MatrixCursor(new String[] {"hasVoice", "url"});
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider load. The tests only call query, so the other
            // methods just return null or 0.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * onSurfaceCreated is called directly. The tests expect playback to have begun by the time it
     * returns.
     */
    private HTWallpaperService.WallpaperEngine startEngine() {
        HTWallpaperService service = Robolectric.buildService(HTWallpaperService.class).create().get();
        HTWallpaperService.WallpaperEngine engine = (HTWallpaperService.WallpaperEngine) service.onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        return engine;
    }

    private String video(String name) throws IOException {
        String path = folder.newFile(name).getAbsolutePath();
        // A duration of 60000 ms with no preparation delay lets the player prepare and play at
        // once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return path;
    }

    private void screen(String action) {
        // Idling the main looper makes the registered receivers run before the test's next check.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws if the engine has not built any player yet.
     */
    private MediaPlayer player() {
        return players.get(players.size() - 1);
    }

    private void assertPlaying(String path) {
        // Checks both the source and the playing state, so a paused or released player with the
        // right path still fails.
        assertEquals(DataSource.toDataSource(path), shadowOf(player()).getDataSource());
        assertTrue(player().isPlaying());
    }
}
