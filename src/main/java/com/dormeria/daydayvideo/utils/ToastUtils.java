/*
 * Shows a centered toast built from a custom layout. It cancels the toast it showed last, so a new
 * message replaces the old one at once instead of queueing behind it.
 */
package com.dormeria.daydayvideo.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dormeria.daydayvideo.R;

public class ToastUtils {


    private static Toast mToast;

    public static void showToast(Context context, String msg){
        // Null or empty messages show nothing and leave any toast already on screen.
        if(TextUtils.isEmpty(msg)){
            return ;
        }

        if(null != mToast){
            mToast.cancel();
        }

        View view = View.inflate(context, R.layout.toast,null);
        ScreenUtil.initScale(view);

        TextView text = view.findViewById(R.id.msg);
        text.setText(msg);
        Toast toast = new Toast(context);
        // With CENTER gravity, the y offset of 700 pixels pushes the toast well below the screen's
        // middle.
        toast.setGravity(Gravity.CENTER, 0, 700);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);

        mToast = toast ;
        mToast.show();
    }

}
