/*
 * Runs a search screen with one query field above two stacked containers: a preview panel showing
 * saved search history and a result panel. doInitData adds both fragments, then passes the history
 * to the preview as arguments and shows it. Each text change is trimmed. Empty text switches back
 * to a freshly read history preview, and any other text shows the result panel and passes the
 * query to the result fragment. Tapping the field's trailing drawable clears the text, and the
 * same watcher then returns to the history view.
 */
package com.qualeno.quotes.Main.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.widget.EditTextWithDel;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.Sub.helper.SearchHistoryManager;
import com.qualeno.quotes.Sub.fragment.QuotesSearchPreviewFragment;
import com.qualeno.quotes.Sub.fragment.QuotesSearchResultFragment;
import com.qualeno.quotes.Sub.model.QuotesSearchHistoryEntity;

import java.util.ArrayList;

public class QuotesSearchActivity extends BaseActivity implements TextWatcher, View.OnTouchListener {


    /**
     * Bundle key under which the history list is handed to the preview fragment.
     */
    public static final String HISTORY_DATA_KEY = "history_data";

    @BindView(R.id.edt_query)
    EditTextWithDel mEdtQuery;

    @BindView(R.id.cancel)
    TextView mCancel;

    @BindView(R.id.rl_date_view)
    RelativeLayout mRlDateView;

    @BindView(R.id.rl_preview_history_view)
    RelativeLayout mRlPreviewHistoryView;

    private QuotesSearchResultFragment searchFragment;
    private QuotesSearchPreviewFragment previewFragment;

    @OnClick(R.id.cancel)
    void cannel() {
        finish();
    }

    @Override
    protected BasePresenter doGetPresenter() {
        // No presenter of its own; the base class's choice is used unchanged.
        return super.doGetPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_search_stocks;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);
        // The activity itself serves as both the text watcher and the touch listener of the query
        // field.
        mEdtQuery.addTextChangedListener(this);
        mEdtQuery.setOnTouchListener(this);
        mEdtQuery.setFocusable(true);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        initFragments();
        initPreviewHistory();
    }

    private void initFragments() {
        searchFragment = new QuotesSearchResultFragment();
        // Both fragments are created and added together; the visibility of their containers
        // decides which one is seen.
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.rl_date_view, searchFragment);
        previewFragment = new QuotesSearchPreviewFragment();
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.rl_preview_history_view, previewFragment);
    }

    /**
     * History reaches the preview fragment as arguments right after it is added, while later
     * updates go through setHistoryData.
     */
    private void initPreviewHistory() {
        mRlDateView.setVisibility(View.GONE);
        mRlPreviewHistoryView.setVisibility(View.VISIBLE);
        ArrayList<QuotesSearchHistoryEntity> historyData = SearchHistoryManager.getHistory();
        // previewFragment is set by initFragments, which doInitData runs just before this.
        if (previewFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(HISTORY_DATA_KEY, historyData);
            previewFragment.setArguments(bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input counts as empty; for example, three spaces trim to length 0 and
        // bring back the history.
        String queryString = s.toString().trim();
        int length = queryString.length();
        // Tells the field's drawable icon whether there is any text.
        mEdtQuery.setDrawableIcon(length > 0);
        if (length == 0) {
            showHistoryPreview();
            return;
        }
        showSearchResult(queryString);
    }

    private void showHistoryPreview() {
        mRlDateView.setVisibility(View.GONE);
        mRlPreviewHistoryView.setVisibility(View.VISIBLE);
        ArrayList<QuotesSearchHistoryEntity> historyData = SearchHistoryManager.getHistory();
        // History is read again on each switch, so changes since the last read appear.
        previewFragment.setHistoryData(historyData);
    }

    private void showSearchResult(String queryString) {
        mRlDateView.setVisibility(View.VISIBLE);
        mRlPreviewHistoryView.setVisibility(View.GONE);
        // Each non-empty change starts a search, so typing "abc" searches "a", then "ab", then
        // "abc".
        searchFragment.search(queryString);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView editText = (TextView) v;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // clears the text when the trailing drawable is tapped
            boolean dropIconTouched = event.getX() > (editText.getWidth() - editText.getTotalPaddingRight()) && event.getX() < (editText.getWidth() - editText.getPaddingRight());
            if (dropIconTouched) {
                editText.setText("");
            }
        }
        // Returning false lets the field still run its own touch handling after this check.
        return false;
    }
}
