// Stand-in for the QQ SDK's Tencent entry point: hands QQ / QZone shares to the QQ app by an
// ACTION_SEND Intent for result, and turns the returned result into IUiListener calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {

    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String QZONE_PACKAGE = "com.qzone";
    /** Extra carrying the app id on the share Intent. */
    public static final String EXTRA_APP_ID = "appid";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, QQ_PACKAGE, params, REQUEST_QQ_SHARE, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        String pkg = isInstalled(activity, QZONE_PACKAGE) ? QZONE_PACKAGE : QQ_PACKAGE;
        share(activity, pkg, params, REQUEST_QZONE_SHARE, listener);
    }

    /**
     * Unlike the real SDK, a share here is a plain text/plain ACTION_SEND Intent to the QQ or
     * QZone package, with the Bundle copied in as extras and a missing app reported as onError
     * with code -1.
     */
    private void share(Activity activity, String pkg, Bundle params, int requestCode,
                       IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(pkg);
        intent.setType("text/plain");
        if (params != null) {
            intent.putExtras(params);
        }
        intent.putExtra(EXTRA_APP_ID, appId);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError(-1, "QQ app not found", pkg));
            }
        }
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Returns false (listener untouched) unless requestCode is one of the share request codes. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener == null) {
            return true;
        }
        if (resultCode == Activity.RESULT_OK) {
            Object response = data == null ? new Bundle()
                    : data.getExtras() != null ? data.getExtras() : data;
            listener.onComplete(response);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            String detail = data == null ? null : data.toUri(0);
            listener.onError(new UiError(resultCode, "share failed", detail));
        }
        return true;
    }
}
