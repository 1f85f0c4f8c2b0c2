package com.qualeno.global.holder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.global.R;
import com.qualeno.global.model.SearchFooterEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;

/**
 * The last row of a channel's block in the composite search: "view all N" of the channel, which
 * opens the channel's own search page.
 */
public class SearchFooterViewHolder extends BaseRecycleViewHolder<SearchFooterEntity> {

    public SearchFooterViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.global_recycler_item_search_footer;
    }

    @Override
    public void bind(SearchFooterEntity footer) {
        this.data = footer;
        ((TextView) itemContentView).setText(ResourceUtils.getString(R.string.global_search_footer_view_all)
                + footer.getCount() + footer.getChl() + ResourceUtils.getString(R.string.icon_arrow_right));
        itemContentView.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(footer.getFragmentRouter())) {
                UrlRouter.open(footer.getFragmentRouter(), context);
            }
        });
    }
}
