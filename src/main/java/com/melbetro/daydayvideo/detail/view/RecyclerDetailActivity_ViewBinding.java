/*
 * Connects RecyclerDetailActivity to its layout. The constructor finds the recycler and the guide
 * overlay under the given root and stores them in the activity's fields. It also attaches
 * debounced click listeners on the back and share views, which call back() and share(), and loads
 * the cancel and confirm strings. unbind reverses this by nulling those fields and detaching the
 * listeners. The two view fields are kept so unbind can reach the clicked views.
 */
package com.melbetro.daydayvideo.detail.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormeria.daydayvideo.R;

public class RecyclerDetailActivity_ViewBinding implements Unbinder {
  private RecyclerDetailActivity target;

  private View view2131230721;

  private View view2131230723;

  @UiThread
  public RecyclerDetailActivity_ViewBinding(RecyclerDetailActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecyclerDetailActivity_ViewBinding(final RecyclerDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or the view has another type, and the message
    // names the field or method.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.Detail_Recycler, "field 'recycler'", RecyclerView.class);
    target.guideDetail = Utils.findRequiredViewAsType(source, R.id.guideDetail, "field 'guideDetail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.Detail_Back, "method 'back'");
    view2131230721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.Detail_Share, "method 'share'");
    view2131230723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so share() can anchor its popup to it.
        target.share(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.cancel = res.getString(R.string.cancel);
    target.confirm = res.getString(R.string.confirm);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerDetailActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.guideDetail = null;

    view2131230721.setOnClickListener(null);
    view2131230721 = null;
    view2131230723.setOnClickListener(null);
    view2131230723 = null;
  }
}
