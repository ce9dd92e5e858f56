// Stand-in for the ijkplayer SDK's IMediaPlayer: the player handle passed to
// prepared / completion callbacks.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    void start();

    void seekTo(long msec);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
}
