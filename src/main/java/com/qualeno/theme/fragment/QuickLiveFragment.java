/*
 * A pageable live-feed list for one item whose id arrives in the fragment arguments under "id".
 * doInitData builds a request bundle once and every load reuses it, with refresh and bus event
 * 6100 both reloading from the start. The fragment registers with LiveDataBus in doInitData and
 * unregisters in onDestroyView; the detail and product callbacks of ThemeDetailView are left
 * empty.
 */
package com.qualeno.theme.fragment;

import android.os.Bundle;

import com.pelviza.router.fragment.IFragmentRouter;
import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.theme.adapter.QuickLiveAdapter;
import com.qualeno.theme.entity.ThemeDetailDescEntity;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;
import com.qualeno.theme.presenter.ThemeDescPresenter;
import com.qualeno.theme.view.ThemeDetailView;

import java.util.List;

public class QuickLiveFragment extends BaseRecycleFragment<ThemeDetailEntity, ThemeDetailView, ThemeDescPresenter>
        implements IFragmentRouter, UpdateListener, ThemeDetailView {
    private Bundle bundle;

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new QuickLiveAdapter();
    }

    @Override
    protected ThemeDescPresenter doGetPresenter() {
        return new ThemeDescPresenter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        LiveDataBus.getInstance().register(this, new int[]{6100});
        // The bundle is kept in a field because onLoadMore, onRefresh and update reuse it, so they
        // rely on doInitData having run first; the id goes in as "nid", with type empty and accept
        // set to live-reading.
        bundle = new Bundle();
        String nid = getArguments().getString("id", "");
        bundle.putString("nid", nid);
        bundle.putString("type", "");
        bundle.putString("accept", "live-reading");
        mPresenter.loadDetail(bundle, true);
    }

    @Override
    public void onLoadMore(int page) {
        mPresenter.loadDetail(bundle, false);
    }

    @Override
    public void onRefresh() {
        mPresenter.loadDetail(bundle, true);
    }

    @Override
    public void bindData(ThemeDetailDescEntity data) {

    }

    @Override
    public void bindProduct(List<? extends OrderProductEntity> products) {

    }

    @Override
    public void update(int viewId, Object... param) {
        if (viewId == 6100) {
            mPresenter.loadDetail(bundle, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBus.getInstance().unregister(this);
    }

    @Override
    public String getFragmentRouter() {
        Bundle bundle = getArguments();
        // Missing arguments or a missing index give -1, which is appended as the route's index
        // query value.
        int index = bundle != null ? bundle.getInt("fragment_index", -1) : -1;
        return "https://qualeno.com/gold/privilege?channel_type=gold-global&index=" + index;
    }
}
