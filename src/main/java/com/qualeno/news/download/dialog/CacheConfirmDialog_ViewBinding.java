/*
 * Connects CacheConfirmDialog to its inflated layout: the constructor looks up the text view and
 * the two buttons and routes their clicks to the dialog's handlers, and unbind undoes every link.
 * Each lookup throws if the id is absent from the layout, with the quoted field or method name in
 * the message.
 */
package com.qualeno.news.download.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.news.download.R;

public class CacheConfirmDialog_ViewBinding implements Unbinder {
  private CacheConfirmDialog target;

  private View cancelView;

  private View cacheAllView;

  public CacheConfirmDialog_ViewBinding(CacheConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'responseToCancel'");
    cancelView = view;
    // The debouncing listener ignores clicks arriving in quick succession, so a double tap reaches
    // responseToCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_all, "method 'responseToCacheAll'");
    cacheAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToCacheAll();
      }
    });
  }

  @Override
  public void unbind() {
    CacheConfirmDialog target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    // Clearing the listeners drops their references to the dialog, so the views no longer keep it
    // reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    cacheAllView.setOnClickListener(null);
    cacheAllView = null;
  }
}
