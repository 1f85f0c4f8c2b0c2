/*
 * Shows one key of an on-screen keypad: bind puts the given string into the IconView that the
 * constructor bound from the row layout.
 */
package com.qualeno.order.holder;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.order.R;

public class KeyBoardViewHolder extends BaseRecycleViewHolder<String> {

    @BindView(R.id.value)
    IconView value;


    public KeyBoardViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_recycle_item_keyboard;
    }

    @Override
    public void bind(String dataBean) {

        // There is no null or empty check; whatever string the adapter passes is shown as is.
        value.setText(dataBean);
    }
}
