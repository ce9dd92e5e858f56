/*
 * Assigns SubCommentListFragment's four view fields by id from a source view, and unbind later
 * sets them all back to null. Calling unbind a second time throws IllegalStateException.
 */
package com.dormeria.daydayvideo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.view.MyRecyclerview;

public class SubCommentListFragment_ViewBinding implements Unbinder {
  private SubCommentListFragment target;

  @UiThread
  public SubCommentListFragment_ViewBinding(SubCommentListFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, when the id is missing from
    // source; a view of the wrong type also fails.
    target.send_to = Utils.findRequiredViewAsType(source, R.id.send_to, "field 'send_to'", Button.class);
    target.close_one = Utils.findRequiredViewAsType(source, R.id.close_one, "field 'close_one'", ImageView.class);
    target.edit_comment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'edit_comment'", EditText.class);
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.commentRecyclerView, "field 'commentRecyclerView'", MyRecyclerview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCommentListFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated call hit the check above.
    this.target = null;

    target.send_to = null;
    target.close_one = null;
    target.edit_comment = null;
    target.commentRecyclerView = null;
  }
}
