/*
 * Connects the recommend holder's three view fields and puts a click listener on the add_parent
 * area; unbind removes both. The holder's responseToAddParent method is reached only through the
 * listener set here.
 */
package com.qualeno.theme.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.theme.R;

public class IndividualRecommendViewHolder_ViewBinding implements Unbinder {
  private IndividualRecommendViewHolder target;

  /**
   * Kept so unbind can detach the listener, since the holder has no field for this view.
   */
  private View addParentView;

  @UiThread
  public IndividualRecommendViewHolder_ViewBinding(IndividualRecommendViewHolder target,
      View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", OverlayImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", IconView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.add_parent, "method 'responseToAddParent'");
    addParentView = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not toggle the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToAddParent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndividualRecommendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.add = null;
    target.titleTv = null;

    // Clearing the listener drops the anonymous listener's reference to the holder through target.
    addParentView.setOnClickListener(null);
    addParentView = null;
  }
}
