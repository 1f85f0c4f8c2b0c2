/*
 * Shows search results for a symbol chosen through onSymbolSelected, which stores the keyword and
 * asks the presenter to search. Refresh and retry repeat the stored keyword; if there is none,
 * they show an input prompt toast instead. The fragment observes the selected-funds LiveData of an
 * activity-scoped FundMySelectControl, and each change redraws the rows. The keyboard is hidden
 * when the user starts dragging the list. The empty-list text switches between an input prompt and
 * a "no data" message, depending on the last result.
 */
package com.qualeno.quotes.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.adapter.QuotesSearchAdapter;
import com.qualeno.quotes.control.FundMySelectControl;
import com.qualeno.quotes.listener.MarketNormalView;
import com.qualeno.quotes.presenter.SearchPresenter;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseRecycleFragment<MarketNormalEntity, MarketNormalView, SearchPresenter> implements MarketNormalView {

    /**
     * Null until the first onSymbolSelected call; refresh and retry check it before searching.
     */
    private String keyword;

    /**
     * Obtained with the activity as scope, so it is the same instance that any component of that
     * activity gets from ViewModelProvider.
     */
    private FundMySelectControl fundControl;

    @Override
    protected WeakHolder doGetPresenter() {
        return buildPresenter();
    }

    protected SearchPresenter buildPresenter() {
        return new SearchPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row each time the fragment resumes.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_search_results_recycler;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        fundControl = new ViewModelProvider(getActivity()).get(FundMySelectControl.class);
        // Observed with this fragment as the lifecycle owner. The new list itself is ignored and
        // only triggers a redraw.
        fundControl.getSelectFunds().observe(this, new Observer<ArrayList>() {
            @Override
            public void onChanged(ArrayList funds) {
                onListChanged(funds);
            }
        });
        recycleView.setIsEndless(false);
        // Retry repeats the search for the stored keyword through searchFromInput.
        viewManager.setOnRetryClickListener(view1 -> searchFromInput(view1));
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard only when a drag starts, not when a fling settles or the list
                // goes idle.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard(recyclerView);
                }
            }
        });

    }

    private void onListChanged(ArrayList list) {
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    private void searchFromInput(View view) {
        if (keyword != null) {
            ((SearchPresenter) mPresenter).search(keyword);
        } else {
            // Without a keyword this stops the refresh indicator and switches from the error view
            // back to the content view, on top of showing the toast.
            ToastUtils.show(ResourceUtils.getString(R.string.quotes_search_input_tips));
            ptrRecyclerView.onRefreshComplete();
            viewManager.showContentView();
        }
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new QuotesSearchAdapter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        recycleView.setEmptyImageRes(R.drawable.msg_empty);
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.quotes_search_empty_info));
        // Starts with an empty list, so the empty view shows the input prompt text until a search
        // runs.
        adapter.setData(new ArrayList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setData(List data, boolean isLastPage) {
        // Both branches use the same image and differ only in text. For example, a search that
        // returns [] shows the no-data text, while a non-empty result sets the prompt text back
        // for later.
        if (data == null || data.isEmpty()) {
            recycleView.setEmptyImageRes(R.drawable.msg_empty);
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.quotes_search_no_data));
        } else {
            recycleView.setEmptyImageRes(R.drawable.msg_empty);
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.quotes_search_empty_info));
        }
        super.setData(data, isLastPage);
    }

    @Override
    public void notifyDataRangeChange() {
        // Skips the redraw once the fragment is no longer added.
        if (isAdded() && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onRefresh() {
        if (keyword != null) {
            ((SearchPresenter) mPresenter).search(keyword);
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.quotes_search_input_tips));
            // Unlike searchFromInput, this does not switch to the content view when there is no
            // keyword.
            ptrRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public void onSymbolSelected(String symbolSelected) {
        // Stored before searching so that a later refresh or retry repeats this symbol.
        this.keyword = symbolSelected;
        ((SearchPresenter) mPresenter).search(symbolSelected);
    }

    @Override
    public void onLoadMore(int currPage) {

    }
}
