/*
 * Looks up each view of a LiveVipLockedHolder by id inside a source view and stores it in the
 * matching holder field. unbind() later nulls those fields and drops the holder so it can be
 * released. The constructor must run once before the holder's views are used, and unbind() may run
 * only once.
 */
package com.qualeno.live.subview.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.ClickCustomTextView;
import com.qualeno.live.R;

public class LiveVipLockedHolder_ViewBinding implements Unbinder {
  private LiveVipLockedHolder target;

  @UiThread
  public LiveVipLockedHolder_ViewBinding(LiveVipLockedHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.showTime = Utils.findRequiredViewAsType(source, R.id.showTime, "field 'showTime'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", IconView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", IconView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", IconView.class);
    // The field named divider is bound from the id named line.
    target.divider = Utils.findRequiredView(source, R.id.line, "field 'divider'");
    target.dot = Utils.findRequiredView(source, R.id.dot, "field 'dot'");
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.vipLock = Utils.findRequiredViewAsType(source, R.id.vipLock, "field 'vipLock'", IconView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.lockView = Utils.findRequiredView(source, R.id.lockView, "field 'lockView'");
    target.live_reading = Utils.findRequiredViewAsType(source, R.id.live_reading, "field 'live_reading'", ClickCustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveVipLockedHolder target = this.target;
    // A second unbind() call lands here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before nulling the fields so the check above catches any later repeat.
    this.target = null;

    target.showTime = null;
    target.star = null;
    target.share = null;
    target.comment = null;
    target.divider = null;
    target.dot = null;
    target.topLine = null;
    target.bottomLine = null;
    target.vipLock = null;
    target.textView = null;
    target.lockView = null;
    target.live_reading = null;
  }
}
