/*
 * Runs the news search screen: a query box above two stacked containers, one holding a history
 * fragment and one a result fragment, with one of them visible at a time. doInitSubViews binds
 * views and listeners, and doInitData then registers on the bus, adds both fragments and shows
 * history. A search starts from the keyboard's search action or a SEARCH_KEYWORD bus event; it
 * opens the keyword link, adds the keyword to history, switches to results and passes the query to
 * the result fragment. FRAGMENT_ROUTER events forward a router string to the result fragment, and
 * onDestroy unregisters and saves history.
 */
package com.qualeno.search.ui;

import android.app.Service;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.pelviza.router.RouterInjectKt;
import com.obvilin.network.NetEventBus;
import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.widget.EditTextWithDel;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.search.R;
import com.qualeno.search.R2;
import com.qualeno.search.fragment.HistoryFragment;
import com.qualeno.search.fragment.SearchResultFragment;
import com.qualeno.search.history.SearchHistory;
import com.qualeno.search.manager.KeywordManager;

public class SearchNewsActivity extends BaseActivity implements
        TextWatcher, View.OnTouchListener, TextView.OnEditorActionListener, UpdateListener {
    /**
     * Created in doInitSubViews; querySearchKeywords and search both need it to exist first.
     */
    private KeywordManager keywordManager;

    @BindView(R2.id.edt_query)
    EditTextWithDel edtQuery;
    @BindView(R2.id.data_fragment)
    RelativeLayout resultView;
    @BindView(R2.id.history_fragment)
    RelativeLayout historyView;
    @BindView(R2.id.barlayout)
    AppBarLayout barlayout;
    SearchResultFragment resultFragment;
    HistoryFragment historyFragment;
    /**
     * Shared SearchHistory instance: search adds each keyword to it and onDestroy saves it.
     */
    SearchHistory tracker;

    /**
     * 查询搜索关键字
     */
    public void querySearchKeywords() {
        keywordManager.loadKeywords();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.search_activity_main;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        keywordManager = new KeywordManager();

        // Binding must come before the listener calls below, because edtQuery stays null until
        // ButterKnife assigns it.
        ButterKnife.bind(this);
        NetEventBus.bind(this);
        tracker = SearchHistory.getInstance();
        edtQuery.setOnEditorActionListener(this);
        edtQuery.setOnTouchListener(this);
        edtQuery.addTextChangedListener(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();

        // update handles exactly these two keys and ignores events for any other key.
        LiveDataBus.getInstance().register(this, EventKeys.SEARCH_KEYWORD, EventKeys.FRAGMENT_ROUTER);

        historyFragment = new HistoryFragment();
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.history_fragment, historyFragment);

        resultFragment = new SearchResultFragment();
        // Intent extras are handed to the result fragment as its arguments; without extras it gets
        // none.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            resultFragment.setArguments(bundle);
        }
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.data_fragment, resultFragment);

        // 默认显示历史搜索纪录
        showHistory();
    }

    /**
     * 显示历史搜索纪录
     */
    private void showHistory() {
        // Each switch back to history hides the result fragment's calendar and resets its dates,
        // so date choices do not carry over to the next search.
        resultFragment.hideCalendar();
        resultFragment.resetDates();
        historyView.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
        // Refreshing tags lets keywords added by earlier searches appear in the history list.
        historyFragment.refreshTags();
    }

    /**
     * 显示搜索结果
     */
    private void showResult() {
        resultView.setVisibility(View.VISIBLE);
        historyView.setVisibility(View.GONE);
    }

    @OnClick(R2.id.cancel)
    void cannel() {
        finish();
    }

    /**
     * Tapping the query box always returns to the history view, even while results are shown.
     */
    @OnClick({R2.id.edt_query})
    void responseToQuery() {
        showHistory();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action runs a query, yet true is returned for every action, so all
        // editor actions count as handled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = edtQuery.getText().toString().trim();
            search(query);
        }
        return true;
    }

    /**
     * 根据输入框内容进行搜索
     *
     * @param query 搜索字段
     */
    private void search(String query) {
        // The query is trimmed first, so input of only spaces counts as empty and shows the hint
        // toast instead of searching.
        if (TextUtils.isEmpty(query)) {
            ToastUtils.show(
                    ResourceUtils.getString(R.string.edittext_with_del_hint)
            );
        } else {
            // The result view is shown before the result fragment gets the new query, and the
            // keyboard is hidden last.
            keywordManager.openKeywordLink(query, this);
            //添加历史
            tracker.addKeyword(query);
            //显示搜索结果
            showResult();
            //搜索内容
            resultFragment.notifyKeyChange(query);
            hideKeyboard();
            EventTracker.track(this, "search", "keywords", query);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = edtQuery.getText().toString().trim();
        // The delete icon shows only when the trimmed text is non-empty; for example "  " hides
        // it.
        edtQuery.setDrawableIcon(query.length() > 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final TextView text = (TextView) v;
        // A release clears the text only when x lies in the right compound-drawable band; with
        // width 500, total right padding 80 and right padding 20, x in (420, 480) clears it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //记录点击的位置，自定义删除按钮的的位置为右边距离Padding的位置
            boolean isDelPos = (event.getX() > (text.getWidth() - text.getTotalPaddingRight())) &&
                    (event.getX() < (text.getWidth() - text.getPaddingRight()));
            if (isDelPos) {
                text.setText("");
            }
        }
        // Returning false lets the view still handle the touch itself, such as cursor placement
        // and click.
        return false;
    }

    @Override
    public void update(int key, Object... datas) {
        if (key == EventKeys.SEARCH_KEYWORD && datas != null && datas.length > 0) {
            // The watcher is detached while text is set, so afterTextChanged does not run and the
            // icon state is set by hand below before the watcher is re-added.
            edtQuery.removeTextChangedListener(this);
            // The first datum must be a String; a null value would fail at query.length().
            String query = (String) datas[0];
            edtQuery.setText(query);
            edtQuery.setDrawableIcon(query.length() > 0);
            // Places the cursor after the last character of the inserted keyword.
            edtQuery.setSelection(query.length());
            edtQuery.addTextChangedListener(this);
            search(query);
        } else if (key == EventKeys.FRAGMENT_ROUTER && datas != null && datas.length > 0) {
            String router = (String) datas[0];
            Bundle bundle = new Bundle();
            bundle.putString("fragment_router", router);
            // The router string reaches the result fragment in a Bundle under the key
            // "fragment_router".
            RouterInjectKt.inject(resultFragment, bundle);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(edtQuery.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetEventBus.unbind(this);
        LiveDataBus.getInstance().unregister(this);
        // History is saved after unregistering, so no more keywords arrive from the bus.
        tracker.save();
    }

    /**
     * Reading the query also hides the soft keyboard as a side effect.
     */
    public String getQueryText(){
        hideKeyboard();
        return edtQuery.getText().toString().trim();
    }
}
