/*
 * Shows a two-column vertical staggered grid of LifeRealEntity items and serves as the list view
 * for a LifeRealListPresenter. The base fragment gets its presenter from doGetPresenter. It then
 * calls doInitSubViews to set up the grid, the retry handler and the spacing, and doInitData to
 * load only when the list is empty. Pull-to-refresh and retry both ask the presenter for the first
 * page, while load-more asks for the next page.
 */
package com.qualeno.premium.sub;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.premium.sub.adapter.LifeRealAdapter;
import com.qualeno.premium.sub.anchor.LifeRealListView;
import com.qualeno.premium.sub.channel2.LifeRealListPresenter;
import com.qualeno.premium.sub.model.LifeRealEntity;

/**
 * 生活实录
 */

public class LifeRealFragment extends BaseRecycleFragment<LifeRealEntity, LifeRealListView, LifeRealListPresenter> implements LifeRealListView {
    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void doInitSubViews(View currentView) {
        super.doInitSubViews(currentView);
        // Two spans, matching the two column cases handled in GridSpacingDecoration.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        viewManager.setOnRetryClickListener(v -> onRetryClick(v));
        recycleView.addItemDecoration(new GridSpacingDecoration());
    }

    private void onRetryClick(View view) {
        ((LifeRealListPresenter) mPresenter).fetchLifeRealList(true);
    }

    protected LifeRealListPresenter createPresenter() {
        return new LifeRealListPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new LifeRealAdapter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((LifeRealListPresenter) mPresenter).refreshIfEmpty();
    }

    @Override
    public void onRefresh() {
        ((LifeRealListPresenter) mPresenter).fetchLifeRealList(true);
    }

    @Override
    public void onLoadMore(int currentPage) {
        ((LifeRealListPresenter) mPresenter).fetchLifeRealList(false);
    }

    static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public GridSpacingDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adapter position 0 gets no offsets. Every other item gets the full spacing on one
            // side and half on the other. For example, if 15dp is 45px, position 2 gets left 22
            // (integer halving) and right 45, and position 3 gets left 45 and right 22.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) return;
            // This is recomputed on every layout pass. A view that is no longer bound reports -1,
            // which Java's remainder keeps at -1, so it takes the left-column branch.
            int spacing = DensityUtils.dpToPx(15f);
            if (position % 2 == 0) { //右列
                outRect.left = spacing / 2;
                outRect.right = spacing;
            } else { //左列
                outRect.left = spacing;
                outRect.right = spacing / 2;
            }
        }
    }
}
