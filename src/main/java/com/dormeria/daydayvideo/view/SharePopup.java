/*
 * Shows a full-screen share popup that sends a fixed share link, with a title and the text given
 * to setMessage. The link can go to a WeChat chat, WeChat Moments, QQ, Qzone or Weibo, or be
 * copied to the clipboard. The constructor inflates and scales the layout, and ButterKnife binding
 * wires button clicks to the annotated methods and loads the string fields. The constructor then
 * creates the WeChat and Tencent clients. Each share first checks a five-minute cache of installed
 * packages for the target app and shows an install toast if it is missing. QQ and Qzone results
 * come back through the IUiListener methods. Weibo results come back through the WbShareCallback
 * methods once onNewIntent passes the returning intent to the handler. Success dismisses the
 * popup; cancel and failure only show a toast.
 */
package com.dormeria.daydayvideo.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.constant.Constants;
import com.dormeria.daydayvideo.utils.ImageUtils;
import com.dormeria.daydayvideo.utils.ScreenUtil;
import com.dormeria.daydayvideo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SharePopup extends PopupWindow implements WbShareCallback ,IUiListener{

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String SHARE_URL = "http://www.video-share.example/";
    private static final String SHARE_LOGO = "http://cdn.video-share.example/public/img/log.png";

    private IWXAPI wechatApi;
    private WbShareHandler shareHandler;
    /**
     * Used as the share description or summary; it stays null until setMessage is called.
     */
    private String name ;
    @BindString(R.string.share_title) String shareTitle;
    @BindString(R.string.share_success) String shareSuccess;
    @BindString(R.string.share_content) String shareContent;
    @BindString(R.string.share_fail) String shareFail;
    @BindString(R.string.share_cancel) String shareCancel;
    private IUiListener listener;
    private Tencent mTencent;
    @BindString(R.string.install_wechat) String installWechat;
    @BindString(R.string.install_qq) String installQQ;
    @BindString(R.string.install_qqzone) String installQQzone;
    @BindString(R.string.install_sina) String installSina;
    /**
     * Time of the last package-list load and the list itself, both kept per popup instance for
     * getCachedList.
     */
    private long lastDetectTime = 0 ;
    private List<PackageInfo> cachedList ;
    private Activity mContext ;
    public SharePopup(Activity context) {
        super(context);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);

        // Match-parent in both directions makes the content view cover the screen, so taps outside
        // the buttons land on it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        mContext = context ;
        View rootView = LayoutInflater.from(context).inflate(R.layout.popup_share, null );
        ScreenUtil.initScale(rootView);
        // Fills the @BindString fields and attaches the click listeners; the string fields stay
        // null until this runs.
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        // Touches that no child button consumes reach this listener and dismiss the popup.
        // Returning false leaves the event unhandled.
        getContentView().setOnTouchListener((v, event) -> {
            dismiss();
            return false;
        });

        // Runs after mContext is assigned, because regShare uses it.
        regShare();
        setAnimationStyle(R.style.popup);
    }

    public void setMessage(String name){
        this.name = name ;
    }

    private void regShare() {
        // The WeChat client is registered under WECHAT_APP_ID; the Tencent client is created with
        // the application context rather than the activity.
        wechatApi = WXAPIFactory.createWXAPI(mContext, WECHAT_APP_ID, true);
        wechatApi.registerApp(WECHAT_APP_ID);
        mTencent = Tencent.createInstance(QQ_APP_ID, mContext.getApplicationContext());
    }

    @OnClick(R.id.Detail_Share_Cancel)
    void cancel(){
        dismiss();
    }

    @OnClick(R.id.Detail_Share_CopyLink)
    void copyLink(View view){
        // Copies the fixed SHARE_URL only; the name set by setMessage is not included.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(SHARE_URL);
        ToastUtils.showToast(mContext,"成功复制到剪贴板");
    }

    public void show(View v){
        // The anchor view only supplies the window; the popup is placed at the bottom with no
        // offset.
        showAtLocation(v, Gravity.BOTTOM,0,0);
    }

    /**
     * Handles both WeChat buttons. The clicked view's id selects the analytics event and the
     * scene: a chat session for the friend button, Moments for the other.
     */
    @OnClick({R.id.Detail_Share_WechatFriend,R.id.Detail_Share_WechatTimeline})
    public void share2WechatFriend(View view) {
        if(!isWeixinAvailable(mContext)){
            ToastUtils.showToast(mContext,installWechat);
            return ;
        }
        if(view.getId() == R.id.Detail_Share_WechatFriend ){
            MobclickAgent.onEvent(mContext, Constants.CLICK_EVENT.SHARE_WECHAT);
        } else {
            MobclickAgent.onEvent(mContext, Constants.CLICK_EVENT.SHARE_WECHAT_TIMELINE);
        }
        // Any exception while building or sending the request is printed and swallowed, so no
        // toast appears for it.
        try{
            Log.i("cyh","cyh DDV------"+view.getId());
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = SHARE_URL;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitle;
            msg.description = name;
            Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo);
            // The bundled logo bitmap is converted to bytes and sent as the link thumbnail.
            msg.thumbData = ImageUtils.bmp2ByteArray(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds makes each transaction string distinct.
            req.transaction = "share2wechat" + System.currentTimeMillis();
            req.message = msg;
            req.scene = view.getId() == R.id.Detail_Share_WechatFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

            wechatApi.sendReq(req);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.Detail_Share_QQFriend)
    public void share2QQFriend(){
        if(!isQQClientAvailable(mContext)){
            ToastUtils.showToast(mContext,installQQ);
            return ;
        }
        Log.i("cyh","sharetoQQ = "+name);
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, name);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, SHARE_URL);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, shareTitle);
        // The result is reported to this object through onComplete, onError or onCancel.
        mTencent.shareToQQ(mContext, params, this);
    }

    @OnClick(R.id.Detail_Share_QQZone)
    public void share2QQZone() {
        // Goes ahead if either the Qzone app or the QQ client is installed, and shows the toast
        // only when both are missing.
        if(!isQQzoneAvailable(mContext) && !isQQClientAvailable(mContext)){
            ToastUtils.showToast(mContext,installQQzone);
            return ;
        }

        Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, shareTitle);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, name);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL,SHARE_URL);
        // An image-text Qzone share takes its image as a list of URLs, here only the remote logo.
        ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(SHARE_LOGO);
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL,imgUrlList);
        mTencent.shareToQzone(mContext, params, this);
    }

    public void share2QZone(){
        if(isQQClientAvailable(mContext)){
            ToastUtils.showToast(mContext,installQQ);
            return ;
        }

        Bundle params = new Bundle();
    }

    @OnClick(R.id.Detail_Share_Sina)
    public void share2SinaMicroblog(){
        if(!isWeiboAvailable(mContext)){
            ToastUtils.showToast(mContext,installSina);
            return ;
        }

        // A new handler is created and registered on every Weibo share, and onNewIntent uses it,
        // so shareHandler is null until this method has run.
        shareHandler = new WbShareHandler(mContext);
        shareHandler.registerApp();

        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        // shareContent is a format string into which name is substituted; the same text is used
        // for both the web-page object and the text object.
        mediaObject.description = String.format(shareContent,name);

        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl =  SHARE_URL;

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.title = shareTitle;
        textObject.text = String.format(shareContent,name);
        textObject.actionUrl = SHARE_URL;
        weiboMessage.textObject = textObject;


        ImageObject image = new ImageObject();
        image.setImageObject(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher));
        weiboMessage.imageObject = image;

        weiboMessage.mediaObject = mediaObject;


        shareHandler.shareMessage(weiboMessage,true);
    }

    /**
     * Passes the intent that returns from Weibo to the handler, which then calls the onWbShare
     * methods. This must only be called after share2SinaMicroblog has assigned shareHandler.
     */
    public void onNewIntent(Intent intent) {
        shareHandler.doResultIntent(intent, this);
    }

    // Installed package list is cached and refreshed at most every five minutes
    private List<PackageInfo> getCachedList(Context context){
        // Reloads when the cache is null, empty, or older than 300000 ms (5 * 60 * 1000).
        // Otherwise it returns the same list, so an app installed in the meantime is not seen
        // until the cache expires.
        PackageManager pm = context.getPackageManager();
        if(null == cachedList || cachedList.size() == 0 || (System.currentTimeMillis() - lastDetectTime) > 5 * 60 * 1000){
            cachedList = pm.getInstalledPackages(0) ;
            lastDetectTime = System.currentTimeMillis() ;
        }
        return cachedList ;
    }

    /**
     * Scans the list in order and compares each lowercased installed package name with packageName
     * exactly as given, so the argument must be lowercase to match.
     */
    private boolean isPackageAvailable(Context context,String packageName) {
        List<PackageInfo> pinfo = getCachedList(context);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName.toLowerCase();
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isQQzoneAvailable(Context context){
        return isPackageAvailable(context,"com.qzone");
    }

    private boolean isWeixinAvailable(Context context) {
        return isPackageAvailable(context,"com.tencent.mm");
    }

    private boolean isQQClientAvailable(Context context) {
        return isPackageAvailable(context,"com.tencent.mobileqq");
    }

    private boolean isWeiboAvailable(Context context){
        return isPackageAvailable(context,"com.sina.weibo");
    }

    /**
     * A Weibo success shows a toast and dismisses; cancel and failure show a toast but keep the
     * popup open.
     */
    @Override
    public void onWbShareSuccess() {
        ToastUtils.showToast(mContext,shareSuccess);
        dismiss();
    }

    @Override
    public void onWbShareCancel() {
        ToastUtils.showToast(mContext,shareCancel);
    }

    @Override
    public void onWbShareFail() {
        ToastUtils.showToast(mContext,shareFail);
    }

    /**
     * The Tencent callbacks follow the Weibo ones: success dismisses, while error and cancel only
     * show a toast.
     */
    @Override
    public void onComplete(Object o) {
        ToastUtils.showToast(mContext,shareSuccess);
        dismiss();
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showToast(mContext,shareFail);
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast(mContext, shareCancel);
    }

}
