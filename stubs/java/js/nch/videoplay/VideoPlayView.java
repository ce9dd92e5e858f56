// Stand-in for the videoplay SDK's VideoPlayView: a FrameLayout wrapping one PlayerVideoView
// (mVideoView), with play-state queries and stop / release; it has no controller.
package js.nch.videoplay;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayView extends FrameLayout {

    public final PlayerVideoView mVideoView;

    public VideoPlayView(Context context) {
        super(context);
        mVideoView = new PlayerVideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isPlay() {
        return mVideoView.isPlaying();
    }

    public void stopPlayVideo() {
        mVideoView.stop();
    }

    /** Stops and forgets the current source. */
    public void release() {
        mVideoView.release();
    }

    public void showView() {
        setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.VISIBLE);
    }

    /** There is no controller to show. */
    public void setShowContoller(boolean show) {
    }

    public void setContorllerVisiable() {
    }

    /** Nothing is decoded here, so playback never completes. */
    public void setCompletionListener(CompletionListener listener) {
    }

    public interface CompletionListener {
        void completion(IMediaPlayer mp);
    }
}
