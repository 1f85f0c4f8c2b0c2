/*
 * Connects the sort activity's fields to the views in its layout and routes taps on the check-all
 * icon and the delete bar to checkAllClick and deleteClick. The constructor fills every field, and
 * unbind nulls them and detaches both click listeners, after which the binding cannot be used
 * again.
 */
package com.qualeno.quotes.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.quotes.R;

public class QuotesStockSortActivity_ViewBinding implements Unbinder {
    private QuotesStockSortActivity target;

    /**
     * Kept only so unbind can detach the listeners installed in the constructor.
     */
    private View checkAllView;
    private View deleteStockView;

    public QuotesStockSortActivity_ViewBinding(QuotesStockSortActivity target) {
        // Without an explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public QuotesStockSortActivity_ViewBinding(final QuotesStockSortActivity target, View source) {
        this.target = target;

        // The required-view helpers throw if the id is missing or the view has a different type,
        // so a layout change fails here at bind time.
        target.mPtrRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mPtrRecycleView'", PullToRefreshCustomRecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
        View view;
        // One lookup serves both the field and the click method, hence the combined description in
        // the error text.
        view = Utils.findRequiredView(source, R.id.cb_check_all, "field 'mCbCheckAll' and method 'checkAllClick'");
        target.mCbCheckAll = Utils.castView(view, R.id.cb_check_all, "field 'mCbCheckAll'", IconView.class);
        checkAllView = view;
        // The debouncing listener drops a rapid second tap, so one burst of taps triggers a single
        // checkAllClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkAllClick();
            }
        });
        target.mIcDeleteStock = Utils.findRequiredViewAsType(source, R.id.ic_delete_stock, "field 'mIcDeleteStock'", IconView.class);
        target.mTvDeleteStock = Utils.findRequiredViewAsType(source, R.id.tv_delete_stock, "field 'mTvDeleteStock'", TextView.class);
        target.mTvDeleteStockNum = Utils.findRequiredViewAsType(source, R.id.tv_delete_stock_num, "field 'mTvDeleteStockNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_delete_stock, "field 'mRlDeleteStock' and method 'deleteClick'");
        target.mRlDeleteStock = Utils.castView(view, R.id.rl_delete_stock, "field 'mRlDeleteStock'", RelativeLayout.class);
        deleteStockView = view;
        // The same debouncing guards deleteClick against opening the confirm dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteClick();
            }
        });
        target.mTvCheckTitle = Utils.findRequiredViewAsType(source, R.id.tv_check_title, "field 'mTvCheckTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        QuotesStockSortActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrRecycleView = null;
        target.titleBar = null;
        target.mCbCheckAll = null;
        target.mIcDeleteStock = null;
        target.mTvDeleteStock = null;
        target.mTvDeleteStockNum = null;
        target.mRlDeleteStock = null;
        target.mTvCheckTitle = null;

        // Listeners are removed so the released views no longer call back into the activity.
        checkAllView.setOnClickListener(null);
        checkAllView = null;
        deleteStockView.setOnClickListener(null);
        deleteStockView = null;
    }
}
