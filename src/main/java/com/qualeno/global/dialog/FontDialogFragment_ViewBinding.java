/*
 * Wires FontDialogFragment's font picker, night-mode row and cancel click from the inflated
 * layout, and clears them on unbind. The click handler calls the fragment's cancel method, which
 * applies any font change and dismisses.
 */
package com.qualeno.global.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.global.R;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.global.widget.FontView;

public class FontDialogFragment_ViewBinding implements Unbinder {
  private FontDialogFragment target;

  private View cancelView;

  @UiThread
  public FontDialogFragment_ViewBinding(final FontDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.font is absent or is not a FontView; the quoted field name labels that error.
    target.fontView = Utils.findRequiredViewAsType(source, R.id.font, "field 'fontView'", FontView.class);
    target.night = Utils.findRequiredViewAsType(source, R.id.nightMode, "field 'night'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    // Debounced so a rapid second tap does not run cancel, and its save and broadcast, a second
    // time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FontDialogFragment target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fontView = null;
    target.night = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
