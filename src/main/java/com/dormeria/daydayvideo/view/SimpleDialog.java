/*
 * Shows an AlertDialog with a custom scaled layout holding a title, a message and two text
 * buttons. The texts, the two click listeners and an optional centering flag are stored in final
 * fields at construction and applied to the views in onCreate, so they cannot change afterwards.
 */
package com.dormeria.daydayvideo.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.utils.ScreenUtil;

public class SimpleDialog extends AlertDialog {

    private final String title;
    private final String message;
    private final String posBtn ;
    private final String negBtn ;
    private final View.OnClickListener posListener ;
    private final View.OnClickListener negListener;
    private final boolean messageCenter ;

    /**
     * Full constructor; when messageCenter is true, the message is top-aligned and centered
     * horizontally.
     */
    public SimpleDialog(@NonNull Context context,String title,String message,String posBtn,View.OnClickListener posListener,String negBtn,View.OnClickListener negListener,boolean messageCenter) {
        super(context);
        this.title = title ;
        this.message = message ;
        this.posBtn = posBtn ;
        this.negBtn = negBtn ;
        this.negListener = negListener ;
        this.posListener = posListener;
        this.messageCenter = messageCenter ;
    }

    /**
     * Same as the full constructor with messageCenter false, which keeps the layout's own message
     * gravity.
     */
    public SimpleDialog(@NonNull Context context,String title,String message,String posBtn,View.OnClickListener posListener,String negBtn,View.OnClickListener negListener) {
        super(context);
        this.title = title ;
        this.message = message ;
        this.posBtn = posBtn ;
        this.negBtn = negBtn ;
        this.negListener = negListener ;
        this.posListener = posListener;
        this.messageCenter = false ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views exist only once onCreate runs, on first show or create(), so the stored values
        // are applied here rather than in the constructor.
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_simple,null);
        ScreenUtil.initScale(view);
        setContentView(view);

        TextView title = ButterKnife.findById(view, R.id.Dialog_Title);
        TextView message = ButterKnife.findById(view, R.id.Dialog_Message);
        TextView positive = ButterKnife.findById(view, R.id.Dialog_Positive);
        TextView negative = ButterKnife.findById(view, R.id.Dialog_Negative);
        title.setText(this.title);
        message.setText(this.message);
        if(messageCenter){
            message.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
        positive.setText(posBtn);
        negative.setText(negBtn);

        // The listeners are attached as plain view listeners, so neither button closes the dialog
        // unless its listener calls dismiss. A null listener makes taps on that button do nothing.
        positive.setOnClickListener(posListener);
        negative.setOnClickListener(negListener);

    }
}
