/*
 * A list row that only acts as a link: tapping anywhere on it opens a route through UrlRouter,
 * with a bundle that names LatestColumnFragment.
 */
package com.qualeno.follow.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.follow.R;
import com.qualeno.follow.model.ColumnEntity;
import com.qualeno.follow.page.LatestColumnFragment;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;

public class ColumnLoadMoreViewHolder extends BaseRecycleViewHolder<ColumnEntity> {
    public ColumnLoadMoreViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);

        // The listener is set once here and not in bind, because the row carries no item data.
        itemView.setOnClickListener(this::onLoadMoreClick);
    }

    private void onLoadMoreClick(View view) {
        // The bundle carries three entries: a title string from resources, isSingle set to true
        // and the fragment's class name. The route receives them under exactly these keys.
        Bundle bundle = new Bundle();
        bundle.putString("title", ResourceUtils.getString(R.string.follow_my_subscribe));
        bundle.putBoolean("isSingle", true);
        bundle.putString("fragmentName", LatestColumnFragment.class.getName());
        UrlRouter.openWithBundle("wscn://qualeno.com/user/column/action", context, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.follow_recycler_item_load_more;
    }

    /**
     * Left empty because the row's content comes from its layout alone.
     */
    @Override
    public void bind(ColumnEntity item) {

    }
}
