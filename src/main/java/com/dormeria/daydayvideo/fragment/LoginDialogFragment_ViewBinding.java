/*
 * ButterKnife binding that sets LoginDialogFragment's WeChat icon and cancel button fields from
 * the given root. It fails if either id is missing or is of another type; unbind nulls both
 * fields.
 */
package com.dormeria.daydayvideo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormeria.daydayvideo.R;

public class LoginDialogFragment_ViewBinding implements Unbinder {
  private LoginDialogFragment target;

  @UiThread
  public LoginDialogFragment_ViewBinding(LoginDialogFragment target, View source) {
    this.target = target;

    // Field weixinIcon comes from id weiXinIcon; the quoted description strings appear only in
    // failure messages.
    target.weixinIcon = Utils.findRequiredViewAsType(source, R.id.weiXinIcon, "field 'weixinIcon'", ImageButton.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weixinIcon = null;
    target.btn_cancel = null;
  }
}
