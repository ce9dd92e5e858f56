// Stand-in for the Weibo SDK's WbShareHandler: starts an ACTION_SEND Intent to the Weibo app
// with the message's title / text / link, and maps the result code of the returning Intent.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String EXTRA_TITLE = Intent.EXTRA_TITLE;
    public static final String EXTRA_TEXT = Intent.EXTRA_TEXT;
    public static final String EXTRA_ACTION_URL = "_weibo_action_url";
    /** Result code in the Intent coming back from Weibo: 0 success, 1 cancel, other fail. */
    public static final String EXTRA_RESULT = "_weibo_resp_errcode";
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_FAIL = 2;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** Nothing to set up here; kept because callers register before sharing. */
    public void registerApp() {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        String title = null;
        String text = null;
        String url = null;
        if (message.textObject != null) {
            title = message.textObject.title;
            text = message.textObject.text;
            url = message.textObject.actionUrl;
        }
        if (message.mediaObject != null) {
            if (title == null) title = message.mediaObject.title;
            if (text == null) text = message.mediaObject.description;
            if (url == null) url = message.mediaObject.actionUrl;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WEIBO_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_ACTION_URL, url);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("WbShareHandler", "Weibo app not found", e);
        }
    }

    /** Intents without EXTRA_RESULT are not Weibo results and are ignored. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT)) {
            return;
        }
        int code = intent.getIntExtra(EXTRA_RESULT, RESULT_FAIL);
        if (code == RESULT_SUCCESS) {
            callback.onWbShareSuccess();
        } else if (code == RESULT_CANCEL) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
