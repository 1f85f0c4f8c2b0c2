package com.qualeno.search.fragment;

import android.view.View;
import android.widget.TextView;

import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.search.R;
import com.qualeno.search.history.SearchHistory;
import com.qualeno.search.widget.TagCloudLayout;

import java.util.List;

/**
 * The search page before a query: the recent queries as tags (a tap searches again, the cross
 * removes one) and a button that clears them all.
 */
public class HistoryFragment extends BaseFragment {

    private TagCloudLayout tagCloud;
    private View historyTitle;
    private TextView clearButton;

    @Override
    public int doGetContentViewId() {
        return R.layout.search_fragment_history;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        tagCloud = rootView.findViewById(R.id.tag_cloud);
        historyTitle = rootView.findViewById(R.id.history_title);
        clearButton = rootView.findViewById(R.id.clear_history);
        tagCloud.setModel(SearchHistory.getInstance());
        clearButton.setOnClickListener(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        refreshTags();
    }

    /**
     * Shows the history as it stands now; the title and clear button only while there is any.
     */
    public void refreshTags() {
        if (tagCloud == null) {
            return;
        }
        List<String> keywords = SearchHistory.getInstance().getKeywords();
        tagCloud.setTags(keywords);
        historyTitle.setVisibility(keywords.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.clear_history) {
            SearchHistory.getInstance().clear();
            SearchHistory.getInstance().save();
            refreshTags();
        }
    }
}
