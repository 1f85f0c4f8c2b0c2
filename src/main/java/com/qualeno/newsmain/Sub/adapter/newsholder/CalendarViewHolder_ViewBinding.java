/*
 * Connects CalendarViewHolder's recyclerView field to its view and releases it on unbind.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.newsmain.R;

public class CalendarViewHolder_ViewBinding implements Unbinder {
    private CalendarViewHolder target;

    public CalendarViewHolder_ViewBinding(CalendarViewHolder target, View source) {
        this.target = target;
        // Throws when the layout has no RecyclerView with this id, and names the field in the
        // message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CalendarViewHolder target = this.target;
        // Unbinding twice throws, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
    }
}
