/*
 * Binds the four view fields of QuotesNtfCollectActivity by id with Utils.findRequiredViewAsType,
 * which throws if a view is missing or has the wrong type. unbind sets the fields back to null and
 * drops its reference to the activity.
 */
package com.qualeno.quotes.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.quotes.R;

public class QuotesNtfCollectActivity_ViewBinding implements Unbinder {
    private QuotesNtfCollectActivity target;

    public QuotesNtfCollectActivity_ViewBinding(QuotesNtfCollectActivity target) {
        // Uses the window's decor view as the root searched for each id.
        this(target, target.getWindow().getDecorView());
    }

    public QuotesNtfCollectActivity_ViewBinding(QuotesNtfCollectActivity target, View source) {
        this.target = target;

        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mPtrRecycleView = Utils.findRequiredViewAsType(source, R.id.ptr_recycle_view, "field 'mPtrRecycleView'", PullToRefreshCustomRecyclerView.class);
        target.mPb = Utils.findRequiredViewAsType(source, R.id.pb_ntf_collect, "field 'mPb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        QuotesNtfCollectActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
        target.mLlEmpty = null;
        target.mPtrRecycleView = null;
        target.mPb = null;
    }
}
