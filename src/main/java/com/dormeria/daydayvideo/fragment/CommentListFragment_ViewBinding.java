/*
 * Fills CommentListFragment's seven view fields from a source view by id and clears them again.
 * The constructor looks each id up and casts it to the field's type, failing with an error that
 * names the field when a view is missing or of another type. unbind nulls every field and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package com.dormeria.daydayvideo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.view.MyRecyclerview;

public class CommentListFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private CommentListFragment target;

  @UiThread
  public CommentListFragment_ViewBinding(CommentListFragment target, View source) {
    this.target = target;

    target.send_to = Utils.findRequiredViewAsType(source, R.id.send_to, "field 'send_to'", Button.class);
    target.close_one = Utils.findRequiredViewAsType(source, R.id.close_one, "field 'close_one'", ImageView.class);
    target.edit_comment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'edit_comment'", EditText.class);
    target.keyBoardListener = Utils.findRequiredViewAsType(source, R.id.keyBoardListener, "field 'keyBoardListener'", FrameLayout.class);
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.commentRecyclerView, "field 'commentRecyclerView'", MyRecyclerview.class);
    target.comment_amount = Utils.findRequiredViewAsType(source, R.id.comment_amount, "field 'comment_amount'", TextView.class);
    target.no_content_rl = Utils.findRequiredViewAsType(source, R.id.no_content_rl, "field 'no_content_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.send_to = null;
    target.close_one = null;
    target.edit_comment = null;
    target.keyBoardListener = null;
    target.commentRecyclerView = null;
    target.comment_amount = null;
    target.no_content_rl = null;
  }
}
