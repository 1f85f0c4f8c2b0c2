/*
 * Binds DownloadConfirmDialog's three text views to the layout and wires the two buttons to its
 * click handlers. unbind clears the fields and listeners and may run only once. Each button view
 * is both a field and a click source, so it is looked up once and then cast.
 */
package com.qualeno.news.download.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.news.download.R;

public class DownloadConfirmDialog_ViewBinding implements Unbinder {
  private DownloadConfirmDialog target;

  private View cancelView;

  private View cacheAllView;

  public DownloadConfirmDialog_ViewBinding(DownloadConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The lookup message names both the field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'pauseAll' and method 'responseToCancel'");
    // castView throws if the found view is not a TextView.
    target.pauseAll = Utils.castView(view, R.id.cancel, "field 'pauseAll'", TextView.class);
    cancelView = view;
    // Debounced: rapid repeat taps reach responseToCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.responseToCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_all, "field 'download' and method 'responseToCacheAll'");
    target.download = Utils.castView(view, R.id.cache_all, "field 'download'", TextView.class);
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
    DownloadConfirmDialog target = this.target;
    // Running unbind a second time throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields lets the view tree be released while the dialog object lives on
    // as the static instance.
    target.tvContent = null;
    target.pauseAll = null;
    target.download = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    cacheAllView.setOnClickListener(null);
    cacheAllView = null;
  }
}
