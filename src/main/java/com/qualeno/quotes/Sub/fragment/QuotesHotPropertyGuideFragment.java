/*
 * Shows one hot-property group as a two-column grid of checkable items with a title and a
 * select-all toggle. The title and items come from the fragment arguments. The grid's rows are
 * sized only after the first layout pass so that they fill the list height. selectedIndex holds
 * the count reported by the adapter's count listener, or the total or zero after a toggle tap, and
 * it drives both the toggle's label and the value sent to an optional OnPositionChangedListener.
 */
package com.qualeno.quotes.Sub.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.Sub.adapter.QuotesHotPropertyGuideAdapter;
import com.qualeno.quotes.Sub.model.QuotesHotGuideEntity;
import com.qualeno.quotes.Sub.presenter.QuotesHotPropertyGuidePresenter;

import java.util.ArrayList;

public class QuotesHotPropertyGuideFragment extends BaseFragment {
    @BindView(R2.id.tv_hot_property_title) TextView mTvHotPropertyTitle;
    @BindView(R2.id.tv_select_all) TextView mTvSelectAll;
    @BindView(R2.id.recycleView_hot_guide) CustomRecycleView mRecycleViewHotGuide;
    private QuotesHotPropertyGuidePresenter presenter;
    /**
     * Compared with items.size(): below it the toggle reads check-all, and equal or above it reads
     * cancel-check-all.
     */
    private int selectedIndex;
    private ArrayList<QuotesHotGuideEntity.ItemsBean> items;
    private QuotesHotPropertyGuideAdapter adapter;
    /**
     * Optional; while it is null, selection changes are not reported outward.
     */
    private OnPositionChangedListener listener;

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    protected QuotesHotPropertyGuidePresenter createPresenter() {
        return new QuotesHotPropertyGuidePresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_fragment_hot_property_guide;
    }

    @Override
    public void doInitSubViews(View parentView) {
        super.doInitSubViews(parentView);
        ButterKnife.bind(this, parentView);
        mRecycleViewHotGuide.setIsEndless(false);
        mRecycleViewHotGuide.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new QuotesHotPropertyGuideAdapter();
        mRecycleViewHotGuide.setAdapter(adapter);
        // Example: with 6 items, a reported 4 keeps the check-all label and 6 switches it to
        // cancel-check-all; in both cases the listener receives the new value.
        adapter.setOnCountChangeListener((position) -> {
            selectedIndex = position;
            if (position < items.size()) {
                mTvSelectAll.setText(ResourceUtils.getString(R.string.quotes_check_all));
            } else {
                mTvSelectAll.setText(ResourceUtils.getString(R.string.quotes_cancel_check_all));
            }
            if (listener != null) {
                listener.onPositionChanged(selectedIndex);
            }

        });
        mTvSelectAll.setOnClickListener((v) -> {
            // The toggle informs the presenter and also sets each item's check flag directly, then
            // sets selectedIndex to the total or to zero so the label flips.
            if (selectedIndex < items.size()) {
                presenter.selectAll(items);
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setCheck(true);
                }
                selectedIndex = items.size();
            } else {
                presenter.deselectAll(items);
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setCheck(false);
                }
                selectedIndex = 0;
            }
            mTvSelectAll.setText(ResourceUtils.getString(selectedIndex < items.size()
                    ? R.string.quotes_check_all : R.string.quotes_cancel_check_all));
            if (listener != null) {
                listener.onPositionChanged(selectedIndex);
            }
            // Redraws every cell so the check marks match the flags just changed.
            adapter.notifyDataSetChanged();
        });

        // Must run after the views are bound and the adapter is created, since it sets the title
        // and installs the layout listener that fills the adapter.
        bindArguments();
    }

    private void bindArguments() {
        // The toggle's selectAll and deselectAll calls go to this instance, which is separate from
        // the one doGetPresenter returns to the base class.
        presenter = new QuotesHotPropertyGuidePresenter();
        Bundle bundle = getArguments();
        // Both argument keys are read here; items is then used by the count listener, the toggle
        // and the layout listener.
        String title = bundle.getString("hot_guide_title");
        mTvHotPropertyTitle.setText(title);
        items = bundle.getParcelableArrayList("hot_guide_sub_list");

        // Item height depends on the laid-out list height, so wait for the first layout pass
        mRecycleViewHotGuide.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the item height and data are set on the first layout only,
                // not on every later layout.
                mRecycleViewHotGuide.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = mRecycleViewHotGuide.getHeight();
                // Each item is given the list height divided by the number of rows (two items per
                // row, rounded up). For example, height 600 with 6 items gives 600/3 = 200. An
                // empty list is treated as one row.
                int itemHeight = height / Math.max(1, (items.size() + 1) / 2);
                adapter.setItemHeight(itemHeight);
                // Data reaches the adapter only here, so the grid stays empty until the first
                // layout completes.
                adapter.setData(items);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void doInitData() {
        super.doInitData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid when the fragment returns to the foreground, so the cells reflect the
        // current item state.
        adapter.notifyDataSetChanged();
    }

    public void setListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the selection value after each adapter count change and each toggle tap.
     */
    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }
}
