/*
 * Connects each view field of a ShoppingCartViewHolder, including the swipe menu layout and the
 * buy-count widget, to the view with the matching id in its item view. It clears all eleven fields
 * on unbind.
 */
package com.qualeno.premium.main.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.widget.OrderBuyNumView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

public class ShoppingCartViewHolder_ViewBinding implements Unbinder {
  private ShoppingCartViewHolder target;

  public ShoppingCartViewHolder_ViewBinding(ShoppingCartViewHolder target, View source) {
    this.target = target;

    // smMenuViewRight and smContentView are plain View fields, so findRequiredView only checks
    // that the id exists; the other lookups also check the view type.
    target.smMenuViewRight = Utils.findRequiredView(source, R.id.smMenuViewRight, "field 'smMenuViewRight'");
    target.smContentView = Utils.findRequiredView(source, R.id.smContentView, "field 'smContentView'");
    // Each typed lookup throws IllegalStateException naming the field when the view is absent or
    // of another class, so a mismatched layout fails when the holder is built.
    target.horizontalMenuLayout = Utils.findRequiredViewAsType(source, R.id.horizontalMenuLayout, "field 'horizontalMenuLayout'", SwipeHorizontalMenuLayout.class);
    target.itemBuyNum = Utils.findRequiredViewAsType(source, R.id.itemBuyNum, "field 'itemBuyNum'", OrderBuyNumView.class);
    target.itemSelect = Utils.findRequiredViewAsType(source, R.id.itemSelect, "field 'itemSelect'", CheckBox.class);
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.itemImg, "field 'itemImg'", WscnImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.itemTitle, "field 'itemTitle'", IconView.class);
    target.itemDes = Utils.findRequiredViewAsType(source, R.id.itemDes, "field 'itemDes'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.itemPrice, "field 'itemPrice'", IconView.class);
    target.itemTotalPrice = Utils.findRequiredViewAsType(source, R.id.itemTotalPrice, "field 'itemTotalPrice'", IconView.class);
    target.memberTag = Utils.findRequiredViewAsType(source, R.id.memberTag, "field 'memberTag'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShoppingCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so calling unbind twice throws instead of nulling an
    // already released holder again.
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.smMenuViewRight = null;
    target.smContentView = null;
    target.horizontalMenuLayout = null;
    target.itemBuyNum = null;
    target.itemSelect = null;
    target.itemImg = null;
    target.itemTitle = null;
    target.itemDes = null;
    target.itemPrice = null;
    target.itemTotalPrice = null;
    target.memberTag = null;
  }
}
