/*
 * Shows the saved search queries under a row of three type icons and reports the user's choices
 * through EventDispatcher. The list sits in a ViewStub that is inflated only the first time there
 * is history to show. After that, the fragment toggles the list's visibility and pushes new data
 * into a HistoryAdapter that it creates on first use. setHistory replaces the whole list,
 * addHistory narrows it to entries that match the typed text, and the clear button empties both
 * lists and posts HISTORY_CLEARED. Tapping an icon posts TYPE_SELECTED with "article", "wit" or
 * "user".
 */
package com.caldatix.search.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import com.caldatix.search.SearchEvents;
import com.caldatix.search.adapter.HistoryAdapter;
import com.qualeno.baseui.base.BaseMvpFragment;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.event.EventDispatcher;
import com.qualeno.news.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseMvpFragment {
    @BindView(com.caldatix.search.R.id.bottom)
    ViewStub bottom;
    /**
     * This field and the next two stay null until initBottomView inflates the bottom stub.
     */
    TextView clearButton;
    CustomRecycleView recyclerView;
    View historyBottomParent;
    HistoryAdapter historyAdapter;
    @BindView(com.caldatix.search.R.id.icon_parent)
    LinearLayout iconParent;
    /**
     * Reusable buffer that is passed to matchHistory; it is created on the first addHistory call.
     */
    private List<String> matchedHistory;
    /**
     * Full list from the last setHistory call; null before that call.
     */
    private List<String> history;

    @Override
    public int getLayout() {
        return com.caldatix.search.R.layout.fragment_search_history;
    }

    /**
     * Each of the three click handlers maps its view to a fixed type string and passes it to
     * selectType.
     */
    @OnClick(2131427711)
    void article() {
        selectType("article");
    }

    @OnClick(2131427712)
    void wit() {
        selectType("wit");
    }

    @OnClick(2131427713)
    void user() {
        selectType("user");
    }

    private void selectType(String type) {
        EventDispatcher.getInstance().post(SearchEvents.TYPE_SELECTED, type);
        // INVISIBLE keeps the icon row's space in the layout, so the content below does not shift.
        iconParent.setVisibility(View.INVISIBLE);
    }

    @Override
    public void doInitSubViews(View root) {
        super.doInitSubViews(root);
        ButterKnife.bind(this, root);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the full stored list again, so a filtered view from addHistory is replaced on each
        // resume.
        refreshHistory(history);
    }

    private void refreshHistory(List<String> history) {
        // A null list and an empty list both count as no history.
        if (history == null || history.isEmpty()) {
            showHistory(false, history);
        } else {
            showHistory(true, history);
        }
    }

    /**
     * There are three cases. With no history and the bottom already inflated, the bottom is
     * hidden. With history, the bottom is inflated on first use, then shown and filled. With no
     * history and the bottom never inflated, nothing happens and the stub stays uninflated.
     */
    private void showHistory(boolean hasHistory, List<String> history) {
        if (!hasHistory && historyBottomParent != null) {
            historyBottomParent.setVisibility(View.INVISIBLE);
        } else if (hasHistory || historyBottomParent != null) {
            if (historyBottomParent == null) {
                initBottomView();
            }
            historyBottomParent.setVisibility(View.VISIBLE);
            updateAdapter(history);
        }
    }

    private void initBottomView() {
        // A ViewStub can be inflated only once, and this method is only reached while
        // historyBottomParent is null.
        View initView = bottom.inflate();
        historyBottomParent = initView.findViewById(com.caldatix.search.R.id.history_bottom_parent);
        recyclerView = (CustomRecycleView) initView.findViewById(com.caldatix.search.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.getRecycledViewPool().setMaxRecycledViews(50, 50);
        recyclerView.setHasFixedSize(true);
        recyclerView.setIsEndless(false);

        clearButton = (TextView) initView.findViewById(com.caldatix.search.R.id.clear);
        // Sends clicks to this fragment's onClick, which checks for the clear button's id.
        clearButton.setOnClickListener(this);
    }


    private void updateAdapter(List<String> history) {
        // The adapter and the item click listener are attached only once; later calls just swap
        // the data and redraw.
        if (historyAdapter == null) {
            historyAdapter = new HistoryAdapter();
            recyclerView.setAdapter(historyAdapter);
            RecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener(new HistoryItemClickListener(this));
        }
        historyAdapter.setData(history);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == clearButton.getId()) {
            clearHistory();
        }
    }

    private void clearHistory() {
        // Also empties the filtered list, so the adapter cannot show matches that were left over.
        if (matchedHistory != null) {
            matchedHistory.clear();
        }
        // Clears the list object that setHistory stored, which is the same object the caller
        // passed in.
        history.clear();
        historyAdapter.notifyDataSetChanged();
        historyBottomParent.setVisibility(View.INVISIBLE);
        // SearchActivity handles this event by clearing the stored history for its current type.
        EventDispatcher.getInstance().post(SearchEvents.HISTORY_CLEARED);
    }

    public void setHistory(List<String> history) {
        this.history = history;
        // bottom is null until ButterKnife has bound the views. Before that the list is only
        // stored, and onResume shows it later.
        if (bottom != null) {
            refreshHistory(history);
        }
    }

    public void addHistory(String match) {
        if (matchedHistory == null) {
            matchedHistory = new ArrayList<>();
        }
        // Uses the full history, the typed text and the reusable buffer, and shows whatever list
        // matchHistory returns.
        List<String> matchHistory = NetworkUtils.matchHistory(history, match, matchedHistory);
        refreshHistory(matchHistory);
    }


    public void setIconVisibility(int visibility) {
        iconParent.setVisibility(visibility);
    }

}
