/*
 * Connects MainActivity's four annotated view fields to views found under a root view, and wires
 * taps on userCenter and userIcon to toUserCenter and toUserIcon. It keeps the target and the two
 * clickable views so that unbind can null the fields and detach the listeners, and it must run
 * before MainActivity touches any bound field.
 */
package com.dormeria.daydayvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.view.XCRoundImageView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View userCenterView;
  private View userIconView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails here rather than later with a null field.
    target.mainPager = Utils.findRequiredViewAsType(source, R.id.mainPager, "field 'mainPager'", ViewPager.class);
    target.noNetwork = Utils.findRequiredViewAsType(source, R.id.noNetwork, "field 'noNetwork'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.userCenter, "field 'userCenter' and method 'toUserCenter'");
    target.userCenter = Utils.castView(view, R.id.userCenter, "field 'userCenter'", TextView.class);
    userCenterView = view;
    // The debouncing listener ignores a rapid repeat tap, so one quick double tap does not start
    // LoginActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to the handler's parameter type, naming both methods if
        // the cast fails.
        target.toUserCenter((TextView) Utils.castParam(p0, "doClick", 0, "toUserCenter", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.userIcon, "field 'userIcon' and method 'toUserIcon'");
    target.userIcon = Utils.castView(view, R.id.userIcon, "field 'userIcon'", XCRoundImageView.class);
    userIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserIcon((XCRoundImageView) Utils.castParam(p0, "doClick", 0, "toUserIcon", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainPager = null;
    target.noNetwork = null;
    target.userCenter = null;
    target.userIcon = null;

    // Removing the listeners drops the anonymous classes that refer to target, so the views no
    // longer keep the activity reachable.
    userCenterView.setOnClickListener(null);
    userCenterView = null;
    userIconView.setOnClickListener(null);
    userIconView = null;
  }
}
