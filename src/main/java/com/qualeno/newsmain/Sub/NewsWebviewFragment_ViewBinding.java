/*
 * Fills and later clears the ptrView field of a NewsWebviewFragment. The constructor finds
 * R.id.ptrView inside the given view and sets it on the target, and unbind sets that field back to
 * null. A second unbind throws IllegalStateException, because the first one drops the target
 * reference.
 */
package com.qualeno.newsmain.Sub;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.newsmain.R;

public class NewsWebviewFragment_ViewBinding implements Unbinder {
  private NewsWebviewFragment target;

  public NewsWebviewFragment_ViewBinding(NewsWebviewFragment target, View source) {
    this.target = target;

    // The lookup fails with an exception if the view has no child with that id, or if that child
    // is of another type.
    target.ptrView = Utils.findRequiredViewAsType(source, R.id.ptrView, "field 'ptrView'", PullToRefreshAdapterView.class);
  }

  @Override
  public void unbind() {
    NewsWebviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrView = null;
  }
}
