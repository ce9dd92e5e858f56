// Stand-in for the videoplay SDK's VideoPlayViewManage: a singleton that hands out one shared
// VideoPlayView per Context, making a new one when the Context changes.
package js.nch.videoplay;

import android.content.Context;

public class VideoPlayViewManage {

    private static final VideoPlayViewManage MANAGE = new VideoPlayViewManage();
    private VideoPlayView view;

    private VideoPlayViewManage() {
    }

    public static VideoPlayViewManage getManage() {
        return MANAGE;
    }

    public synchronized VideoPlayView initialize(Context context) {
        if (view == null || view.getContext() != context) {
            view = new VideoPlayView(context);
        }
        return view;
    }
}
