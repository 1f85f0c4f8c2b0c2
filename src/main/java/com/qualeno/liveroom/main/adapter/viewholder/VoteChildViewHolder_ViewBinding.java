/*
 * Looks up the six views of an option row inside the row's view when the holder is built, and
 * nulls them again in unbind. After unbind every one of these holder fields is null, so any code
 * that uses them must run before it.
 */
package com.qualeno.liveroom.main.adapter.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.liveroom.R;

/**
 * ButterKnife 10 binding of VoteChildViewHolder: an option's button, progress lines and count.
 */
public class VoteChildViewHolder_ViewBinding implements Unbinder {
  private VoteChildViewHolder target;

  public VoteChildViewHolder_ViewBinding(VoteChildViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the inflated row or the view has another type,
    // so renaming an id in the layout fails here at run time.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", android.widget.TextView.class);
    target.but = Utils.findRequiredViewAsType(source, R.id.but, "field 'but'", android.widget.Button.class);
    target.layoutBut = Utils.findRequiredViewAsType(source, R.id.layout_but, "field 'layoutBut'", android.widget.RelativeLayout.class);
    // line and lineDefault are taken as plain View, so no type check is done on them.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.lineDefault = Utils.findRequiredView(source, R.id.line_default, "field 'lineDefault'");
    target.zan = Utils.findRequiredViewAsType(source, R.id.zan, "field 'zan'", android.widget.TextView.class);
  }

  @Override
  public void unbind() {
    VoteChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.but = null;
    target.layoutBut = null;
    target.line = null;
    target.lineDefault = null;
    target.zan = null;
  }
}
