/*
 * Shows the user's order history as a paged list and links to order detail and invoicing.
 * fetchOrders(true) runs on first load, refresh, retry and on ORDER_UPDATE bus events;
 * fetchOrders(false) runs on load more. setData shows the invoice button text on the title bar
 * only when the list it receives has items. That button passes the adapter's data list to the
 * invoice screen. Row clicks open the detail screen with the order's number and type.
 */
package com.qualeno.order.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.order.R;
import com.qualeno.order.adapter.MyOrderAdapter;
import com.qualeno.order.model.HistoryOrderEntity;
import com.qualeno.order.presenter.OrderListPresenter2;
import com.qualeno.order.view.OrderListView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseRecycleActivity<HistoryOrderEntity, OrderListView, OrderListPresenter2> implements UpdateListener, OrderListView {

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    protected OrderListPresenter2 createPresenter() {
        return new OrderListPresenter2();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new MyOrderAdapter();
    }

    @Override
    public void onLoadMore(int loadMoreCount) {
        ((OrderListPresenter2) mPresenter).fetchOrders(false);
    }

    @Override
    public void onRefresh() {
        ((OrderListPresenter2) mPresenter).fetchOrders(true);
    }

    /**
     * The title button text depends only on the list passed in. A null or empty list sets it to an
     * empty string; any other list shows the invoice label.
     */
    @Override
    public void setData(List data, boolean isNoMore) {
        super.setData(data, isNoMore);
        if (data != null && !data.isEmpty()) {
            titleBar.setRightBtn2Text(ResourceUtils.getString(R.string.order_invoice_btn));
        } else {
            titleBar.setRightBtn2Text("");
        }
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        titleBar.setTitle(ResourceUtils.getString(R.string.order_all_order));
        titleBar.setRightBtn2Color(getResources().getColor(R.color.day_mode_text_color_1482f0));
        int color = ContextCompat.getColor(this, R.color.day_mode_divider_color);
        // A 1-pixel divider in the day-mode divider colour between orders.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(1, 1, color, 0);
        recycleView.addItemDecoration(itemDecoration);
        // The retry action on the error view refetches from the first page.
        viewManager.setOnRetryClickListener(v -> onReloadClick(v));
        // The layout must contain listDividerLine. It is made 5dp tall and given the light
        // background colour to act as a spacer.
        View spaceLine = rootView.findViewById(R.id.listDividerLine);
        ViewGroup.LayoutParams params = spaceLine.getLayoutParams();
        params.height = DensityUtils.dp2px(5.0F);
        spaceLine.setLayoutParams(params);
        spaceLine.setBackgroundResource(R.color.day_mode_background_color_f8f8f8);
    }

    private void onReloadClick(View v) {
        ((OrderListPresenter2) mPresenter).fetchOrders(true);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((OrderListPresenter2) mPresenter).fetchOrders(true);
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.order_no_order_info));
        recycleView.setEmptyImageRes(R.drawable.order_list_empty);
        adapter.setClickListener((view, item, position) -> {
            openOrderDetail(view, item, position);
        });
        titleBar.setRightBtn2OnclickListener(v -> {
            onInvoiceClick(v);
        });
        // Registering makes update() run when ORDER_UPDATE is posted. This happens after the first
        // fetch and the click listeners are set.
        LiveDataBus.getInstance().register(this, EventKeys.ORDER_UPDATE);
    }

    private void openOrderDetail(View view, Object item, int position) {
        Bundle bundle = new Bundle();
        HistoryOrderEntity orderEntity = (HistoryOrderEntity) item;
        // resource_data must be non-null. OrderDetailActivity passes these extras unchanged to its
        // presenter.
        bundle.putString("order_no", orderEntity.resource_data.order_no);
        bundle.putString("order_type", orderEntity.resource_data.order_type);
        ActivityNavigator.start(MyOrderActivity.this, OrderDetailActivity.class, bundle);
    }

    private void onInvoiceClick(View v) {
        openInvoice();
    }

    private void openInvoice() {
        Bundle bundle = new Bundle();
        // The cast needs getData() to return an ArrayList, otherwise it throws ClassCastException.
        // The list goes under "invoice_list", and the "my_order_bill" event is tracked after the
        // screen starts.
        ArrayList<HistoryOrderEntity> list = (ArrayList<HistoryOrderEntity>) adapter.getData();
        bundle.putParcelableArrayList("invoice_list", list);
        ActivityNavigator.start(MyOrderActivity.this, OrderInvoiceActivity.class, bundle);
        EventTracker.trackEvent(this, "my_order_bill");
    }

    @Override
    public void update(int key, Object... objects) {
        // Other keys are ignored. ORDER_UPDATE triggers a full refresh from the first page.
        if (key == EventKeys.ORDER_UPDATE) {
            onRefresh();
        }
    }
}
