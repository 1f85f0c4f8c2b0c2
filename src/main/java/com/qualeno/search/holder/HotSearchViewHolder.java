/*
 * Shows one hot-search keyword in a list row and, when the row is tapped, records a "search"
 * analytics event with the keyword and posts the keyword on the LiveDataBus under SEARCH_KEYWORD.
 * bind stores the keyword that the click handler later reads.
 */
package com.qualeno.search.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.search.R;
import com.qualeno.search.R2;

import java.util.HashMap;

/**
 * 显示热门搜索关键字的ViewHolder
 */
public class HotSearchViewHolder extends BaseRecycleViewHolder<String> {

    @BindView(R2.id.number)
    public TextView number;
    @BindView(R2.id.keyword)
    TextView keyword;

    /**
     * Set only by bind; it stays null until the first bind, so a tap before then does nothing.
     */
    private String currentKeyword;

    public HotSearchViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        // The listener is attached once per holder, and each tap uses whatever keyword the latest
        // bind call left here.
        itemView.setOnClickListener(this::onItemClick);
    }

    /**
     * item点击事件
     * @param view view
     */
    private void onItemClick(View view) {
        if (currentKeyword != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("top8", currentKeyword);
            EventTracker.track(context, "search", params);
            // Posting on the bus lets any registered listener for SEARCH_KEYWORD, such as the
            // search screen, run the search.
            LiveDataBus.getInstance().postUpdate(EventKeys.SEARCH_KEYWORD, currentKeyword);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_recycle_item_hot_keyword;
    }

    @Override
    public void bind(String data) {
        currentKeyword = data;
        keyword.setText(data);
    }
}
