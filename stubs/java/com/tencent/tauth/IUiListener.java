// Stand-in for the QQ SDK's IUiListener: result callbacks of a share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
