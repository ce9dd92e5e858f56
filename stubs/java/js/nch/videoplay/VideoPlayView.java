// Stand-in for the videoplay SDK's VideoPlayView: a FrameLayout wrapping one PlayerVideoView
// (mVideoView), with play-state queries, stop / release and controller flags.
package js.nch.videoplay;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayView extends FrameLayout {

    public final PlayerVideoView mVideoView;
    private boolean showController = true;
    private boolean controllerVisible = true;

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

    public void setShowContoller(boolean show) {
        showController = show;
        if (!show) {
            controllerVisible = false;
        }
    }

    /** Hides the controller. */
    public void setContorllerVisiable() {
        controllerVisible = false;
    }

    public boolean isShowController() {
        return showController;
    }

    public boolean isControllerVisible() {
        return controllerVisible;
    }

    public void setCompletionListener(CompletionListener listener) {
        mVideoView.setCompletionListener(listener);
    }

    public interface CompletionListener {
        void completion(IMediaPlayer mp);
    }
}
