package com.qualeno.baseui.base;

import android.view.View;

import com.qualeno.baseui.R;
import com.qualeno.baseui.adapter.BaseRecycleAdapter;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.fund2.custom.BaseCustomListModel;
import com.qualeno.fund2.custom.BaseCustomModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list page whose subclass gives its adapter (createAdapter) and presenter; pull to
 * refresh and load more reach onRefresh and onLoadMore, and recyclerView is the list with its
 * empty view. A page of sections gives them instead (createCustomModels): each section loads
 * itself, and the list shows their rows in order, a section not loaded yet as its placeholder.
 */
public abstract class BaseListFragment<D, V, T extends WeakHolder<V>> extends BaseRecycleFragment<D, V, T> {

    protected CustomRecycleView recyclerView;
    private List<BaseCustomModel> customModels;

    public HeaderFooterAdapter createAdapter() {
        return new BaseRecycleAdapter(this);
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return createAdapter();
    }

    /** The sections of the page, or null for a page that its presenter fills. */
    public List<BaseCustomModel> createCustomModels() {
        return null;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    /** Whether rows get the list's plain divider line. */
    public boolean isDividerEnabled() {
        return false;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        recyclerView = recycleView;
        recycleView.setIsEndless(isLoadMoreEnabled());
        ptrRecyclerView.setCanRefresh(isRefreshEnabled());
        if (isDividerEnabled()) {
            recycleView.addItemDecoration(new DividerItemDecoration(1, 1, getResources().getColor(R.color.day_mode_divider_color), 0));
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        if (customModels != null) {
            for (BaseCustomModel model : customModels) {
                model.removeObservers(this);
            }
        }
        customModels = createCustomModels();
        if (customModels == null) {
            return;
        }
        for (BaseCustomModel model : customModels) {
            model.observe(this, rows -> showCustomModels());
        }
        showCustomModels();
    }

    @SuppressWarnings("unchecked")
    private void showCustomModels() {
        List<D> rows = new ArrayList<>();
        for (BaseCustomModel model : customModels) {
            if (model.getValue() == null) {
                rows.add((D) model);
            } else {
                rows.addAll((List<D>) (List<?>) model.getValue());
            }
        }
        setData(rows, false);
    }

    /** Sections load again, from their first page; their rows stay until the new ones come. */
    @Override
    public void onRefresh() {
        if (customModels == null) {
            return;
        }
        for (BaseCustomModel model : customModels) {
            model.setPullToRefresh(true);
            if (model instanceof BaseCustomListModel) {
                ((BaseCustomListModel<?>) model).rewind();
            }
            model.realRequestData();
        }
    }

    /** Paged sections load their next page. */
    @Override
    public void onLoadMore(int page) {
        if (customModels == null) {
            return;
        }
        for (BaseCustomModel model : customModels) {
            if (model instanceof BaseCustomListModel) {
                model.realRequestData();
            }
        }
    }
}
