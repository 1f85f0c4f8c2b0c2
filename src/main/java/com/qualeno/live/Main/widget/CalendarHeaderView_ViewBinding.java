/*
 * Connects CalendarHeaderView's view fields to its inflated layout for ButterKnife. The
 * constructor looks up each annotated id in the source view and assigns the result to the matching
 * field, and unbind clears them again. This object is what ButterKnife.bind(this, rootView)
 * creates in the header's constructor, so the header's fields are usable only after that call.
 * unbind works once; a second call throws.
 */
package com.qualeno.live.Main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.widget.VirtualLineView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.live.R;
import com.zaltenia.marketlibrary.ui.calendar.CalendarChartView;

public class CalendarHeaderView_ViewBinding implements Unbinder {
    private CalendarHeaderView target;

    /**
     * Each lookup fails if the id is missing from source or the view is not of the given class;
     * the quoted field name is only the description used in that failure's message. These direct
     * assignments compile only while the fields in CalendarHeaderView stay non-private.
     */
    @UiThread
    public CalendarHeaderView_ViewBinding(CalendarHeaderView target, View source) {
        this.target = target;

        target.remind = Utils.findRequiredViewAsType(source, R.id.remind, "field 'remind'", IconView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", WscnImageView.class);
        target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
        target.importance1 = Utils.findRequiredViewAsType(source, R.id.importance1, "field 'importance1'", IconView.class);
        target.importance2 = Utils.findRequiredViewAsType(source, R.id.importance2, "field 'importance2'", IconView.class);
        target.importance3 = Utils.findRequiredViewAsType(source, R.id.importance3, "field 'importance3'", IconView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.leftValue = Utils.findRequiredViewAsType(source, R.id.left_value, "field 'leftValue'", TextView.class);
        target.centerValue = Utils.findRequiredViewAsType(source, R.id.center_value, "field 'centerValue'", TextView.class);
        target.rightValue = Utils.findRequiredViewAsType(source, R.id.right_value, "field 'rightValue'", TextView.class);
        target.bottomParent = Utils.findRequiredViewAsType(source, R.id.bottom_parent, "field 'bottomParent'", LinearLayout.class);
        target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottomLine'", VirtualLineView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.chartView = Utils.findRequiredViewAsType(source, R.id.calendarChartView, "field 'chartView'", CalendarChartView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarHeaderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.remind = null;
        target.time = null;
        target.flag = null;
        target.country = null;
        target.importance1 = null;
        target.importance2 = null;
        target.importance3 = null;
        target.content = null;
        target.leftValue = null;
        target.centerValue = null;
        target.rightValue = null;
        target.bottomParent = null;
        target.bottomLine = null;
        target.contentTv = null;
        target.chartView = null;
    }
}
