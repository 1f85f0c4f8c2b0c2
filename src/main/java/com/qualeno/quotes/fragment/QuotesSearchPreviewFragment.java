/*
 * Search start page with two sections: hot items loaded by HotPropertyPresenter, and the search
 * history passed in through the arguments. The presenter reports back through the HotPropertyView
 * methods, which show the hot section when data arrives and hide it on error or when the result is
 * empty. History is read from the history_data argument in doInitData. Its section is hidden when
 * the list is empty or after the delete icon clears it. A FundMySelectControl shared through the
 * activity triggers history redraws, and dragging the history list or tapping its section hides
 * the keyboard.
 */
package com.qualeno.quotes.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.adapter.QuotesSearchHistoryAdapter;
import com.qualeno.quotes.adapter.QuotesSearchHotAdapter;
import com.qualeno.quotes.control.FundMySelectControl;
import com.qualeno.quotes.fund2.QuotesSearchHistory;
import com.qualeno.quotes.listener.HotPropertyView;
import com.qualeno.quotes.model.QuotesHotPropertyEntity;
import com.qualeno.quotes.model.QuotesSearchHistoryEntity;
import com.qualeno.quotes.presenter.HotPropertyPresenter;

import java.util.ArrayList;
import java.util.List;

public class QuotesSearchPreviewFragment extends BaseFragment implements HotPropertyView {

    @BindView(R2.id.recyclerView_hot)
    CustomRecycleView mRecyclerViewHot;
    @BindView(R2.id.ll_search_hot)
    LinearLayout mLlSearchHot;
    @BindView(R2.id.recyclerView_history)
    CustomRecycleView mRecyclerViewHistory;
    @BindView(R2.id.ll_search_history)
    LinearLayout mLlSearchHistory;
    @BindView(R2.id.ic_delete_stock)
    TextView mIconViewDelete;

    private QuotesSearchHistoryAdapter historyAdapter;
    private QuotesSearchHotAdapter hotAdapter;
    private FundMySelectControl mySelectControl;
    /**
     * Last list handed to setHistory, also given to the history adapter.
     */
    private ArrayList<QuotesSearchHistoryEntity> historyList;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    protected HotPropertyPresenter createPresenter() {
        return new HotPropertyPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_fragment_search_preview;
    }

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        ButterKnife.bind(this, contentView);
        // Scoped to the activity, so other fragments of the same activity get the same instance.
        mySelectControl = new ViewModelProvider(getActivity()).get(FundMySelectControl.class);
        // Bound to this fragment's lifecycle, so observation ends when the fragment is destroyed.
        mySelectControl.getSelectFunds().observe(this, funds -> updateHistory(funds));

        mRecyclerViewHot.setIsEndless(false);
        mRecyclerViewHot.setLayoutManager(new GridLayoutManager(getContext(), 2));
        hotAdapter = new QuotesSearchHotAdapter();
        mRecyclerViewHot.setAdapter(hotAdapter);
        mRecyclerViewHistory.setIsEndless(false);
        mRecyclerViewHistory.setLayoutManager(new RVLinearLayoutManager(getContext()));
        historyAdapter = new QuotesSearchHistoryAdapter();
        mRecyclerViewHistory.setAdapter(historyAdapter);

        mIconViewDelete.setOnClickListener(v -> onDeleteClick(v));
        mLlSearchHistory.setOnClickListener(v -> onHistoryClick(v));
        mRecyclerViewHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard as soon as the user starts dragging the history list, not on
                // flings or settling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard(recyclerView);
                }
            }
        });
    }

    private void updateHistory(ArrayList list) {
        // The adapter is created a few lines after the observer is registered, hence the null
        // check.
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    private void onDeleteClick(View view) {
        // Hides the section first, then clears the stored history and redraws the list.
        mLlSearchHistory.setVisibility(View.GONE);
        QuotesSearchHistory.clearHistory();
        historyAdapter.notifyDataSetChanged();
    }

    private void onHistoryClick(View view) {
        hideKeyboard(view);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((HotPropertyPresenter) mPresenter).loadHotProperties();
        // Requires arguments with a non-null history_data list, since setHistory reads its size.
        ArrayList<QuotesSearchHistoryEntity> hist = getArguments().getParcelableArrayList("history_data");
        setHistory(hist);
    }

    public void setHistory(ArrayList<QuotesSearchHistoryEntity> historyList) {
        this.historyList = historyList;
        // An empty list hides the whole history section; a list of 3 entries shows it.
        mLlSearchHistory.setVisibility(historyList.size() > 0 ? View.VISIBLE : View.GONE);
        historyAdapter.setData(this.historyList);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        historyAdapter.notifyDataSetChanged();
    }

    private void hideKeyboard(View view) {
        // The null check covers a missing input service, but the fragment must still be attached
        // to an activity.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onError(int errorCode) {
        // Ends the refresh state, hides the hot section and dismisses the host's dialog; the host
        // activity must be a BaseActivity.
        mRecyclerViewHot.onRefreshComplete();
        mLlSearchHot.setVisibility(View.GONE);
        ((BaseActivity) getActivity()).dismissDialog();
    }

    @Override
    public void onDataLoaded(List<QuotesHotPropertyEntity> list) {
        // Shown again on each successful load, since an earlier error or empty result may have
        // hidden it.
        mLlSearchHot.setVisibility(View.VISIBLE);
        hotAdapter.setData(list);
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        mLlSearchHot.setVisibility(View.GONE);
    }
}
