/*
 * Binds the theme holder's single title field to the titleTv view under a source root, and clears
 * it on unbind; a second unbind throws because target is nulled first.
 */
package com.qualeno.member.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.member.R;

public final class MemberContentAdapter$MemberThemeViewHolder_ViewBinding implements Unbinder {
  private MemberContentAdapter.MemberThemeViewHolder target;

  public MemberContentAdapter$MemberThemeViewHolder_ViewBinding(
      MemberContentAdapter.MemberThemeViewHolder target, View source) {
    this.target = target;

    // Throws at bind time if titleTv is missing or is not a TextView.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberContentAdapter.MemberThemeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
