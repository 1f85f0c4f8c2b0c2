/*
 * Hosts a three-column grid of plate pool cells inside a list row, with endless loading turned
 * off. onContentViewCreated builds the grid and its QuotesPlatesPoolAdapter, and setData later
 * hands lists to that adapter. bind ignores its argument, so the grid content changes only through
 * setData.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.quotes.R;
import com.qualeno.quotes.adapter.QuotesPlatesPoolAdapter;
import com.qualeno.quotes.base.QuotesBaseListVH;

import java.util.List;

public class QuotesHSPlatesItemsVH extends QuotesBaseListVH {
    /**
     * Created in onContentViewCreated; setData dereferences it, so calling setData before that
     * method has run would throw a NullPointerException.
     */
    private QuotesPlatesPoolAdapter adapter;

    public QuotesHSPlatesItemsVH(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_view_plates_conten_recyclerview;
    }

    @Override
    public void bind(Object data) {

    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        CustomRecycleView recycleView = (CustomRecycleView) contentView.findViewById(R.id.crv_plates);
        recycleView.setIsEndless(false);
        adapter = new QuotesPlatesPoolAdapter();
        // Three columns, so a list of seven items lays out as rows of 3, 3 and 1.
        recycleView.setLayoutManager(new GridLayoutManager(context, 3));
        recycleView.setAdapter(adapter);
    }

    public void setData(List<Object> data) {
        // A null or empty list is skipped, so the adapter keeps whatever it showed before instead
        // of being cleared.
        if (data != null && data.size() > 0) {
            adapter.setData(data);
        }
    }
}
