/*
 * Lists coupons the user can pick from, loading them through loadSelectableCoupons and remembering
 * the tapped coupon for a host that registers a click listener. Arguments set the mode:
 * mode_select is handed to CouponListAdapter2, and coupon_receive replaces the sticky section
 * headers with a selectable adapter. Refresh and paging callbacks are empty and endless loading is
 * off. The only reloads are therefore the first one in doInitData and the retry button of the view
 * manager. The host reads the choice through getSelectedCoupon once its listener fires.
 */
package com.qualeno.order.ui.list;

import android.os.Bundle;
import android.view.View;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.order.R;
import com.qualeno.order.adapter.CouponListAdapter2;
import com.qualeno.order.model.coupon.CouponInfoEntity;
import com.qualeno.order.presenter.CouponPresenter;
import com.qualeno.order.view.CouponInfoView;

public class CouponSelectFragment extends BaseRecycleFragment<CouponInfoEntity, CouponInfoView, CouponPresenter> implements CouponInfoView {

    private View.OnClickListener itemClickListener;
    /**
     * Holds the last tapped coupon whose select flag was set. It is null before any tap and after
     * a tap on an unselected row.
     */
    private CouponInfoEntity selectedCoupon = null;

    @Override
    protected WeakHolder doGetPresenter() {
        return newPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        Bundle args = getArguments();
        boolean modeSelect = false;
        if (args != null) {
            modeSelect = args.getBoolean("mode_select", false);
        }
        return new CouponListAdapter2(modeSelect);
    }

    protected CouponPresenter newPresenter() {
        // A fresh Bundle is used even when there are no arguments, so the presenter never gets
        // null. When arguments exist, it gets a copy rather than the fragment's own bundle.
        Bundle bundle = new Bundle();
        if (getArguments() != null) {
            bundle = new Bundle(getArguments());
        }
        return new CouponPresenter(bundle);
    }


    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore(int currentPage) {
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((CouponPresenter) mPresenter).loadSelectableCoupons(true);
        Bundle args = getArguments();
        // With no arguments, or with coupon_receive false, rows are grouped under sticky headers
        // supplied by the adapter. With it true, the adapter is flagged selectable and no headers
        // are drawn.
        if (args == null || !args.getBoolean("coupon_receive", false)) {
            StickyRecyclerHeadersDecoration itemDecoration = new StickyRecyclerHeadersDecoration((CouponListAdapter2) adapter);
            recycleView.addItemDecoration(itemDecoration);
        } else {
            ((CouponListAdapter2) adapter).selectable = true;
        }

        adapter.setOnItemClickListener((view, item, position) -> {
            onItemClick(view, item, position);
        });


        // The retry button of the error view repeats the first load, since this screen has no
        // other way to reload.
        viewManager.setOnRetryClickListener(view -> {
            refreshCoupons(view);
        });
    }

    private void onItemClick(View view, Object item, int position) {
        if (item instanceof CouponInfoEntity) {
            CouponInfoEntity couponInfo = (CouponInfoEntity) item;
            // The entity's select flag decides the result. A set flag makes this coupon the
            // choice, and a cleared flag drops any earlier choice.
            if (couponInfo.select) {
                selectedCoupon = couponInfo;
            } else {
                selectedCoupon = null;
            }
            // The host is notified only when a coupon ends up selected, so tapping an unselected
            // row tells no one.
            if (itemClickListener != null && selectedCoupon != null) {
                itemClickListener.onClick(view);
            }
        }
    }

    private void refreshCoupons(View view) {
        ((CouponPresenter) mPresenter).loadSelectableCoupons(true);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CouponInfoEntity getSelectedCoupon() {
        return selectedCoupon;
    }

    @Override
    public void doInitSubViews(View views) {
        super.doInitSubViews(views);

        recycleView.setEmptyTv(ResourceUtils.getString(R.string.order_no_coupons));
        recycleView.setEmptyImageRes(R.drawable.order_list_coupon_empty);
        ptrRecyclerView.setCanRefresh(false);
        // Endless loading is off because onLoadMore here does nothing.
        recycleView.setIsEndless(false);

    }
}
