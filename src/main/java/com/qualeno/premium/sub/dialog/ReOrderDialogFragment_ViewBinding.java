/*
 * Looks up the description and renew views in the inflated layout and assigns them to the
 * fragment's fields. It also routes renew and cancel clicks through debouncing listeners to
 * responseToOder and cancel. unbind clears those fields and listeners and may run only once; a
 * second call throws IllegalStateException.
 */
package com.qualeno.premium.sub.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.premium.R;

public class ReOrderDialogFragment_ViewBinding implements Unbinder {
  private ReOrderDialogFragment target;

  private View reOrderView;

  private View cancelView;

  public ReOrderDialogFragment_ViewBinding(final ReOrderDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so the layout must contain desc, reOrder and
    // cancel.
    target.showDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'showDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reOrder, "field 'reOrder' and method 'responseToOder'");
    target.reOrder = Utils.castView(view, R.id.reOrder, "field 'reOrder'", TextView.class);
    reOrderView = view;
    // A debouncing listener drops a rapid second click, so a quick double tap calls responseToOder
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToOder();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    ReOrderDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showDesc = null;
    target.reOrder = null;

    // Listeners are removed so the views no longer hold references to the fragment.
    reOrderView.setOnClickListener(null);
    reOrderView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
