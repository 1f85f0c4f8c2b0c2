/*
 * Recycler header row that hands drawing to PaidAnchorHeaderView, passing the tag flag fixed at
 * construction on every bind.
 */
package com.qualeno.premium.sub.holder;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.anchor.AdapterItem;
import com.qualeno.premium.sub.widget.PaidAnchorHeaderView;

public class PremiumAnchorHeaderViewHolder extends BaseRecycleViewHolder<AdapterItem> {

    @BindView(R2.id.headerView)
    PaidAnchorHeaderView headerView;

    boolean tagEnabled;

    public PremiumAnchorHeaderViewHolder(Context context,
                                         boolean tagEnabled,
                                         View.OnClickListener onClickListener) {
        super(context);
        this.tagEnabled = tagEnabled;
        ButterKnife.bind(this, itemView);
        // The flag and click listener are stored as tags on the header view, under these ids, for
        // later lookup.
        headerView.setTag(R.id.tag_key, tagEnabled);
        headerView.setTag(R.id.tag_onclick_listener, onClickListener);
        // Marks the row as not sticky through the is_sticky tag on the row view.
        itemView.setTag(R.id.is_sticky, false);
    }


    @Override
    public int getLayoutId() {
        return R.layout.paid_view_anchor_header;
    }

    @Override
    public void bind(AdapterItem entity) {
        headerView.bindData(entity, tagEnabled);
    }
}
