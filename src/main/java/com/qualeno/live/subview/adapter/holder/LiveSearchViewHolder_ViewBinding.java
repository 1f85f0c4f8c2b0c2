/*
 * Assigns the time, title and expand views of LiveSearchViewHolder from the source view and nulls
 * them in unbind. Each lookup throws if its id is missing or has another view type, and a second
 * unbind call throws because the target reference is cleared first.
 */
package com.qualeno.live.subview.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.live.R;
import com.qualeno.live.subview.widget.LiveExpandView;

public class LiveSearchViewHolder_ViewBinding implements Unbinder {
    private LiveSearchViewHolder target;

    public LiveSearchViewHolder_ViewBinding(LiveSearchViewHolder target, View source) {
        this.target = target;

        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.liveExpand = Utils.findRequiredViewAsType(source, R.id.liveExpand, "field 'liveExpand'", LiveExpandView.class);
    }

    @Override
    public void unbind() {
        LiveSearchViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeTv = null;
        target.titleTv = null;
        target.liveExpand = null;
    }
}
