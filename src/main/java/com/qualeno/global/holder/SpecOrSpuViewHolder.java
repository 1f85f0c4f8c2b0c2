package com.qualeno.global.holder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.global.R;
import com.qualeno.global.callback.SpecOrSpuItem;

/**
 * One option of the purchase dialog: its title, shown as chosen while the item is selected. For
 * physical goods (the spec key "physical") an item out of stock is shown greyed out.
 */
public class SpecOrSpuViewHolder extends BaseRecycleViewHolder<SpecOrSpuItem> {

    private final String specKey;
    private final TextView titleTv;

    public SpecOrSpuViewHolder(Context context, String specKey) {
        super(context);
        this.specKey = specKey;
        titleTv = itemView.findViewById(R.id.specTitleTv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.global_item_spec_or_spu;
    }

    @Override
    public void bind(SpecOrSpuItem item) {
        this.data = item;
        titleTv.setText(item.getSpecOrSpuTitle());
        boolean soldOut = TextUtils.equals(specKey, "physical") && item.getInventory() <= 0;
        titleTv.setSelected(item.isSelected());
        titleTv.setBackgroundResource(item.isSelected() ? R.drawable.global_spec_selected : R.drawable.global_spec_normal);
        titleTv.setTextColor(ContextCompat.getColor(context, soldOut ? R.color.global_spec_sold_out
                : item.isSelected() ? R.color.global_spec_selected_text : R.color.theme_text));
    }
}
