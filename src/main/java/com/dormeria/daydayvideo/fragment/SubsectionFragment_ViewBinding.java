/*
 * ButterKnife binding for SubsectionFragment: finds the recycler, the swipe refresh layout and the
 * empty-content frame under the given root, each required and cast to its type, and stores them on
 * the fragment. unbind clears them and refuses to run twice.
 */
package com.dormeria.daydayvideo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.view.MyRecyclerview;

public class SubsectionFragment_ViewBinding implements Unbinder {
  private SubsectionFragment target;

  @UiThread
  public SubsectionFragment_ViewBinding(SubsectionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent,
    // and also fails when the view is of another class.
    target.subsectionRecycler = Utils.findRequiredViewAsType(source, R.id.subsectionRecycler, "field 'subsectionRecycler'", MyRecyclerview.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.contentEmpty = Utils.findRequiredViewAsType(source, R.id.ContentEmpty, "field 'contentEmpty'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubsectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated call stops at the check above.
    this.target = null;

    target.subsectionRecycler = null;
    target.swipeRefreshLayout = null;
    target.contentEmpty = null;
  }
}
