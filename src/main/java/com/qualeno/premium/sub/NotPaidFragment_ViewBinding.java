/*
 * Binds NotPaidFragment's view fields to views found under the given root and sends taps on the
 * back icon to responseToIconback. unbind clears those fields and the click listener again. Each
 * lookup throws when the view is missing or of another type, with the quoted field or method name
 * in the message. unbind works once; a second call throws.
 */
package com.qualeno.premium.sub;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.widget.UnSubscribeView;
import com.qualeno.premium.R;
import com.qualeno.premium.sub.widget.FullSubtractView;

public class NotPaidFragment_ViewBinding implements Unbinder {
  private NotPaidFragment target;

  private View iconBackView;

  @UiThread
  public NotPaidFragment_ViewBinding(final NotPaidFragment target, View source) {
    this.target = target;

    View view;
    // Presence and type are both checked here, so a layout missing one of these ids fails while
    // binding, not later when the field is used.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.fullSubtractView = Utils.findRequiredViewAsType(source, R.id.fullSubtract, "field 'fullSubtractView'", FullSubtractView.class);
    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'ptrRecyclerView'", PullToRefreshCustomRecyclerView.class);
    target.unSubscribeLayout = Utils.findRequiredViewAsType(source, R.id.unSubscribe, "field 'unSubscribeLayout'", UnSubscribeView.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'responseToIconback'");
    // Kept in a field so that unbind can remove the listener.
    iconBackView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so a double tap does not press back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToIconback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotPaidFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above and throw.
    this.target = null;

    target.titleBar = null;
    target.mAppBarLayout = null;
    target.fullSubtractView = null;
    target.ptrRecyclerView = null;
    target.unSubscribeLayout = null;

    // Removing the listener releases the view's reference to the anonymous class, which holds the
    // fragment.
    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
