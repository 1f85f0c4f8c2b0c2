/*
 * Looks up each view of AddressItemHolder by id in a source view, assigns it to the holder's
 * matching field, and clears those fields again on unbind. It must list every @BindView field of
 * the holder. A lookup fails with an error naming the field when an id is missing from the layout.
 */
package com.qualeno.order.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.order.R;

public class AddressItemHolder_ViewBinding implements Unbinder {
  private AddressItemHolder target;

  public AddressItemHolder_ViewBinding(AddressItemHolder target, View source) {
    this.target = target;

    // Plain View fields use findRequiredView; TextView and IconView fields use the AsType variant,
    // which also casts to the given class.
    target.itemContent = Utils.findRequiredView(source, R.id.itemContent, "field 'itemContent'");
    target.contentLl = Utils.findRequiredView(source, R.id.contentLl, "field 'contentLl'");
    target.deleteLayout = Utils.findRequiredView(source, R.id.deleteLayout, "field 'deleteLayout'");
    target.itemSelect = Utils.findRequiredView(source, R.id.itemSelect, "field 'itemSelect'");
    target.numAddrEd = Utils.findRequiredViewAsType(source, R.id.numAddrEd, "field 'numAddrEd'", TextView.class);
    target.addrAddrEd = Utils.findRequiredViewAsType(source, R.id.addrAddrEd, "field 'addrAddrEd'", TextView.class);
    target.nameAddrEd = Utils.findRequiredViewAsType(source, R.id.nameAddrEd, "field 'nameAddrEd'", TextView.class);
    target.iconEdit = Utils.findRequiredViewAsType(source, R.id.iconEdit, "field 'iconEdit'", IconView.class);
    target.tagCard = Utils.findRequiredView(source, R.id.tagCard, "field 'tagCard'");
  }

  @Override
  public void unbind() {
    AddressItemHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.itemContent = null;
    target.contentLl = null;
    target.deleteLayout = null;
    target.itemSelect = null;
    target.numAddrEd = null;
    target.addrAddrEd = null;
    target.nameAddrEd = null;
    target.iconEdit = null;
    target.tagCard = null;
  }
}
