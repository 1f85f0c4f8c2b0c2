/*
 * Lets the user tick orders to invoice and carries their total and order numbers to the invoice
 * edit screen. Tapping a row flips the order's in_checked flag, adds or subtracts its price from
 * selectedAmount, and adds or removes its order number in selectedOrderNos. Orders already
 * invoiced cannot be ticked. Refresh and retry clear every flag and the running total before
 * reloading, so a selection from the old list is not carried over. The bottom invoice layout is
 * hidden when the list it receives is null or empty, and an ORDER_UPDATE bus event closes the
 * screen.
 */
package com.qualeno.order.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.order.R;
import com.qualeno.order.adapter.MyOrderAdapter;
import com.qualeno.order.model.HistoryOrderEntity;
import com.qualeno.order.model.MyOrderEntity;
import com.qualeno.order.presenter.OrderListPresenter;

import java.util.ArrayList;
import java.util.List;

public class OrderInvoiceActivity extends BaseRecycleActivity implements UpdateListener {

    @BindView(R.id.invoiceTips)
    TextView invoiceTipsTv;
    @BindView(R.id.invoiceAmount)
    TextView invoiceAmountTv;
    @BindView(R.id.invoiceLayout)
    View invoiceLayout;

    /**
     * 当前选中订单的总金额
     */
    private int selectedAmount = 0;

    /**
     * Order numbers in the order they were ticked; later joined with commas for the next screen.
     */
    private List<String> selectedOrderNos = new ArrayList<>();

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return newOrderAdapter();
    }

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.order_activity_my_order;
    }

    public MyOrderAdapter newOrderAdapter() {
        return new MyOrderAdapter();
    }

    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter();
    }

    @Override
    public void onLoadMore(int loadMoreCount) {
        ((OrderListPresenter) mPresenter).loadOrders(false);
    }

    @Override
    public void onRefresh() {
        // The selection is cleared before reloading, so the total matches the empty state while
        // the new data loads.
        clearSelection();
        ((OrderListPresenter) mPresenter).loadOrders(true);
    }

    private void clearSelection() {
        // Null data is skipped. Each item must be a HistoryOrderEntity with a non-null
        // resource_data, or the cast or field access throws.
        List data = adapter.getData();
        if (data != null) {
            for (Object o : data) {
                ((HistoryOrderEntity) o).resource_data.in_checked = false;
            }
        }
        adapter.notifyDataSetChanged();
        selectedAmount = 0;
        selectedOrderNos.clear();
        // Resets the total label to the fixed zero text instead of formatting 0.
        invoiceAmountTv.setText(ResourceUtils.getString(R.string.order_total_amount_zero));
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this);
        titleBar.setTitle(ResourceUtils.getString(R.string.order_invoice_get));
        invoiceAmountTv.setText(ResourceUtils.getString(R.string.order_total_amount_zero));
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.order_no_order_to_invoice));
        int color = ContextCompat.getColor(this, R.color.day_mode_divider_color);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(1, 1, color, 0);
        recycleView.addItemDecoration(itemDecoration);
        // The retry action on the error view also clears the selection before reloading.
        viewManager.setOnRetryClickListener(v -> reloadOrders(v));
    }

    private void reloadOrders(View v) {
        clearSelection();
        ((OrderListPresenter) mPresenter).loadOrders(true);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.order_no_order_to_invoice));
        ((OrderListPresenter) mPresenter).loadOrders(true);
        adapter.setClickListener((view, item, position) -> {
            toggleOrderSelection(view, item, position);
        });
        LiveDataBus.getInstance().register(this, EventKeys.ORDER_UPDATE);
        // Uses whatever the adapter holds before the load returns; setData updates the layout
        // again once data arrives.
        updateInvoiceLayout(adapter.getData());
    }

    private void toggleOrderSelection(View view, Object item, int clickPos) {
        // The row is read with getItem(clickPos), and the change notification converts clickPos
        // with getDataPosition.
        HistoryOrderEntity orderEntity = (HistoryOrderEntity) adapter.getItem(clickPos);
        MyOrderEntity entity = orderEntity.resource_data;
        // Invoiced orders cannot be toggled, so their price never enters the total.
        if (entity.is_invoiced) {
            return;
        }
        entity.in_checked = !entity.in_checked;
        if (entity.in_checked) {
            // For example, ticking orders priced 1200 and 800 gives 2000; unticking the 1200 one
            // leaves 800. The label becomes the total-amount text plus the formatted value plus "
            // 元".
            selectedAmount += entity.price;
            selectedOrderNos.add(entity.order_no);
        } else {
            selectedAmount -= entity.price;
            selectedOrderNos.remove(entity.order_no);
        }
        adapter.notifyItemChanged(adapter.getDataPosition(clickPos));
        invoiceAmountTv.setText(ResourceUtils.getString(R.string.order_total_amount) + PriceFormatter.format(selectedAmount) + " 元");
    }

    private void updateInvoiceLayout(List data) {
        if (data == null || data.isEmpty()) {
            invoiceLayout.setVisibility(View.GONE);
        } else {
            invoiceLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setData(List data, boolean isNoMore) {
        super.setData(data, isNoMore);
        // The layout is shown again whenever a non-empty list arrives.
        updateInvoiceLayout(data);
    }

    @Override
    public void update(int key, Object... objects) {
        // Every event closes the screen whatever its key; only ORDER_UPDATE is registered here.
        finish();
    }

    @OnClick(R.id.invoiceNext)
    public void invoiceNext() {
        // A zero total or an empty list of order numbers makes the button do nothing.
        if (selectedAmount <= 0) {
            return;
        }
        if (selectedOrderNos.size() <= 0) {
            return;
        }
        String orderNos = "";
        for (String s : selectedOrderNos) {
            orderNos += s + ",";
        }
        // Removes the trailing comma. For example, ["A1","B2"] builds "A1,B2," and becomes
        // "A1,B2". The size check above ensures the string is not empty here.
        orderNos = orderNos.substring(0, orderNos.length() - 1);
        Bundle bundle = new Bundle();
        // The edit screen receives the total under "order_amount" and the joined numbers under
        // "order_nos".
        bundle.putInt("order_amount", selectedAmount);
        bundle.putString("order_nos", orderNos);
        ActivityNavigator.start(OrderInvoiceActivity.this, OrderInvoiceEditActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so bus events no longer reach this finished activity.
        LiveDataBus.getInstance().unregister(this);
    }
}
