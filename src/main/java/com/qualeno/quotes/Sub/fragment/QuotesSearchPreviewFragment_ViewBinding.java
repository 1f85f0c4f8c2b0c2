/*
 * Attaches QuotesSearchPreviewFragment's five views by id from the given root: the hot grid and
 * its section, the history list and its section, and the delete label. Each lookup checks that the
 * view is present and has the right class, and names the field on failure. unbind sets the fields
 * to null and is allowed only once.
 */
package com.qualeno.quotes.Sub.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.quotes.R;

public class QuotesSearchPreviewFragment_ViewBinding implements Unbinder {
    private QuotesSearchPreviewFragment target;

    @UiThread
    public QuotesSearchPreviewFragment_ViewBinding(QuotesSearchPreviewFragment target, View source) {
        this.target = target;

        // Both lists are looked up as CustomRecycleView because the fragment calls setIsEndless
        // and onRefreshComplete on them.
        target.mRecyclerViewHot = Utils.findRequiredViewAsType(source, R.id.recyclerView_hot, "field 'mRecyclerViewHot'", CustomRecycleView.class);
        target.mLlSearchHot = Utils.findRequiredViewAsType(source, R.id.ll_search_hot, "field 'mLlSearchHot'", LinearLayout.class);
        target.mRecyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recyclerView_history, "field 'mRecyclerViewHistory'", CustomRecycleView.class);
        target.mLlSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'mLlSearchHistory'", LinearLayout.class);
        // The delete control is bound as a TextView, so the layout view with this id must be a
        // TextView or a subclass of it.
        target.mIconViewDelete = Utils.findRequiredViewAsType(source, R.id.ic_delete_stock, "field 'mIconViewDelete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuotesSearchPreviewFragment target = this.target;
        // Clearing target before the fields makes a repeat unbind throw rather than act twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewHot = null;
        target.mLlSearchHot = null;
        target.mRecyclerViewHistory = null;
        target.mLlSearchHistory = null;
        target.mIconViewDelete = null;
    }
}
