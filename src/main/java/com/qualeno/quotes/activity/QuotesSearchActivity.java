/*
 * Runs the stock search screen, which has two stacked fragment containers: a preview fragment
 * showing search history and a SearchResultFragment for typed queries. Each text change in the
 * query box switches between them. Empty trimmed text shows the history, and any other text is
 * passed to onSymbolSelected. On its first run, guarded by a preference flag, the stored history
 * is cleared once before it is read. The cancel view finishes the activity, and releasing a touch
 * on the query box's right padding area clears its text.
 */
package com.qualeno.quotes.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.EditTextWithDel;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.quotes.R;
import com.qualeno.quotes.control.FundMySelectControl;
import com.qualeno.quotes.fragment.QuotesSearchPreviewFragment;
import com.qualeno.quotes.fragment.SearchResultFragment;
import com.qualeno.quotes.fund2.QuotesSearchHistory;
import com.qualeno.quotes.model.QuotesSearchHistoryEntity;

import java.util.ArrayList;

public class QuotesSearchActivity extends BaseActivity implements TextWatcher, View.OnTouchListener {


    /**
     * Preference flag that, once stored as true, stops the history from being cleared again.
     */
    private static final String HISTORY_UPDATED_KEY = "quotes_search_history_updated_key";
    public static final String HISTORY_DATA_KEY = "history_data";
    @BindView(R.id.edt_query)
    EditTextWithDel mEdtQuery;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.rl_date_view)
    RelativeLayout mRlDateView;
    @BindView(R.id.rl_preview_history_view)
    RelativeLayout mRlPreviewHistoryView;

    private QuotesSearchPreviewFragment previewFragment;
    private SearchResultFragment dateFragment;

    /**
     * Activity-scoped view model: fragments that ask a ViewModelProvider with this activity as
     * owner get the same instance.
     */
    private FundMySelectControl selectControl;

    @Override
    protected WeakHolder doGetPresenter() {
        return super.doGetPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_search_stocks;
    }

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        selectControl = new ViewModelProvider(this).get(FundMySelectControl.class);
        // Fills the @BindView fields, so it must come before mEdtQuery is used.
        ButterKnife.bind(this);
        mEdtQuery.addTextChangedListener(this);
        mEdtQuery.setOnTouchListener(this);
        mEdtQuery.setFocusable(true);
        EventTracker.trackEvent(this, "quotation_search");
    }

    @Override
    public void doInitData() {
        super.doInitData();
        initFragments();
        loadHistory();
    }


    /**
     * Both fragments must exist before loadHistory sets the preview's arguments and before a text
     * change reaches showHistory or showSearchResults.
     */
    private void initFragments() {
        dateFragment = new SearchResultFragment();
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.rl_date_view, dateFragment);
        previewFragment = new QuotesSearchPreviewFragment();
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.rl_preview_history_view, previewFragment);
    }

    private void loadHistory() {
        mRlDateView.setVisibility(View.GONE);
        mRlPreviewHistoryView.setVisibility(View.VISIBLE);
        //先更新
        if (!PreferenceUtils.getBoolean(HISTORY_UPDATED_KEY)) {
            QuotesSearchHistory.clearHistory();
            PreferenceUtils.put(HISTORY_UPDATED_KEY, true);
        }


        ArrayList<QuotesSearchHistoryEntity> history = QuotesSearchHistory.getHistory();
        if (previewFragment != null) {
            Bundle arguments = new Bundle();
            // The history list is handed to the preview fragment under HISTORY_DATA_KEY.
            arguments.putParcelableArrayList(HISTORY_DATA_KEY, history);
            previewFragment.setArguments(arguments);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R.id.cancel)
    void cannel() {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed first, so a query of only spaces counts as empty and shows the history.
        String query = s.toString().trim();
        int length = query.length();
        // The delete icon shows only while there is query text.
        mEdtQuery.setDrawableIcon(length > 0);
        if (length == 0) {
            showHistory();
        } else {
            showSearchResults(query);
        }
    }

    private void showHistory() {
        mRlDateView.setVisibility(View.GONE);
        mRlPreviewHistoryView.setVisibility(View.VISIBLE);

        //查看历史
        ArrayList<QuotesSearchHistoryEntity> searchHistory = QuotesSearchHistory.getHistory();
        // History is read again on each switch, so entries saved since the last switch appear.
        previewFragment.setHistory(searchHistory);
    }

    private void showSearchResults(String query) {
        mRlDateView.setVisibility(View.VISIBLE);
        mRlPreviewHistoryView.setVisibility(View.GONE);
        // Each non-empty change sends the whole current query to the result fragment.
        dateFragment.onSymbolSelected(query);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView textView = (TextView) v;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // a touch on the right padding area clears the query
            if (event.getX() > textView.getWidth()
                    - textView.getTotalPaddingRight() && event.getX() < textView.getWidth()
                    - textView.getPaddingRight()) {
                textView.setText("");
            }
        }
        // Returning false lets the EditText handle the touch as usual, such as focus and cursor
        // placement.
        return false;
    }
}
