/*
 * Connects the country row holder's showCountry and showCode fields to their views by resource id;
 * unbind sets both fields and the stored target to null, so a second unbind throws
 * IllegalStateException.
 */
package com.qualeno.account.sub.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.account.R;

public class CountryRegionViewHolder_ViewBinding implements Unbinder {
    private CountryRegionViewHolder target;

    public CountryRegionViewHolder_ViewBinding(CountryRegionViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the layout lacks the id or holds a view that is not a
        // TextView.
        target.showCountry = Utils.findRequiredViewAsType(source, R.id.show_country, "field 'showCountry'", TextView.class);
        target.showCode = Utils.findRequiredViewAsType(source, R.id.show_code, "field 'showCode'", TextView.class);
    }

    @Override
    public void unbind() {
        CountryRegionViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.showCountry = null;
            target.showCode = null;
        }
    }
}
