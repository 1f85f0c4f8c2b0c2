/*
 * Renders a theme group's HTML summary by handing ThemeGroupSummaryEntity.summary to the
 * ImageHtmlLayout's parserHtml.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;
import android.os.Parcelable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.widget.ImageHtmlLayout;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.entity.ThemeGroupSummaryEntity;

public class ThemeGroupDetailSummaryViewHolder extends BaseRecycleViewHolder<Parcelable> {
    @BindView(R2.id.tv)
    ImageHtmlLayout tv;

    public ThemeGroupDetailSummaryViewHolder(Context context) {
        super(context);
        // itemView exists only after the base constructor has run, so the views are bound right
        // after super.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_group_detail_summary;
    }

    @Override
    public void bind(Parcelable item) {
        // instanceof already rejects null. Any other item type leaves the content parsed earlier
        // in place on a reused row.
        if (item != null && item instanceof ThemeGroupSummaryEntity) {
            tv.parserHtml(((ThemeGroupSummaryEntity) item).summary);
        }
    }
}
