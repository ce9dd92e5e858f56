/*
 * Binds the UserCenterActivity layout's views to the activity's fields, wires two click handlers,
 * and undoes both on unbind. The constructor looks up each required view by id in the source view,
 * casts it and stores it on the target. For the back and settings image views it also attaches a
 * debounced listener that forwards the click to toHomeScreen or toSettingsScreen. Those two views
 * are kept in fields so unbind can detach their listeners. unbind may run only once per binding.
 */
package com.dormeria.daydayvideo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.view.XCRoundImageView;

public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  /**
   * Holds the view found for R.id.back_Button so unbind can remove its click listener later.
   */
  private View view2131230778;

  private View view2131231059;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_Button, "field 'back_Button' and method 'toHomeScreen'");
    target.back_Button = Utils.castView(view, R.id.back_Button, "field 'back_Button'", ImageView.class);
    view2131230778 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks. castParam hands the clicked view on
    // as the parameter type toHomeScreen declares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHomeScreen(Utils.castParam(p0, "doClick", 0, "toHomeScreen", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.userSettings, "field 'userSettings' and method 'toSettingsScreen'");
    target.userSettings = Utils.castView(view, R.id.userSettings, "field 'userSettings'", ImageView.class);
    view2131231059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSettingsScreen(Utils.castParam(p0, "doClick", 0, "toSettingsScreen", 0));
      }
    });
    // These four views get no listeners, so no view reference is kept for them.
    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.persion_photo = Utils.findRequiredViewAsType(source, R.id.person_photo, "field 'persion_photo'", XCRoundImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again on fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_Button = null;
    target.userSettings = null;
    target.persion_photo = null;
    target.title = null;
    target.tabs = null;
    target.viewpager = null;

    // Detaches the listeners so the views no longer call back into the activity once the
    // references are dropped.
    view2131230778.setOnClickListener(null);
    view2131230778 = null;
    view2131231059.setOnClickListener(null);
    view2131231059 = null;
  }
}
