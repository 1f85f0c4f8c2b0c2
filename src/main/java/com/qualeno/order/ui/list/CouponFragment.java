/*
 * Shows the user's coupons in a recycler screen backed by CouponPresenter, which is built from the
 * fragment arguments and asked for a first load once data setup runs. Pull-to-refresh is switched
 * off. onRefresh and onLoadMore still route to loadCoupons, with true for a fresh load and false
 * for the next page. Tapping a row routes by the coupon's type: single coupons open their own uri,
 * global coupons open a fixed premium route, and any other type does nothing.
 */
package com.qualeno.order.ui.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.order.R;
import com.qualeno.order.adapter.CouponListAdapter;
import com.qualeno.order.model.coupon.CouponInfoEntity;
import com.qualeno.order.presenter.CouponPresenter;
import com.qualeno.order.view.CouponInfoView;

public class CouponFragment extends BaseRecycleFragment<CouponInfoEntity, CouponInfoView, CouponPresenter> implements CouponInfoView {

    @Override
    protected WeakHolder doGetPresenter() {
        return newPresenter();
    }

    @Override
    public void doInitSubViews(View views) {
        super.doInitSubViews(views);

        // The list shows this empty text and image when the presenter delivers no coupons.
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.order_no_coupons));
        recycleView.setEmptyImageRes(R.drawable.order_list_coupon_empty);
        // With refresh disabled, the first load in doInitData and paging through onLoadMore are
        // the only ways new data arrives.
        ptrRecyclerView.setCanRefresh(false);

    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((CouponPresenter) mPresenter).loadCoupons(true);


        bindItemClick();

    }


    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // Arguments set after the presenter exists are forwarded to it. When no presenter exists
        // yet, the bundle only lands on the fragment, where newPresenter reads it.
        if (mPresenter != null) {
            ((CouponPresenter) mPresenter).putArguments(bundle);
        }
    }


    private void bindItemClick() {
        adapter.setOnItemClickListener((view, item, position) -> {
            onItemClick(view, item, position);
        });
    }

    private void onItemClick(View view, Object info, int position) {

        if (info != null) {
            CouponInfoEntity couponInfo = (CouponInfoEntity) info;

            // A coupon with no body yields a null type, which matches neither branch, so the tap
            // is ignored.
            String type = couponInfo.coupon != null ? couponInfo.coupon.coupon_type : null;
            if (TextUtils.equals(type, "single")) {
                if (couponInfo != null) {
                    if (couponInfo.coupon != null) {
                        UrlRouter.open(couponInfo.coupon.uri, getActivity());
                    }
                }
            } else if (TextUtils.equals(type, "global")) {
                // Global coupons ignore their own uri and always open the same premium route.
                UrlRouter.open("wscn://qualeno.com/premium", getActivity());
            }
        }
    }

    protected CouponPresenter newPresenter() {
        return new CouponPresenter(getArguments());
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new CouponListAdapter(getArguments());
    }

    @Override
    public void onRefresh() {
        ((CouponPresenter) mPresenter).loadCoupons(true);
    }

    @Override
    public void onLoadMore(int currentPage) {
        ((CouponPresenter) mPresenter).loadCoupons(false);
    }
}
