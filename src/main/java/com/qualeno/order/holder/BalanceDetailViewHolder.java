/*
 * Shows one balance change as a row of date, signed amount and description. The constructor binds
 * the three text views, and bind fills them from a BalanceDetailEntity.
 */
package com.qualeno.order.holder;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.order.R;
import com.qualeno.order.model.BalanceDetailEntity;

public class BalanceDetailViewHolder extends BaseRecycleViewHolder<BalanceDetailEntity> {

    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.desc)
    TextView desc;


    public BalanceDetailViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_recycler_item_balance;
    }



    @Override
    public void bind(BalanceDetailEntity dataBean) {
        // The pattern gives year-month-day followed by 24-hour hours and minutes.
        date.setText(TimeFormatter.format(dataBean.created_at, "yyyy-MM-dd HH:mm"));

        // Only a value above zero gets an explicit "+" and the default text color. Zero and
        // negative values take the other color and show the formatter's output unchanged, so a
        // change of 0 appears without "+".
        if (dataBean.balance_changed > 0) {
            amount.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
            amount.setText("+" + PriceFormatter.format(dataBean.balance_changed));
        } else {
            amount.setTextColor(ContextCompat.getColor(context,R.color.day_mode_text_color_1482f0));
            amount.setText(PriceFormatter.format(dataBean.balance_changed));
        }
        desc.setText(dataBean.description);

    }
}
