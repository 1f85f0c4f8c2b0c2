/*
 * Looks up fifteen views in a CalendarRecyclerSubViewHolder's row by id, casts each one to its
 * type and assigns it to the holder's field; unbind clears them all. Unlike the binding for
 * CalendarRecycleViewHolder, it also binds the four layouts that bindCountDown switches and the
 * today label that setTodayColor colours, and it has no countDownTv.
 */
package com.qualeno.newsmain.Sub.adapter.calendarholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;

public class CalendarRecyclerSubViewHolder_ViewBinding implements Unbinder {
    private CalendarRecyclerSubViewHolder target;


    /**
     * All lookups are required. A missing id, or a view of another type, throws with the field's
     * name. The row layout must therefore provide every one of these views, including the four
     * layouts that bindCountDown shows and hides.
     */
    @UiThread
    public CalendarRecyclerSubViewHolder_ViewBinding(CalendarRecyclerSubViewHolder target, View source) {
        this.target = target;

        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", WscnImageView.class);
        target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.todayValue = Utils.findRequiredViewAsType(source, R.id.today_value, "field 'todayValue'", TextView.class);
        target.predictValue = Utils.findRequiredViewAsType(source, R.id.predict_value, "field 'predictValue'", TextView.class);
        target.previousValue = Utils.findRequiredViewAsType(source, R.id.previous_value, "field 'previousValue'", TextView.class);
        target.bottomParent = Utils.findRequiredViewAsType(source, R.id.bottom_parent, "field 'bottomParent'", LinearLayout.class);
        target.articleTitleTv = Utils.findRequiredViewAsType(source, R.id.articleTitleTv, "field 'articleTitleTv'", TextView.class);
        target.countDownTimerTv = Utils.findRequiredViewAsType(source, R.id.countDownTimerTv, "field 'countDownTimerTv'", TextView.class);
        target.countDownLayout = Utils.findRequiredViewAsType(source, R.id.countDownLayout, "field 'countDownLayout'", RelativeLayout.class);
        target.todayLayout = Utils.findRequiredViewAsType(source, R.id.todayLayout, "field 'todayLayout'", RelativeLayout.class);
        target.predictLayout = Utils.findRequiredViewAsType(source, R.id.predictLayout, "field 'predictLayout'", RelativeLayout.class);
        target.previousLayout = Utils.findRequiredViewAsType(source, R.id.previousLayout, "field 'previousLayout'", RelativeLayout.class);
        target.todayTv = Utils.findRequiredViewAsType(source, R.id.todayTv, "field 'todayTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarRecyclerSubViewHolder target = this.target;
        // A second unbind throws, because target is cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder's view fields are null, so bindData would fail if called on this
        // holder again.
        target.time = null;
        target.flag = null;
        target.country = null;
        target.content = null;
        target.todayValue = null;
        target.predictValue = null;
        target.previousValue = null;
        target.bottomParent = null;
        target.articleTitleTv = null;
        target.countDownTimerTv = null;
        target.countDownLayout = null;
        target.todayLayout = null;
        target.predictLayout = null;
        target.previousLayout = null;
        target.todayTv = null;
    }
}
