/*
 * Binds SettingsActivity to its layout. It looks up required views, stores them in the activity's
 * fields, attaches click listeners that call the activity's handlers, and copies four string
 * resources into its fields. Each clickable view is also kept in its own field so unbind can later
 * detach its listener. unbind is allowed to succeed once: afterwards the activity's view fields
 * are null, and a second call throws IllegalStateException.
 */
package com.dormeria.daydayvideo.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormeria.daydayvideo.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View view2131230784;

  private View view2131230739;

  private View view2131230741;

  private View view2131230742;

  private View view2131230740;

  private View view2131230743;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The window's decor view is the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is missing from the
    // layout, instead of leaving the field null.
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.SEtting_CacheSize, "field 'cacheSize'", TextView.class);
    // Setting_Quit is looked up once and used both as the field value and as the click target.
    view = Utils.findRequiredView(source, R.id.Setting_Quit, "field 'Setting_Quit' and method 'quit'");
    target.Setting_Quit = Utils.castView(view, R.id.Setting_Quit, "field 'Setting_Quit'", Button.class);
    view2131230743 = view;
    // Each anonymous listener captures the final target and forwards doClick to one handler
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quit();
      }
    });
    target.version_No = Utils.findRequiredViewAsType(source, R.id.version_No, "field 'version_No'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'back'");
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.Setting_ClearCache, "method 'clearCache'");
    view2131230741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.Setting_Feedback, "method 'feedback'");
    view2131230742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.Setting_AboutTianTian, "method 'aboutus'");
    view2131230739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutus();
      }
    });
    view = Utils.findRequiredView(source, R.id.Setting_CheckUpdate, "method 'checkUpdate'");
    view2131230740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only checkUpdate receives the clicked view, because it toggles that view's clickable
        // state.
        target.checkUpdate(p0);
      }
    });

    // The strings are read from the resources of the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.confirmTitle = res.getString(R.string.confirm_title);
    target.quitMessage = res.getString(R.string.quit_message);
    target.quitCancel = res.getString(R.string.quit_cancel);
    target.quitConfirm = res.getString(R.string.quit_confirm);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the rest of the work, so a repeated call hits the check above
    // instead of unbinding twice.
    this.target = null;

    target.cacheSize = null;
    target.Setting_Quit = null;
    target.version_No = null;

    // Removing the listeners drops the views' references to the captured activity, and nulling the
    // fields drops this object's references to the views.
    view2131230743.setOnClickListener(null);
    view2131230743 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
    view2131230741.setOnClickListener(null);
    view2131230741 = null;
    view2131230742.setOnClickListener(null);
    view2131230742 = null;
    view2131230739.setOnClickListener(null);
    view2131230739 = null;
    view2131230740.setOnClickListener(null);
    view2131230740 = null;
  }
}
