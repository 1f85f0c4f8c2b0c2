package com.qualeno.global.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.global.R;
import com.qualeno.helper.utils.screen.DensityUtils;

/**
 * A row that only separates other rows: heightDp high (0 keeps the layout's thin line) and drawn
 * with the given drawable (0 keeps the divider colour). It binds nothing.
 */
public class DividerViewHolder extends BaseRecycleViewHolder<Object> {

    public DividerViewHolder(Context context, int heightDp, int backgroundRes) {
        super(context);
        if (heightDp > 0) {
            ViewGroup.LayoutParams params = itemContentView.getLayoutParams();
            params.height = DensityUtils.dp2px(heightDp);
            itemContentView.setLayoutParams(params);
        }
        if (backgroundRes != 0) {
            itemContentView.setBackgroundResource(backgroundRes);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.global_item_divider;
    }

    @Override
    public void bind(Object data) {
        this.data = data;
    }
}
