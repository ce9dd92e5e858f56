// Stand-in for the videoplay SDK's inner video view: keeps the source URI and the playing state,
// and reports "prepared" on the main looper after a URI is set. Nothing is decoded.
package js.nch.videoplay;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerVideoView extends View {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Player player = new Player();
    private IMediaPlayer.OnPreparedListener preparedListener;
    private Uri uri;
    private boolean playing;
    // Bumped on every new source or release, so a stale "prepared" post is dropped.
    private int generation;

    public PlayerVideoView(Context context) {
        super(context);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    /** Records the source, then reports it prepared once the caller has returned. */
    public void setVideoURI(Uri uri) {
        this.uri = uri;
        playing = false;
        final int gen = ++generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen == generation && PlayerVideoView.this.uri != null && preparedListener != null) {
                    preparedListener.onPrepared(player);
                }
            }
        });
    }

    public Uri getVideoURI() {
        return uri;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    void stop() {
        playing = false;
    }

    void release() {
        stop();
        uri = null;
        generation++;
    }

    private class Player implements IMediaPlayer {
        @Override
        public void start() {
            if (uri != null) {
                playing = true;
            }
        }

        @Override
        public void seekTo(long msec) {
            // nothing is decoded, so there is no position to move
        }
    }
}
