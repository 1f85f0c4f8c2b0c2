/*
 * Search screen for live news that keeps a search history in the history_live preferences and
 * shows it in a history fragment laid over a result fragment. The intent's mCurrentPage value
 * picks the result fragment: 0 gives a LiveSearchResultFragment, while 1 and 2 give a
 * LiveChannelFragment with different channel ids. Typing filters the history by substring, and
 * submitting records the query and passes it to the chosen fragment. Clear, select and hide events
 * from EventDispatcher arrive through onEvent between initData's registration and onDestroy's
 * removal.
 */
package com.qualeno.live.Main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.widget.EditTextWithDel;
import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.event.EventDispatcher;
import com.qualeno.helper.utils.event.EventListener;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.live.R;
import com.qualeno.live.subview.fragment.HistoryFragment2;
import com.qualeno.live.subview.fragment.LiveChannelFragment;
import com.qualeno.live.subview.fragment.LiveSearchResultFragment;

import java.util.ArrayList;
import java.util.Collections;

public class LiveNewsSearchActivity extends BaseActivity implements EventListener {

    private SharedPreferences historyPrefs;

    private HistoryFragment2 historyFragment;
    private LiveSearchResultFragment searchResultFragment;
    private LiveChannelFragment channelFragment;

    private ArrayList<String> historyList;
    /**
     * Read from the intent in loadHistory; values other than 0, 1 and 2 create no result fragment
     * and make searchLive do nothing.
     */
    private int pageType;

    EditTextWithDel searchEdit;
    ImageView searchIcon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_livenews;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        searchEdit = (EditTextWithDel) viewFinder.find(R.id.edt_query);
        searchIcon = (ImageView) viewFinder.find(R.id.img_search);
    }

    @Override
    public void initData() {
        super.initData();
        setListeners();
        // loadHistory must run before setupFragments, which reads pageType and historyList.
        loadHistory();
        setupFragments();
        registerEvents();
    }

    private void registerEvents() {
        EventDispatcher.getInstance().register(this, EventKeys.CLEAR_HISTORY, EventKeys.SELECT_HISTORY, EventKeys.HIDE_SEARCH);
    }

    public void setupFragments() {
        historyFragment = new HistoryFragment2();
        FragmentManager fragmentManager = getSupportFragmentManager() ;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction() ;
        fragmentTransaction.add(R.id.history_fragment, historyFragment) ;
        fragmentTransaction.commit() ;
        showHistory();

        // pageType 1 passes channelId "2" and pageType 2 passes "4"; both set the isSearch flag,
        // while page 0 sets isSearchLive.
        if(pageType == 0){
            searchResultFragment = new LiveSearchResultFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSearchLive",true);
            bundle.putBoolean("isEndless",false);
            searchResultFragment.setArguments(bundle);
            FragmentUtils.addFragment(getSupportFragmentManager(), R.id.data_fragment, searchResultFragment);
        }else if(pageType == 1 || pageType == 2){
            channelFragment = new LiveChannelFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSearch",true);
            bundle.putBoolean("isEndless",false);
            if(pageType == 1){
                bundle.putString("channelId", "2");
            }else if(pageType == 2){
                bundle.putString("channelId", "4");
            }
            channelFragment.setArguments(bundle);
            FragmentUtils.addFragment(getSupportFragmentManager(), R.id.data_fragment, channelFragment);
        }
    }


    /**
     * History is stored as a count under "count" plus one entry under each key "1" to count, in
     * the order added; reversing puts the newest first. A missing entry loads as the text "null".
     */
    private void loadHistory() {
        pageType = getIntent().getIntExtra("mCurrentPage",0);
        historyList = new ArrayList<>();
        historyPrefs = getSharedPreferences("history_live", 0);
        historyCount = historyPrefs.getInt("count", 0);

        for (int i = 0; i < historyCount; i++) {
            String tmpStr = historyPrefs.getString(String.valueOf(i + 1), "null");
            historyList.add(tmpStr);
        }
        Collections.reverse(historyList);
    }

    private void setListeners() {
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnTouchListener(new SearchTouchListener(this));
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        searchIcon.setOnClickListener(new SearchClickListener(this));
    }

    final void submitSearch() {
        String query = searchEdit.getText().toString();
        // Empty input only shows a toast; otherwise the query is recorded before the search runs.
        if (TextUtils.isEmpty(query)) {
            ToastUtils.show("输入不能为空");
        } else {
            addHistory(query);
            searchLive(query);
        }

    }

    /**
     * Mirrors the stored count; addHistory re-reads it from the preferences before incrementing.
     */
    private int historyCount = 0;

    /**
     * Example: with "gold" and "oil" stored under keys 1 and 2, the list is [oil, gold]; adding
     * "usd" writes count 3 and key "3" and gives [usd, oil, gold]. A query already in the list is
     * neither stored again nor moved, but the history panel and keyboard are hidden in every case.
     */
    private void addHistory(String saved) {
            if (historyList.contains(saved) == false) {
                historyCount = historyPrefs.getInt("count", 0);
                historyCount++; //+1
                SharedPreferences.Editor editor = historyPrefs.edit();
                editor.putInt("count", historyCount);
                editor.putString(String.valueOf(historyCount), saved);
                editor.commit();  //保存
                historyList.add(0, saved); //顺便：同步读取的缓存记录
            }
            //隐藏历史记录
            FragmentManager fragmentManager = getSupportFragmentManager() ;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction() ;
            fragmentTransaction.hide(historyFragment);
            fragmentTransaction.commit() ;

            //强制隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * Reused buffer for filterHistory; the same list instance is refilled and handed to the
     * history fragment each time.
     */
    private ArrayList<String> tmpHistory = new ArrayList<>();

    private void handleClear(boolean toRead, TextView et) {
        if (toRead) {
            et.setText("");
            if (historyList.size() > 0) {
                showHistory();
            }
        } else {
            String query = searchEdit.getText().toString();
            if (query.length() == 0) {
                showHistory();
            } else {
                filterHistory(query);
            }
        }
    }

    /**
     * Keeps entries that contain the query anywhere, case-sensitively and newest first; for
     * example, "gold" matches "gold" and "golden" but not "Gold". With no history it leaves the
     * panel as it is.
     */
    private void filterHistory(String query) {
        tmpHistory.clear();
        if (historyList.size() > 0) {  //存在历史记录的情况下，进行判断
            if (!historyFragment.isVisible()) {
                FragmentManager fragmentManager = getSupportFragmentManager() ;
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction() ;
                fragmentTransaction.show(historyFragment);
                fragmentTransaction.commit() ;
            }

            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).indexOf(query) != -1) {
                    tmpHistory.add(historyList.get(i));
                }
            }
            historyFragment.setHistory(tmpHistory);
        }
    }

    /**
     * With history, shows the panel if it is hidden and hands it the full list; with none, hides
     * the panel.
     */
    private void showHistory() {
        FragmentManager fragmentManager = getSupportFragmentManager() ;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction() ;
        if (historyList.size() > 0) {
            if (!historyFragment.isVisible()) {
                fragmentTransaction.show(historyFragment);
                fragmentTransaction.commit() ;
            }
                historyFragment.setHistory(historyList);
        } else {
            fragmentTransaction.hide(historyFragment);
            fragmentTransaction.commit() ;
        }
    }

    /**
     * Toggles the edit field's clear icon by whether there is text, then shows the full history
     * for empty text or the filtered history otherwise.
     */
    final void onQueryChanged() {
        String query = searchEdit.getText().toString();
        int queryLen = query.length();
        boolean showClear = (queryLen > 0);
        searchEdit.setDrawableIcon(showClear);
        if (queryLen == 0) {
            showHistory();
        } else {
            filterHistory(query);
        }

    }

    public void searchLive(String query) {
        if(pageType == 0){
            searchResultFragment.search(query);
        }else if(pageType == 1 || pageType == 2){
            channelFragment.search(query);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open history panel; only when the panel is hidden does it close the
        // screen.
        if(historyFragment.isVisible()){
            FragmentManager fragmentManager = getSupportFragmentManager() ;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction() ;
            fragmentTransaction.hide(historyFragment);
            fragmentTransaction.commit() ;
        }else{
            finish();
        }
    }

    @Override
    public void onEvent(int eventCode, Object... params) {
        if (eventCode == EventKeys.CLEAR_HISTORY) {//清空历史
            // Clearing the whole preferences file also drops "count", so the next saved query is
            // written under key "1" again.
            historyPrefs.edit().clear().commit();  //删除文件
            historyList.clear();
            showHistory();
        }else if(eventCode == EventKeys.SELECT_HISTORY){
            // The first event parameter must be the selected history String.
            selectHistory((String) params[0]);
        }else if(eventCode == EventKeys.HIDE_SEARCH){
            hideSearchPanel();
        }
    }


    private void hideSearchPanel(){
        if(historyFragment.isVisible()){
            FragmentManager fragmentManager = getSupportFragmentManager() ;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction() ;
            fragmentTransaction.hide(historyFragment);
            fragmentTransaction.commit() ;

            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    /**
     * Hides the panel and keyboard, puts the text in the field with the cursor at its end, then
     * searches; the history itself is not reordered or saved again.
     */
    private void selectHistory(String history) {
        FragmentManager fragmentManager = getSupportFragmentManager() ;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction() ;
        fragmentTransaction.hide(historyFragment);
        fragmentTransaction.commit() ;

        searchEdit.setText(history);
        searchEdit.setSelection(history.length());

        //强制隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

        searchLive(history);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with registerEvents, so the dispatcher no longer calls into
        // this finished activity.
        EventDispatcher.getInstance().unregister(this);
    }
}
