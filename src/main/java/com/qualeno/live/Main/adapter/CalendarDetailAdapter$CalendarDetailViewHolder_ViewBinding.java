/*
 * Binds and releases the three views of a CalendarDetailAdapter.CalendarDetailViewHolder. The
 * constructor looks each view up by id in the source view and assigns it to the holder's matching
 * field, and unbind clears those fields again. ButterKnife.bind, called in the holder's
 * constructor, finds this class by its name.
 */
package com.qualeno.live.Main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.live.R;

public class CalendarDetailAdapter$CalendarDetailViewHolder_ViewBinding implements Unbinder {
    private CalendarDetailAdapter.CalendarDetailViewHolder target;

    /**
     * findRequiredViewAsType throws if an id is missing from the source layout or names a view of
     * another type, so a layout without any of the three ids fails when the holder is built.
     */
    public CalendarDetailAdapter$CalendarDetailViewHolder_ViewBinding(CalendarDetailAdapter.CalendarDetailViewHolder target, View source) {
        this.target = target;

        target.iconView = Utils.findRequiredViewAsType(source, R.id.iconView, "field 'iconView'", IconView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CalendarDetailAdapter.CalendarDetailViewHolder target = this.target;
        // A second unbind call finds target already null and throws. Clearing target before the
        // fields means this binding no longer references the holder afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconView = null;
        target.titleTv = null;
        target.contentTv = null;
    }
}
