/*
 * Connects `SelectCountryRegionDialog`'s four view fields to the inflated layout by id and casts
 * each one to its declared type. `unbind` releases them again. Unbinding can happen only once,
 * because the target reference is cleared on the first call.
 */
package com.qualeno.account.sub.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.account.R;
import com.qualeno.account.sub.widget.WaveSideBar;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.TitleBar;

public class SelectCountryRegionDialog_ViewBinding implements Unbinder {
  private SelectCountryRegionDialog target;

  public SelectCountryRegionDialog_ViewBinding(SelectCountryRegionDialog target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes `Utils` throw,
    // naming the field in the message.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", CustomRecycleView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", WaveSideBar.class);
  }

  @Override
  public void unbind() {
    SelectCountryRegionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a second `unbind` reaches the guard above
    // and throws.
    this.target = null;

    target.search = null;
    target.recycleView = null;
    target.titleBar = null;
    target.sideBar = null;
  }
}
