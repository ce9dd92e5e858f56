// Stand-in for the QQ SDK's QzoneShare: QZone share keys; the QQ keys are inherited.
package com.tencent.connect.share;

public class QzoneShare extends QQShare {

    public static final String SHARE_TO_QZONE_KEY_TYPE = "req_type";
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;

    private QzoneShare() {
    }
}
