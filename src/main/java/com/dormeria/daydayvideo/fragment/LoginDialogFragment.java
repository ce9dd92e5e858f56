/*
 * Builds an alert dialog from the login layout and lets the user authorise with WeChat or cancel.
 * ButterKnife binds the icon and cancel button from the inflated view before initView attaches
 * this fragment as their click listener. The WeChat icon starts an OAuth verification through
 * UMShareAPI, and all of its callbacks go to umAuthListener. That listener shows a progress dialog
 * while authorisation runs and closes it on every outcome. On success it copies uid, name and
 * iconurl from the returned map into a UserBean, then shows a toast.
 */
package com.dormeria.daydayvideo.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.bean.UserBean;

import java.util.Map;

public class LoginDialogFragment extends DialogFragment implements View.OnClickListener{
    private ProgressDialog dialog;
    /**
     * Holds QQ and WeChat, but onClick passes SHARE_MEDIA.WEIXIN directly rather than reading from
     * this array.
     */
    private SHARE_MEDIA[] list = {SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN};
    private UserBean userInfo;
    @BindView(R.id.weiXinIcon)
    ImageButton weixinIcon;

    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.login_dialog,null);
        // This must come before initView, because initView calls setOnClickListener on the bound
        // fields, which are still null until they are bound.
        ButterKnife.bind(this,view);
        initView();
        builder.setView(view);
        return builder.create();
    }

    private void initView() {
        Log.i("cyh","cyhcyhcyh-----initView");
        // The progress dialog is created here, so umAuthListener can only show or close it after
        // onCreateDialog has run.
        dialog = new ProgressDialog(getActivity());
        userInfo = new UserBean();
        weixinIcon.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    /**
     * Each callback first closes the progress dialog that onStart opened, so it does not stay on
     * screen after success, error or cancel.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            SocializeUtils.safeCloseDialog(dialog);
            String temp = "";
            // Keys are matched exactly. Other keys are only appended to temp; for example, a map
            // holding uid=7 yields "uid : 7\n".
            for (String key : map.keySet()) {
                temp = temp + key + " : " + map.get(key) + "\n";
                if ("uid".equals(key)) {
                    userInfo.setUser_id(map.get(key));
                }

                if ("name".equals(key)) {
                    userInfo.setName(map.get(key));
                }

                if ("iconurl".equals(key)) {
                    userInfo.setHeadIcon(map.get(key));
                }
            }

            Toast.makeText(getActivity(), "Authorize succeed", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(getActivity(), "Authorize fail", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(getActivity(), "Authorize cancel", Toast.LENGTH_SHORT).show();

        }
    };
    @Override
    public void onClick(View v) {
        Log.i("cyh","cyhcyhcyh" + v.getId());
        switch (v.getId()){
            case R.id.weiXinIcon:
                // The result comes back asynchronously through umAuthListener, not as a return
                // value.
                UMShareAPI WXShareAPI = UMShareAPI.get(getActivity());
                WXShareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN,umAuthListener);
                break;
            case R.id.btn_cancel:
                dismiss();
        }
    }
}
