/*
 * Binds the four views of a hot-property row holder by looking each id up in the given source view
 * and casting it to the field's type, and unbind later clears those fields again.
 */
package com.qualeno.quotes.Main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.quotes.R;

public class QuotesHotPropertyAdapter$QuotesHotPropertyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private QuotesHotPropertyAdapter.QuotesHotPropertyViewHolder target;

  @UiThread
  public QuotesHotPropertyAdapter$QuotesHotPropertyViewHolder_ViewBinding(QuotesHotPropertyAdapter.QuotesHotPropertyViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with an exception when the id is absent from source or
    // the view has another type; the quoted text names the field in that message.
    target.mTvHotPropertyIndex = Utils.findRequiredViewAsType(source, R.id.tv_hot_property_index, "field 'mTvHotPropertyIndex'", TextView.class);
    target.mTvHotPropertyName = Utils.findRequiredViewAsType(source, R.id.tv_hot_property_name, "field 'mTvHotPropertyName'", TextView.class);
    target.mTvHotPropertySymbol = Utils.findRequiredViewAsType(source, R.id.tv_hot_property_symbol, "field 'mTvHotPropertySymbol'", TextView.class);
    target.mCustomChoose = Utils.findRequiredViewAsType(source, R.id.ic_hot_property_change_symbol, "field 'mCustomChoose'", IconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotesHotPropertyAdapter.QuotesHotPropertyViewHolder target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder stop referring to views it no longer uses.
    target.mTvHotPropertyIndex = null;
    target.mTvHotPropertyName = null;
    target.mTvHotPropertySymbol = null;
    target.mCustomChoose = null;
  }
}
