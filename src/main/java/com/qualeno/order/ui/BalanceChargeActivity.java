/*
 * Shows a fixed list of top-up amounts. The base list activity's refresh and endless loading are
 * switched off, and the adapter gets a header layout, a footer layout and six preset amount
 * strings, all set once during data setup.
 */
package com.qualeno.order.ui;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qualeno.baseui.activity.BaseListActivity;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.helper.utils.view.DensityUtils;
import com.qualeno.order.OrderResource;
import com.qualeno.order.adapter.BalanceChargeAdapter;

import java.util.ArrayList;
import java.util.List;

public class BalanceChargeActivity extends BaseListActivity {
    @Override
    public int doGetContentViewId() {
        return OrderResource.Layout.order_activity_balance_charge;
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BalanceChargeAdapter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);
        // The amounts are a fixed set supplied in doInitData, so pull-to-refresh and load-more
        // paging are disabled, and loadData and onLoadMore do nothing.
        refreshLayout.setCanRefresh(false);
        recyclerView.setIsEndless(false);
        // Adds 12dp of padding on the left and right, converted to pixels for the screen density;
        // top and bottom padding stay 0.
        recyclerView.setPadding(DensityUtils.dp2px(12.0F), 0, DensityUtils.dp2px(12.0F), 0);
        recyclerView.setBackgroundResource(OrderResource.Color.day_mode_background_color);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The cast holds only while adapter is the BalanceChargeAdapter that createAdapter
        // returns; if createAdapter returned another type, this line would throw
        // ClassCastException.
        recyclerView.setLayoutManager(((BalanceChargeAdapter) adapter).createLayoutManager(this));
        adapter.addHeaderView(LayoutInflater.from(this).inflate(OrderResource.Layout.order_view_balance_charge_top, recyclerView, false));
        adapter.addFooterView(LayoutInflater.from(this).inflate(OrderResource.Layout.order_view_balance_charge_bottom, recyclerView, false));
        List<String> list = new ArrayList<>();
        list.add("28");
        list.add("108");
        list.add("218");
        list.add("348");
        list.add("488");
        list.add("618");
        setAmounts(list);
    }

    private void setAmounts(List<String> amounts) {
        adapter.setAmounts(amounts);
    }

    @Override
    public void loadData(int page) {

    }

    @Override
    public void onLoadMore() {

    }

}
