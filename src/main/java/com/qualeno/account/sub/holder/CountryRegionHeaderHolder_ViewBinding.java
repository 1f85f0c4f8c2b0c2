/*
 * Connects the header holder's tv field to its view in the item layout and clears it again; unbind
 * nulls both the holder's field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.qualeno.account.sub.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.account.R;

public class CountryRegionHeaderHolder_ViewBinding implements Unbinder {
    private CountryRegionHeaderHolder target;

    public CountryRegionHeaderHolder_ViewBinding(CountryRegionHeaderHolder target, View source) {
        this.target = target;
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    }

    @Override
    public void unbind() {
        CountryRegionHeaderHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tv = null;
        }
    }
}
