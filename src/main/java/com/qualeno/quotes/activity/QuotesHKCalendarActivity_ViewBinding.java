/*
 * Connects QuotesHKCalendarActivity's titleBar and recycleView fields to views found by id, and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view.
 */
package com.qualeno.quotes.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.quotes.R;

public class QuotesHKCalendarActivity_ViewBinding implements Unbinder {

    private QuotesHKCalendarActivity target;

    public QuotesHKCalendarActivity_ViewBinding(QuotesHKCalendarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuotesHKCalendarActivity_ViewBinding(QuotesHKCalendarActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is absent or the view has another type, naming
        // the field in its message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", PullToRefreshCustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        QuotesHKCalendarActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleBar = null;
        target.recycleView = null;
    }
}
