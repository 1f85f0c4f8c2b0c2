/*
 * Wires ChannelDialogFragment's views and finish click from an inflated layout, and undoes that
 * wiring on unbind. The constructor fills the two RecyclerView fields and attaches a click handler
 * that calls responseToFinish. unbind nulls those fields and the handler so the fragment's views
 * can be released.
 */
package com.qualeno.global.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.global.R;

public class ChannelDialogFragment_ViewBinding implements Unbinder {
  private ChannelDialogFragment target;

  private View finishView;

  @UiThread
  public ChannelDialogFragment_ViewBinding(final ChannelDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.selected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'selected'", RecyclerView.class);
    target.unselected = Utils.findRequiredViewAsType(source, R.id.unselected, "field 'unselected'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.finish, "method 'responseToFinish'");
    finishView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelDialogFragment target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selected = null;
    target.unselected = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
