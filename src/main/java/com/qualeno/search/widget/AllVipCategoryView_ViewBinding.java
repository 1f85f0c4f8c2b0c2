/*
 * Assigns AllVipCategoryView's query box, its parent layout and the category grid from views found
 * under the source view; unbind nulls all three fields and may run once.
 */
package com.qualeno.search.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.EditTextWithDel;
import com.qualeno.global.widget.MaxHeightRecycleView;
import com.qualeno.search.R;

/**
 * ViewBinding
 */
public class AllVipCategoryView_ViewBinding implements Unbinder {
    private AllVipCategoryView target;

    public AllVipCategoryView_ViewBinding(AllVipCategoryView target) {
        // The view is its own root, so lookups search its own children.
        this(target, target);
    }

    public AllVipCategoryView_ViewBinding(AllVipCategoryView target, View source) {
        this.target = target;

        // Each required lookup names its field, so a missing or mistyped view is reported against
        // that field.
        target.edtQuery = Utils.findRequiredViewAsType(source, R.id.edt_query, "field 'edtQuery'", EditTextWithDel.class);
        target.edtQueryParent = Utils.findRequiredViewAsType(source, R.id.edt_query_parent, "field 'edtQueryParent'", LinearLayout.class);
        target.categoryRv = Utils.findRequiredViewAsType(source, R.id.category_rv, "field 'categoryRv'", MaxHeightRecycleView.class);
    }

    @Override
    public void unbind() {
        AllVipCategoryView target = this.target;
        // The first unbind nulls target, so calling it again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtQuery = null;
        target.edtQueryParent = null;
        target.categoryRv = null;
    }
}
