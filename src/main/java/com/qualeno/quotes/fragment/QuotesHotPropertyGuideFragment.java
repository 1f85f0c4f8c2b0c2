/*
 * Page of hot items shown in a two-column grid. Each item can be checked, and a select-all toggle
 * adds or removes every item through CustomStockPresenter2. The title and item list come from the
 * fragment arguments. The grid is filled only after the first layout pass, when its height is
 * known, so that rows can be sized to fill it. The adapter reports each change in the checked
 * count; that count updates the toggle text and is forwarded to an optional outside listener.
 */
package com.qualeno.quotes.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.adapter.QuotesHotPropertyGuideAdapter;
import com.qualeno.quotes.model.QuotesHotGuideEntity;
import com.qualeno.quotes.presenter.CustomStockPresenter2;

import java.util.ArrayList;

public class QuotesHotPropertyGuideFragment extends BaseFragment {

    @BindView(R2.id.tv_hot_property_title)
    TextView mTvHotPropertyTitle;

    @BindView(R2.id.tv_select_all)
    TextView mTvSelectAll;

    @BindView(R2.id.recycleView_hot_guide)
    CustomRecycleView mRecycleViewHotGuide;

    /**
     * Read from the arguments in initGuideData and null until then; updateCheckedCount and
     * onSelectAllClick both read its size.
     */
    private ArrayList<QuotesHotGuideEntity.ItemsBean> guideItems;

    /**
     * A separate instance from the one returned by doGetPresenter, created in initGuideData and
     * used for the select-all adds and removes.
     */
    private CustomStockPresenter2 propertyPresenter;

    /**
     * Number of checked items as last reported; comparing it with the list size decides the
     * toggle's state.
     */
    private int checkedCount;

    private QuotesHotPropertyGuideAdapter adapter;

    private OnCheckedCountListener checkedCountListener;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    protected CustomStockPresenter2 createPresenter() {
        return new CustomStockPresenter2();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_fragment_hot_property_guide;
    }

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        ButterKnife.bind(this, contentView);
        mRecycleViewHotGuide.setIsEndless(false);
        // Two columns, so the row count is half the item count rounded up.
        mRecycleViewHotGuide.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter=new QuotesHotPropertyGuideAdapter();
        mRecycleViewHotGuide.setAdapter(adapter);
        adapter.setClickListener(new QuotesHotPropertyGuideAdapter.OnCheckCountListener() {
            @Override
            public void onCheckCountListener(int count) {
                updateCheckedCount(count);
            }
        });
        mTvSelectAll.setOnClickListener((v) -> {
            onSelectAllClick(v);
        });
        // Must run after the adapter exists, since the layout listener it registers uses the
        // adapter.
        initGuideData();
    }

    private void updateCheckedCount(int count) {
        checkedCount = count;
        // Fewer checked than the total offers select all; equal offers cancel. With 6 items and 6
        // checked, the text becomes the cancel label.
        if (checkedCount < guideItems.size()) {
            mTvSelectAll.setText(ResourceUtils.getString(R.string.quotes_check_all));
        } else {
            mTvSelectAll.setText(ResourceUtils.getString(R.string.quotes_cancel_check_all));
        }
        if (checkedCountListener != null) {
            checkedCountListener.onCheckedCountListener(checkedCount);
        }
    }

    private void onSelectAllClick(View v) {
        // Uses the same comparison as updateCheckedCount, so a click does whatever the label
        // currently offers.
        if (checkedCount < guideItems.size()) {
            // The presenter gets the whole list, the flag is set on every item, and the count
            // jumps straight to the size without waiting for an adapter callback.
            propertyPresenter.addStocks(guideItems);
            for (int i = 0; i < guideItems.size(); i++) {
                guideItems.get(i).setCheck(true);
            }
            updateCheckedCount(guideItems.size());
        } else {
            propertyPresenter.removeStocks(guideItems);
            for (int i = 0; i < guideItems.size(); i++) {
                guideItems.get(i).setCheck(false);
            }
            updateCheckedCount(0);
        }
        // Redraws all cells so their check marks match the new flags.
        adapter.notifyDataSetChanged();
    }

    private void initGuideData() {
        propertyPresenter = new CustomStockPresenter2();
        Bundle bundle = getArguments();
        // Requires arguments that carry hot_guide_title and hot_guide_sub_list.
        String title = bundle.getString("hot_guide_title");
        mTvHotPropertyTitle.setText(title);
        guideItems = bundle.getParcelableArrayList("hot_guide_sub_list");
        mRecycleViewHotGuide.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call, so the height is measured and the data set just once.
                mRecycleViewHotGuide.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = mRecycleViewHotGuide.getHeight();
                // Each row of two cells gets the list height divided by the number of rows, rounded
                // up. For example, height 600 with 6 items gives 600 / 3 = 200, so each row fills
                // 1/3 of the list. An empty list is treated as one row.
                adapter.setItemHeight(height / Math.max(1, (guideItems.size() + 1) / 2));
                adapter.setData(guideItems);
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
        // Rebinds every cell each time the page resumes.
        adapter.notifyDataSetChanged();
    }

    public void setOnCheckedCountListener(OnCheckedCountListener checkedCountListener) {
        this.checkedCountListener = checkedCountListener;
    }

    /**
     * Receives the checked count after each change, whether it comes from the adapter or from
     * select-all.
     */
    public interface OnCheckedCountListener {
        void onCheckedCountListener(int count);
    }
}
