/*
 * Looks up eleven views in a CalendarRecycleViewHolder's item view by id, casts each one and
 * assigns it to the holder's field of the same name; unbind clears those fields again. No click
 * listeners are set, so unbinding only drops view references.
 */
package com.qualeno.newsmain.Sub.adapter.calendarholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;

public class CalendarRecycleViewHolder_ViewBinding implements Unbinder {
    private CalendarRecycleViewHolder target;


    /**
     * Every lookup is required. A missing view, or one of another type, throws with the field's
     * name, so the layout must contain all eleven ids.
     */
    @UiThread
    public CalendarRecycleViewHolder_ViewBinding(CalendarRecycleViewHolder target, View view) {
        this.target = target;
        target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
        target.flag = Utils.findRequiredViewAsType(view, R.id.flag, "field 'flag'", WscnImageView.class);
        target.country = Utils.findRequiredViewAsType(view, R.id.country, "field 'country'", TextView.class);
        target.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", TextView.class);
        target.todayValue = Utils.findRequiredViewAsType(view, R.id.today_value, "field 'todayValue'", TextView.class);
        target.previousValue = Utils.findRequiredViewAsType(view, R.id.previous_value, "field 'previousValue'", TextView.class);
        target.predictValue = Utils.findRequiredViewAsType(view, R.id.predict_value, "field 'predictValue'", TextView.class);
        target.bottomParent = Utils.findRequiredViewAsType(view, R.id.bottom_parent, "field 'bottomParent'", LinearLayout.class);
        target.articleTitleTv = Utils.findRequiredViewAsType(view, R.id.articleTitleTv, "field 'articleTitleTv'", TextView.class);
        target.countDownTimerTv = Utils.findRequiredViewAsType(view, R.id.countDownTimerTv, "field 'countDownTimerTv'", TextView.class);
        target.countDownTv = Utils.findRequiredViewAsType(view, R.id.countDownTv, "field 'countDownTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarRecycleViewHolder target = this.target;
        // Clearing target before nulling the fields makes a second call fail with this exception
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder's view fields are null, so nothing may bind data into this holder
        // again.
        target.time = null;
        target.flag = null;
        target.country = null;
        target.content = null;
        target.todayValue = null;
        target.previousValue = null;
        target.predictValue = null;
        target.bottomParent = null;
        target.articleTitleTv = null;
        target.countDownTimerTv = null;
        target.countDownTv = null;
    }
}
