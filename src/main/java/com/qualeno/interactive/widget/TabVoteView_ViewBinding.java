/*
 * Finds TabVoteView's four views under the source view and stores them in its fields, and sets
 * them back to null on unbind. Missing ids or different view types throw, with a message naming
 * the field.
 */
package com.qualeno.interactive.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.interactive.R;

public class TabVoteView_ViewBinding implements Unbinder {
  private TabVoteView target;

  public TabVoteView_ViewBinding(TabVoteView target) {
    // TabVoteView inflates its layout into itself, so it is both target and source.
    this(target, target);
  }

  public TabVoteView_ViewBinding(TabVoteView target, View source) {
    this.target = target;

    target.voteTv = Utils.findRequiredViewAsType(source, R.id.voteTv, "field 'voteTv'", TextView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hintTv, "field 'hintTv'", TextView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progressTv, "field 'progressTv'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TabVoteView target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voteTv = null;
    target.hintTv = null;
    target.progressTv = null;
    target.progress = null;
  }
}
