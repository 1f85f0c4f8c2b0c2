/*
 * Fills the nine view fields of CalendarRecycleViewHolder from the inflated source view, and
 * clears them again in unbind. Each lookup uses Utils.findRequiredViewAsType, which throws if the
 * id is missing or the view has a different type; the quoted field name only appears in that error
 * message. The lookups use R.id while the holder's annotations name R2.id, because R2 mirrors the
 * R ids for annotation use in library modules.
 */
package com.qualeno.live.subview.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.widget.VirtualLineView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;
import com.qualeno.news.finance.widget.CalendarContentLinearLayout;

public class CalendarRecycleViewHolder_ViewBinding implements Unbinder {
    private CalendarRecycleViewHolder target;

    public CalendarRecycleViewHolder_ViewBinding(CalendarRecycleViewHolder target, View source) {
        // Kept so that unbind can reach the holder and detect a second call.
        this.target = target;

        target.remind = Utils.findRequiredViewAsType(source, R.id.remind, "field 'remind'", IconView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", WscnImageView.class);
        target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
        target.importance1 = Utils.findRequiredViewAsType(source, R.id.importance1, "field 'importance1'", IconView.class);
        target.importance2 = Utils.findRequiredViewAsType(source, R.id.importance2, "field 'importance2'", IconView.class);
        target.importance3 = Utils.findRequiredViewAsType(source, R.id.importance3, "field 'importance3'", IconView.class);
        target.calendarLL = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'calendarLL'", CalendarContentLinearLayout.class);
        target.bottom_line = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottom_line'", VirtualLineView.class);
    }

    @Override
    public void unbind() {
        CalendarRecycleViewHolder target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the guard above catches any later call.
        this.target = null;

        target.remind = null;
        target.time = null;
        target.flag = null;
        target.country = null;
        target.importance1 = null;
        target.importance2 = null;
        target.importance3 = null;
        target.calendarLL = null;
        target.bottom_line = null;
    }
}
