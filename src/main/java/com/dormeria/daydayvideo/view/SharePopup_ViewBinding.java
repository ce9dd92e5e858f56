/*
 * Binds SharePopup to its inflated layout. The constructor finds each of the seven buttons by id
 * and gives it a debouncing click listener that calls the matching SharePopup method. It then
 * loads the nine string resources into the popup's string fields. findRequiredView throws if an id
 * is absent from the layout. unbind() removes every listener and clears all references, and it may
 * be called only once.
 */
package com.dormeria.daydayvideo.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormeria.daydayvideo.R;

public class SharePopup_ViewBinding implements Unbinder {
  /**
   * The popup that receives clicks; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private SharePopup target;

  /**
   * Each button reference is kept only so unbind can remove its listener later.
   */
  private View view2131230724;

  private View view2131230725;

  private View view2131230729;

  private View view2131230730;

  private View view2131230726;

  private View view2131230727;

  private View view2131230728;

  @UiThread
  public SharePopup_ViewBinding(SharePopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Detail_Share_Cancel, "method 'cancel'");
    view2131230724 = view;
    // The debouncing listener stops a burst of rapid taps from calling the method more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.Detail_Share_CopyLink, "method 'copyLink'");
    view2131230725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyLink(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Detail_Share_WechatFriend, "method 'share2WechatFriend'");
    view2131230729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share2WechatFriend(p0);
      }
    });
    // The Moments button calls the same method as the friend button; share2WechatFriend tells them
    // apart by p0's id.
    view = Utils.findRequiredView(source, R.id.Detail_Share_WechatTimeline, "method 'share2WechatFriend'");
    view2131230730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share2WechatFriend(p0);
      }
    });
    // The QQ, Qzone and Weibo methods take no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.Detail_Share_QQFriend, "method 'share2QQFriend'");
    view2131230726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share2QQFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.Detail_Share_QQZone, "method 'share2QQZone'");
    view2131230727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share2QQZone();
      }
    });
    view = Utils.findRequiredView(source, R.id.Detail_Share_Sina, "method 'share2SinaMicroblog'");
    view2131230728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share2SinaMicroblog();
      }
    });
    // Strings are read through the source view's context, so they follow that context's locale and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.shareTitle = res.getString(R.string.share_title);
    target.shareContent = res.getString(R.string.share_content);
    target.shareCancel = res.getString(R.string.share_cancel);
    target.shareSuccess = res.getString(R.string.share_success);
    target.shareFail = res.getString(R.string.share_fail);
    target.installWechat = res.getString(R.string.install_wechat);
    target.installSina = res.getString(R.string.install_sina);
    target.installQQ = res.getString(R.string.install_qq);
    target.installQQzone = res.getString(R.string.install_qqzone);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws IllegalStateException because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its reference is cleared; the views are not changed
    // otherwise.
    view2131230724.setOnClickListener(null);
    view2131230724 = null;
    view2131230725.setOnClickListener(null);
    view2131230725 = null;
    view2131230729.setOnClickListener(null);
    view2131230729 = null;
    view2131230730.setOnClickListener(null);
    view2131230730 = null;
    view2131230726.setOnClickListener(null);
    view2131230726 = null;
    view2131230727.setOnClickListener(null);
    view2131230727 = null;
    view2131230728.setOnClickListener(null);
    view2131230728 = null;
  }
}
