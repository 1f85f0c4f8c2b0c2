/*
 * Shows one order: header and footer views built from the order detail, placed around a list of
 * its product rows, with paging and pull-to-refresh turned off. The presenter gets the intent
 * extras, and loadOrderDetail runs on first load and on retry. It calls back showOrderDetail to
 * bind and attach the header and footer and to decide whether a single receive-ticket button
 * appears, and setData for the rows. Ticket rows and that button open TicketCheckDialog with the
 * product as its argument; the contact button opens ContactUsDialog.
 */
package com.qualeno.order.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.order.R;
import com.qualeno.order.adapter.OrderDetailAdapter;
import com.qualeno.order.dialog.ContactUsDialog;
import com.qualeno.order.dialog.TicketCheckDialog;
import com.qualeno.order.model.DetailProductEntity;
import com.qualeno.order.model.OrderDetailEntity;
import com.qualeno.order.presenter.OrderDetailPresenter;
import com.qualeno.order.view.OrderDetailView;
import com.qualeno.order.widget.OrderDetailFooterView;
import com.qualeno.order.widget.OrderDetailHeaderView;

import java.util.List;

public class OrderDetailActivity extends BaseRecycleActivity<DetailProductEntity, OrderDetailView, OrderDetailPresenter> implements OrderDetailView {

    private OrderDetailHeaderView headerView;
    private OrderDetailFooterView footerView;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new OrderDetailAdapter();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this);
        recycleView.setIsEndless(false);
        refreshView.setCanRefresh(false);
        recycleView.setBackgroundResource(R.color.day_mode_background_color_f8f8f8);
        // Header and footer wrappers are created here with recycleView as their parent argument;
        // showOrderDetail needs them to exist.
        headerView = new OrderDetailHeaderView(recycleView);
        footerView = new OrderDetailFooterView(recycleView);
        receiveTicketTv = (TextView) findViewById(R.id.receiveTicket);
        contactUsTv = (TextView) findViewById(R.id.contactUs);
        contactUsTv.setOnClickListener(v -> showContactDialog(v));
        // Retry reloads the whole detail through the presenter.
        viewManager.setOnRetryClickListener(v -> retryLoad(v));
    }

    private void showContactDialog(View v) {
        ContactUsDialog contactUsDialog = new ContactUsDialog();
        contactUsDialog.show(getSupportFragmentManager(), "");
    }

    private void retryLoad(View v) {
        ((OrderDetailPresenter) mPresenter).loadOrderDetail();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.order_activity_detail;
    }

    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter(getIntent().getExtras());
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((OrderDetailPresenter) mPresenter).loadOrderDetail();
        // Removes the adapter's empty view, so this screen shows no empty placeholder.
        adapter.setEmptyView(null);
        titleBar.setTitle(ResourceUtils.getString(R.string.order_order_detail));
        adapter.setClickListener((view, item, position) -> {
            onDetailItemClick(view, item, position);
        });
    }

    private void onDetailItemClick(View view, Object item, int position) {
        // The instanceof check skips anything that is not a product. Non-ticket products do
        // nothing when clicked.
        if (item instanceof DetailProductEntity) {
            DetailProductEntity entity = (DetailProductEntity) item;
            if (entity.isTicket()) {
                showTicketDialog(entity);
            }
        }
    }

    /**
     * Refresh is turned off in doInitSubViews, and the detail is only reloaded through retry.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore(int loadMoreCount) {

    }

    @Override
    public void showOrderDetail(OrderDetailEntity detail) {
        // The header and footer are bound first and then attached to the adapter, so they are
        // added with the order's data already filled in.
        headerView.bindOrder(detail);
        footerView.bindOrderDetail(detail);
        adapter.addHeader(headerView.getView());
        adapter.setFooterView(footerView.getView());
        updateTicketButton(detail);
        contactUsTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(List data, boolean isNoMore) {
        ((OrderDetailAdapter) adapter).setDisplayMode(ticketCount);
        super.setData(data, isNoMore);
    }

    private TextView receiveTicketTv;
    private TextView contactUsTv;

    /**
     * Number of ticket products in the last order handled by updateTicketButton; 0 until then.
     */
    private int ticketCount;

    /**
     * A null or empty product list returns early and leaves ticketCount as it was. Otherwise it
     * counts ticket products and keeps the first one. The button appears only when there is
     * exactly one. For example, [ticket A, normal] gives a count of 1 and a button for A; [ticket
     * A, normal, ticket B] gives 2 and no button.
     */
    private void updateTicketButton(OrderDetailEntity order) {
        if (order == null || order.physical_products == null || order.physical_products.isEmpty()) {
            return;
        }
        ticketCount = 0;
        DetailProductEntity ticket = null;
        for (DetailProductEntity detailProductEntity : order.physical_products) {
            if (detailProductEntity.isTicket()) {
                ticketCount++;
                if (ticketCount == 1) {
                    ticket = detailProductEntity;
                }
            }
        }
        // With several tickets there is no single button; each ticket row opens its own dialog
        // through onDetailItemClick.
        if (ticketCount > 1) {
            return;
        }
        if (ticket == null) {
            return;
        }
        if (!ticket.isTicket()) {
            return;
        }
        receiveTicketTv.setVisibility(View.VISIBLE);
        // The lambda needs an effectively final variable, and ticket is reassigned in the loop, so
        // it is copied first.
        DetailProductEntity ticketItem = ticket;
        receiveTicketTv.setOnClickListener(v -> onTicketButtonClick(ticketItem, v));
    }

    private void onTicketButtonClick(DetailProductEntity ticket, View v) {
        showTicketDialog(ticket);
    }

    private void showTicketDialog(DetailProductEntity ticket) {
        TicketCheckDialog checkDialog = new TicketCheckDialog();
        Bundle bundle = new Bundle();
        // The dialog reads the product under the key "DetailProductEntity" and is shown with the
        // tag "TicketCheckDialog".
        bundle.putParcelable("DetailProductEntity", ticket);
        checkDialog.setArguments(bundle);
        checkDialog.show(getSupportFragmentManager(), "TicketCheckDialog");
    }
}
