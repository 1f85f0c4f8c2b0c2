/*
 * The constructor fills the holder's view fields from the row view at once, and unbind undoes
 * that; the holder is kept here between the two. Calls go in that order, and a second unbind is
 * refused.
 */
package com.qualeno.setting.blacklist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.setting.R;

/**
 * Binds a blacklist row's avatar, name, remove button and row view, and the row's click.
 */
public final class BlackListAdapter$BlackViewHolder_ViewBinding implements Unbinder {
  private BlackListAdapter.BlackViewHolder target;

  private View rootView;

  public BlackListAdapter$BlackViewHolder_ViewBinding(final BlackListAdapter.BlackViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of another type; the
    // quoted text names the field in that message.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvBlack = Utils.findRequiredViewAsType(source, R.id.tv_black, "field 'tvBlack'", TextView.class);
    rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView' and method 'onClick'");
    target.rootView = Utils.castView(rootView, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too closely, so
    // rapid repeated taps on the row call onClick once.
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    BlackListAdapter.BlackViewHolder target = this.target;
    // Nulling target here is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvUsername = null;
    target.tvBlack = null;
    target.rootView = null;

    // The listener is removed so the row view no longer holds the holder through the anonymous
    // class.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
