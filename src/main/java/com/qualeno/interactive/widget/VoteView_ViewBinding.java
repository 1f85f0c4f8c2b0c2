/*
 * Looks up four child views of a VoteView by id and stores them in its fields; unbind clears those
 * fields, and each binding object can be unbound only once.
 */
package com.qualeno.interactive.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.interactive.R;

public class VoteView_ViewBinding implements Unbinder {
  private VoteView target;

  public VoteView_ViewBinding(VoteView target) {
    // The target itself is used as the root that the ids are searched under.
    this(target, target);
  }

  public VoteView_ViewBinding(VoteView target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the field in the
    // message.
    target.voteTitleTv = Utils.findRequiredViewAsType(source, R.id.voteTitleTv, "field 'voteTitleTv'", IconView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomRecycleView.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.submitTv, "field 'submitTv'", TextView.class);
    target.countDownTv = Utils.findRequiredViewAsType(source, R.id.countDownTv, "field 'countDownTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VoteView target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voteTitleTv = null;
    target.recyclerView = null;
    target.submitTv = null;
    target.countDownTv = null;
  }
}
