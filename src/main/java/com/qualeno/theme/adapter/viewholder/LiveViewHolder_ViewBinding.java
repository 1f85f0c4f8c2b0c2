/*
 * ButterKnife binding that routes clicks on the share_layout view of a LiveViewHolder to its
 * responseToShare$Theme_release method. It keeps the view so unbind can remove the listener.
 */
package com.qualeno.theme.adapter.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.theme.R;

public class LiveViewHolder_ViewBinding implements Unbinder {
  private LiveViewHolder target;

  private View shareLayoutView;

  public LiveViewHolder_ViewBinding(final LiveViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'responseToShare$Theme_release'");
    shareLayoutView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so a double tap
    // triggers one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToShare$Theme_release();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. Clearing the listener afterwards stops the view from holding a
    // reference to the unbound holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
  }
}
