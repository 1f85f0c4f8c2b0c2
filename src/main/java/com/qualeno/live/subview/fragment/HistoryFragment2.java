/*
 * Keeps a copy of the search history and draws it as one inflated text row per query. showHistory
 * runs both from setHistory and at the end of view setup, so the history can arrive before or
 * after the view exists.
 */
package com.qualeno.live.subview.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.helper.utils.event.EventDispatcher;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The live search's history panel: a tap on a query selects it, the clear button empties the
 * history, a tap beside the list hides the panel; each is told to the screen as an event.
 */
public class HistoryFragment2 extends BaseFragment {
    private LinearLayout historyList;
    /**
     * The fragment's own list; setHistory replaces its contents, so later changes to the caller's
     * list do not show here.
     */
    private final List<String> history = new ArrayList<>();

    @Override
    public int doGetContentViewId() {
        return R.layout.live_fragment_search_history;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        historyList = rootView.findViewById(R.id.history_list);
        rootView.findViewById(R.id.clear_history).setOnClickListener(
                v -> EventDispatcher.getInstance().dispatch(EventKeys.CLEAR_HISTORY));
        rootView.setOnClickListener(v -> EventDispatcher.getInstance().dispatch(EventKeys.HIDE_SEARCH));
        showHistory();
    }

    public void setHistory(List<String> list) {
        history.clear();
        history.addAll(list);
        showHistory();
    }

    private void showHistory() {
        // Before doInitSubViews the container is null; the list is kept and drawn once the view is
        // built.
        if (historyList == null) {
            return;
        }
        // Removes the old rows first so that a repeated call does not append duplicates; an empty
        // history leaves the container empty.
        historyList.removeAllViews();
        for (String query : history) {
            TextView row = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.live_item_search_history, historyList, false);
            row.setText(query);
            // Each row captures its own query, so a tap sends that exact string with the event.
            row.setOnClickListener(v -> EventDispatcher.getInstance().dispatch(EventKeys.SELECT_HISTORY, query));
            historyList.addView(row);
        }
    }
}
