/*
 * Shows the search page before a query is entered: a grid of hot properties loaded through
 * QuotesSearchPresenter and a list of past searches passed in the arguments. The presenter reports
 * back through the QuotesSearchView methods, which show or hide the hot section. The history
 * section is visible only when its list is non-empty, and it is hidden when the user clears it.
 * Dragging the history list or tapping its section hides the soft keyboard.
 */
package com.qualeno.quotes.Sub.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.quotes.Main.model.QuotesHotPropertyListEntity;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.Sub.adapter.QuotesSearchHistoryAdapter;
import com.qualeno.quotes.Sub.adapter.QuotesSearchHotAdapter;
import com.qualeno.quotes.Sub.manager.SearchHistoryManager;
import com.qualeno.quotes.Sub.model.QuotesSearchHistoryEntity;
import com.qualeno.quotes.Sub.presenter.QuotesSearchPresenter;
import com.qualeno.quotes.Sub.view.QuotesSearchView;

import java.util.ArrayList;
import java.util.List;

public class QuotesSearchPreviewFragment extends BaseFragment implements QuotesSearchView {
    @BindView(R2.id.recyclerView_hot) CustomRecycleView mRecyclerViewHot;
    @BindView(R2.id.ll_search_hot) LinearLayout mLlSearchHot;
    @BindView(R2.id.recyclerView_history) CustomRecycleView mRecyclerViewHistory;
    @BindView(R2.id.ll_search_history) LinearLayout mLlSearchHistory;
    @BindView(R2.id.ic_delete_stock) TextView mIconViewDelete;
    private QuotesSearchHistoryAdapter historyAdapter;
    private QuotesSearchHotAdapter hotAdapter;
    /**
     * The same list object is handed to historyAdapter by setHistoryData.
     */
    private ArrayList<QuotesSearchHistoryEntity> historyList;

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    protected QuotesSearchPresenter createPresenter() {
        return new QuotesSearchPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_fragment_search_preview;
    }

    @Override
    public void doInitSubViews(View parentView) {
        super.doInitSubViews(parentView);

        ButterKnife.bind(this, parentView);
        mRecyclerViewHot.setIsEndless(false);
        // Hot properties are shown two per row; the history below is a single column.
        mRecyclerViewHot.setLayoutManager(new GridLayoutManager(getContext(), 2));
        hotAdapter = new QuotesSearchHotAdapter();
        mRecyclerViewHot.setAdapter(hotAdapter);

        mRecyclerViewHistory.setIsEndless(false);
        mRecyclerViewHistory.setLayoutManager(new RVLinearLayoutManager(getContext()));
        historyAdapter = new QuotesSearchHistoryAdapter();
        mRecyclerViewHistory.setAdapter(historyAdapter);
        // Hides the history section, clears the stored history through SearchHistoryManager, then
        // redraws the list.
        mIconViewDelete.setOnClickListener((v) -> {
            mLlSearchHistory.setVisibility(View.GONE);
            SearchHistoryManager.clear();
            historyAdapter.notifyDataSetChanged();
        });

        mLlSearchHistory.setOnClickListener((v) -> hideKeyboard(v));

        // Only the start of a drag hides the keyboard; flings and the idle state do not.
        mRecyclerViewHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    hideKeyboard(recyclerView);
            }
        });
    }


    @Override
    public void doInitData() {
        // Starts the hot-property load before the arguments are read; results arrive through
        // showHotProperties, hideHotProperties or onLoadFailed.
        super.doInitData();
        ((QuotesSearchPresenter) this.mPresenter).loadData();

        Bundle bundle = getArguments();
        // The history_data argument is required here, since setHistoryData reads its size.
        ArrayList<QuotesSearchHistoryEntity> history = bundle.getParcelableArrayList("history_data");
        setHistoryData(history);
    }

    /**
     * Can be called again from outside to replace the history. For example, a list of 3 entries
     * shows the section and an empty list hides it.
     */
    public void setHistoryData(ArrayList<QuotesSearchHistoryEntity> list) {
        this.historyList= list;
        mLlSearchHistory.setVisibility(list.size()>0?View.VISIBLE:View.GONE);
        historyAdapter.setData(historyList);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the view's window token, so any attached view in the fragment will do; nothing happens
     * if the input service is unavailable.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onLoadFailed(int e) {
        mRecyclerViewHot.onRefreshComplete();
        mLlSearchHot.setVisibility(View.GONE);
        ((BaseActivity) getActivity()).dismissDialog();
    }


    @Override
    public void showHotProperties(List<QuotesHotPropertyListEntity.QuotesHotPropertyEntity> propertyList) {
        // 加载数据成功后 显示热门
        mLlSearchHot.setVisibility(View.VISIBLE);
        // Replaces the grid's data with the loaded list and redraws it.
        hotAdapter.setData(propertyList);
        hotAdapter.notifyDataSetChanged();

    }

    @Override
    public void hideHotProperties() {
        // Only the hot section is hidden; the history section keeps its state.
        mLlSearchHot.setVisibility(View.GONE);
    }
}
