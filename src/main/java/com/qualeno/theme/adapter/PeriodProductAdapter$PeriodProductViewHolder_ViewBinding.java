/*
 * Connects the five views of a period product row to the holder's fields, and later releases them.
 * The constructor finds each view by id under the row's root and casts it to the field's type.
 * unbind then clears every field and the stored holder.
 */
package com.qualeno.theme.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.theme.R;

public class PeriodProductAdapter$PeriodProductViewHolder_ViewBinding implements Unbinder {
    private PeriodProductAdapter.PeriodProductViewHolder target;

    public PeriodProductAdapter$PeriodProductViewHolder_ViewBinding(PeriodProductAdapter.PeriodProductViewHolder target, View source) {
        this.target = target;
        // Each lookup is required. A missing id, or a view of another type, fails here when the
        // binding is built, and the quoted field name appears in the message.
        target.realName = Utils.findRequiredViewAsType(source, R.id.realName, "field 'realName'", TextView.class);
        target.nowPrice = Utils.findRequiredViewAsType(source, R.id.nowPrice, "field 'nowPrice'", IconView.class);
        target.lastPrice = Utils.findRequiredViewAsType(source, R.id.lastPrice, "field 'lastPrice'", TextView.class);
        target.realDesc = Utils.findRequiredViewAsType(source, R.id.realDesc, "field 'realDesc'", TextView.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    }

    @Override
    public void unbind() {
        PeriodProductAdapter.PeriodProductViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind call fails the check above.
        this.target = null;

        target.realName = null;
        target.nowPrice = null;
        target.lastPrice = null;
        target.realDesc = null;
        target.cb = null;
    }
}
