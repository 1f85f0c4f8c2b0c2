/*
 * A feed of theme detail rows using the theme_fragment_detail layout, a lazily built
 * ThemeDetailAdapter and a ThemeTypeDetailPresenter built from the fragment arguments. The
 * arguments decide whether pull-to-refresh is on and whether a header linking to a column URI is
 * added. Child clicks are routed by view id to the share or item listener set from outside, and
 * those setters need to run before doInitData for the adapter's own item listener to receive a
 * value.
 */
package com.qualeno.theme.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.theme.R;
import com.qualeno.theme.adapter.ThemeDetailAdapter;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;
import com.qualeno.theme.presenter.ThemeTypeDetailPresenter;

public class ThemeDetailFragment extends BaseRecycleFragment<ThemeDetailEntity, ListDataView<ThemeDetailEntity>, WeakHolder<ListDataView<ThemeDetailEntity>>> implements ListDataView<ThemeDetailEntity> {

    private View.OnClickListener itemClickListener;
    private View.OnClickListener shareClickListener;

    @Override
    protected WeakHolder doGetPresenter() {
        return newPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return obtainAdapter();
    }

    @Override
    public void onLoadMore(int nextPage) {
        ((ThemeTypeDetailPresenter) mPresenter).loadPage(false);
    }

    @Override
    public void onRefresh() {
        ((ThemeTypeDetailPresenter) mPresenter).loadPage(true);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.theme_fragment_detail;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this, rootView);
        // Refresh stays off unless the arguments carry canRefresh set to true.
        boolean canRefresh = getArguments() != null && getArguments().getBoolean("canRefresh", false);
        ptrRecyclerView.setCanRefresh(canRefresh);
        Bundle arguments = getArguments();
        // The header is added only for a non-empty columnUri, and it opens that URI when tapped.
        if (arguments != null && !TextUtils.isEmpty(arguments.getString("columnUri", ""))) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.theme_header_enter_personal_column, recycleView, false);
            String columnUri = arguments.getString("columnUri", "");
            headerView.setOnClickListener((v) -> {
                openColumnUri(columnUri, v);
            });
            obtainAdapter().addHeader(headerView);
        }

    }

    private void openColumnUri(String columnUri, View v) {
        UrlRouter.openUrl(columnUri, getContext());
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((ThemeTypeDetailPresenter) mPresenter).showData();
        // The child click lambda reads the listener fields at tap time, while setItemClickListener
        // hands the adapter the value itemClickListener holds now, so setting it later reaches
        // only the child click path.
        adapter.setClickListener((view, ob, position) -> {
            onItemChildClick(view, ob, position);
        });
        obtainAdapter().setItemClickListener(itemClickListener);
    }

    private void onItemChildClick(View view, Object ob, int position) {
        // Share taps are ignored unless shareClickListener is set.
        if (view.getId() == R.id.share) {
            if (shareClickListener != null) {
                shareClickListener.onClick(view);
            }
        } else if (itemClickListener != null) {
            itemClickListener.onClick(view);
        }
    }

    /**
     * Creates the adapter once from the title and theme-type arguments and reuses it, so
     * doInitAdapter and the header setup share one instance; getArguments must be non-null on the
     * first call.
     */
    public ThemeDetailAdapter obtainAdapter() {
        if (adapter == null) {
            adapter = new ThemeDetailAdapter(getArguments().getString("title"), getArguments().getString("theme-type"));
        }
        return (ThemeDetailAdapter) adapter;
    }

    protected ThemeTypeDetailPresenter newPresenter() {
        return new ThemeTypeDetailPresenter(getArguments());
    }


    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setShareClickListener(View.OnClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }
}
