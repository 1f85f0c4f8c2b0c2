/*
 * Binds QuotesHotPropertyGuideFragment's title, select-all label and grid list by id from the
 * given root, checking each view's class. unbind sets those fields to null and is allowed only
 * once.
 */
package com.qualeno.quotes.Sub.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.quotes.R;

public class QuotesHotPropertyGuideFragment_ViewBinding implements Unbinder {
    private QuotesHotPropertyGuideFragment target;

    @UiThread
    public QuotesHotPropertyGuideFragment_ViewBinding(QuotesHotPropertyGuideFragment target, View source) {
        this.target = target;

        target.mTvHotPropertyTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_property_title, "field 'mTvHotPropertyTitle'", TextView.class);
        target.mTvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
        // The grid must be a CustomRecycleView, since the fragment calls its setIsEndless method.
        target.mRecycleViewHotGuide = Utils.findRequiredViewAsType(source, R.id.recycleView_hot_guide, "field 'mRecycleViewHotGuide'", CustomRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuotesHotPropertyGuideFragment target = this.target;
        // Throws on a repeat call, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvHotPropertyTitle = null;
        target.mTvSelectAll = null;
        target.mRecycleViewHotGuide = null;
    }
}
