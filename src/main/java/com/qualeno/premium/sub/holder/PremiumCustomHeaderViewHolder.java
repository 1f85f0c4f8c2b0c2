/*
 * Recycler header row that shows an item's header title in one text view and tags itself as not
 * sticky.
 */
package com.qualeno.premium.sub.holder;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.anchor.AdapterItem;

public class PremiumCustomHeaderViewHolder extends BaseRecycleViewHolder<AdapterItem> {
    @BindView(R2.id.title)
    public TextView title;

    public PremiumCustomHeaderViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        // The row view carries is_sticky set to false under that tag id.
        itemView.setTag(R.id.is_sticky, false);
    }


    @Override
    public int getLayoutId() {
        return R.layout.paid_recycle_item_not_paid_header;
    }

    @Override
    public void bind(AdapterItem entity) {
        // A null item leaves the previous title on screen.
        if (entity != null)
            title.setText(entity.getAdapterHeaderTitle());
    }
}
