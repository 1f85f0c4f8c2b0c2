/*
 * Fills the five view fields of QuotesSearchPreviewFragment from its layout: the hot and history
 * lists, the two section containers and the delete icon. Unbinding nulls them. The fragment
 * attaches all click and scroll listeners itself, so there is nothing else to undo here.
 */
package com.qualeno.quotes.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.quotes.R;

public class QuotesSearchPreviewFragment_ViewBinding implements Unbinder {
    private QuotesSearchPreviewFragment target;

    public QuotesSearchPreviewFragment_ViewBinding(QuotesSearchPreviewFragment target, View source) {
        this.target = target;

        // Each required lookup throws if its id is missing or the view is of another class;
        // ic_delete_stock is bound as a TextView.
        target.mRecyclerViewHot = Utils.findRequiredViewAsType(source, R.id.recyclerView_hot, "field 'mRecyclerViewHot'", CustomRecycleView.class);
        target.mLlSearchHot = Utils.findRequiredViewAsType(source, R.id.ll_search_hot, "field 'mLlSearchHot'", LinearLayout.class);
        target.mRecyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recyclerView_history, "field 'mRecyclerViewHistory'", CustomRecycleView.class);
        target.mLlSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'mLlSearchHistory'", LinearLayout.class);
        target.mIconViewDelete = Utils.findRequiredViewAsType(source, R.id.ic_delete_stock, "field 'mIconViewDelete'", TextView.class);
    }

    @Override
    public void unbind() {
        QuotesSearchPreviewFragment target = this.target;
        // Unbinding a second time throws, since the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewHot = null;
        target.mLlSearchHot = null;
        target.mRecyclerViewHistory = null;
        target.mLlSearchHistory = null;
        target.mIconViewDelete = null;
    }
}
