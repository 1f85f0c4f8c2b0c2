/*
 * Binds the query field, the cancel button and the two panel containers of QuotesSearchActivity,
 * and routes cancel clicks to its cannel method. unbind sets the fields to null and removes the
 * click listener, so the view kept in cancelView must stay set until then. Lookups are required,
 * so a missing id or a wrong type fails while binding.
 */
package com.qualeno.quotes.Main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.EditTextWithDel;
import com.qualeno.quotes.R;

public class QuotesSearchActivity_ViewBinding implements Unbinder {
  private QuotesSearchActivity target;

  /**
   * Kept only so unbind can detach the click listener from the cancel view.
   */
  private View cancelView;

  @UiThread
  public QuotesSearchActivity_ViewBinding(QuotesSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuotesSearchActivity_ViewBinding(final QuotesSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtQuery = Utils.findRequiredViewAsType(source, R.id.edt_query, "field 'mEdtQuery'", EditTextWithDel.class);
    // One lookup serves both the field and the click handler, so the failure message names both.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'cannel'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    // A debouncing listener ignores clicks that come too close together, so rapid taps do not call
    // cannel repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cannel();
      }
    });
    target.mRlDateView = Utils.findRequiredViewAsType(source, R.id.rl_date_view, "field 'mRlDateView'", RelativeLayout.class);
    target.mRlPreviewHistoryView = Utils.findRequiredViewAsType(source, R.id.rl_preview_history_view, "field 'mRlPreviewHistoryView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotesSearchActivity target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtQuery = null;
    target.mCancel = null;
    target.mRlDateView = null;
    target.mRlPreviewHistoryView = null;

    // The listener refers to the activity, so it is removed along with the fields.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
