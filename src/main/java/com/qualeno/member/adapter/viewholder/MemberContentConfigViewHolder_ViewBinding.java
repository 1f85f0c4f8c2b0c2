/*
 * Points MemberContentConfigViewHolder's recyclerView field at the view with id recyclerView under
 * source, and clears that field on unbind.
 */
package com.qualeno.member.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.member.R;

public class MemberContentConfigViewHolder_ViewBinding implements Unbinder {
  private MemberContentConfigViewHolder target;

  public MemberContentConfigViewHolder_ViewBinding(MemberContentConfigViewHolder target,
      View source) {
    this.target = target;

    // Throws if the view is absent or is not a RecyclerView, so a layout mismatch fails here at
    // bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MemberContentConfigViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
