/*
 * Connects SimpleDetailHolder's annotated fields and click methods to the views of a holder's item
 * view. The constructor looks up each view by id, casts it to the field's type, and gives the four
 * clickable views debounced listeners that call the holder's handlers. It also fills the two
 * string fields from resources. unbind reverses this by nulling the view fields and removing the
 * listeners, and it can succeed only once.
 */
package com.melbetro.daydayvideo.detail.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormeria.daydayvideo.R;
import com.dormeria.daydayvideo.view.XCRoundImageView;

public class SimpleDetailHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call sees null and throws.
   */
  private SimpleDetailHolder target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131230803;
  private View view2131230766;
  private View view2131230856;
  private View view2131230788;

  @UiThread
  public SimpleDetailHolder_ViewBinding(final SimpleDetailHolder target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, fails here with the quoted field description
    // instead of failing later with a null or cast error.
    target.title = Utils.findRequiredViewAsType(source, R.id.Detail_Title, "field 'title'", TextView.class);
    target.ownerName = Utils.findRequiredViewAsType(source, R.id.ownerName, "field 'ownerName'", TextView.class);
    target.numberofplay = Utils.findRequiredViewAsType(source, R.id.numberofplay, "field 'numberofplay'", TextView.class);
    target.numberofcomment = Utils.findRequiredViewAsType(source, R.id.numberofcomment, "field 'numberofcomment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commentIcon, "field 'commentIcon' and method 'setCommentIcon'");
    target.commentIcon = Utils.castView(view, R.id.commentIcon, "field 'commentIcon'", ImageView.class);
    view2131230803 = view;
    // A debounced listener ignores a further click until the first one has been handled, so a
    // double tap does not open the fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCommentIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.addComment, "field 'addComment' and method 'setAddComment'");
    target.addComment = Utils.castView(view, R.id.addComment, "field 'addComment'", TextView.class);
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddComment();
      }
    });
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.Detail_Preview_Image, "field 'previewImage'", SimpleDraweeView.class);
    target.ownerofvideo = Utils.findRequiredViewAsType(source, R.id.ownerofvideo, "field 'ownerofvideo'", XCRoundImageView.class);
    view = Utils.findRequiredView(source, R.id.giveFocusBt, "field 'giveFocusBt' and method 'setGiveFocusBt'");
    target.giveFocusBt = Utils.castView(view, R.id.giveFocusBt, "field 'giveFocusBt'", Button.class);
    view2131230856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGiveFocusBt();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelFocusBt, "field 'cancelFocusBt' and method 'setCancelFocusBt'");
    target.cancelFocusBt = Utils.castView(view, R.id.cancelFocusBt, "field 'cancelFocusBt'", Button.class);
    view2131230788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCancelFocusBt();
      }
    });

    // The strings come from the item view's context, so they follow that context's configuration,
    // such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.has = res.getString(R.string.has);
    target.hasNot = res.getString(R.string.has_not);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ownerName = null;
    target.numberofplay = null;
    target.numberofcomment = null;
    target.commentIcon = null;
    target.addComment = null;
    target.previewImage = null;
    target.ownerofvideo = null;
    target.giveFocusBt = null;
    target.cancelFocusBt = null;

    // Clearing the listeners stops the views from keeping the holder reachable after unbind.
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131230856.setOnClickListener(null);
    view2131230856 = null;
    view2131230788.setOnClickListener(null);
    view2131230788 = null;
  }
}
