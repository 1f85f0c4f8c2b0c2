/*
 * Lists subscription period options. Each row shows a title, an optional introduction, a
 * struck-through old price, the current price with its period, and a checkbox. The renewal flag
 * given to the constructor is copied into every holder and decides whether renewal_price or price
 * is shown. Checkbox taps go to the adapter's onItemClick along with the holder, and each bind
 * takes the checked state from the model's isSelected.
 */
package com.qualeno.premium.sub.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.utils.PeriodFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.StringFormatter;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;

public class PeriodProductAdapter extends BaseRecyclerAdapter {

    /**
     * Fixed for the adapter's lifetime; every holder created later reads the same value.
     */
    private boolean renewal;

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PeriodProductViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public PeriodProductAdapter(boolean renewal) {
        this.renewal = renewal;
    }

    public void bindItem(PeriodProductViewHolder holder, int position) {
        holder.bindData((OrderProductEntity) getItem(position));

        // Set on every bind because holders are reused for different positions.
        holder.cb.setOnClickListener(view -> onItemClick(view, holder));
    }

    public PeriodProductViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Passes renewal in, so the holder can choose the price field without a reference back to
        // the adapter.
        return new PeriodProductViewHolder(parent.getContext(), renewal);
    }

    public static class PeriodProductViewHolder extends BaseViewHolder<OrderProductEntity> {


        @BindView(R2.id.realName)
        TextView realName;
        @BindView(R2.id.nowPrice)
        IconView nowPrice;
        @BindView(R2.id.lastPrice)
        TextView lastPrice;
        @BindView(R2.id.realDesc)
        TextView realDesc;
        /**
         * Public so the adapter can attach the click listener.
         */
        @BindView(R2.id.cb)
        public CheckBox cb;


        boolean renewal;

        public PeriodProductViewHolder(Context context, boolean renewal) {
            super(context);
            ButterKnife.bind(this, itemView);
            this.renewal = renewal;
        }

        @Override
        public int getLayoutId() {
            return R.layout.paid_recycler_item_period_product;
        }

        @Override
        public void bindData(OrderProductEntity model) {

            realName.setText(model.title);

            if (TextUtils.isEmpty(model.introduction)) {
                realDesc.setVisibility(View.GONE);
            } else {
                realDesc.setText(model.introduction);
                realDesc.setVisibility(View.VISIBLE);
            }

            // Set on every bind so a reused holder does not keep another row's checked state.
            cb.setChecked(model.isSelected);

            // The flag is only ever added, so every row's old price is struck through; lastPrice
            // stays visible whatever discount_text holds.
            lastPrice.setVisibility(View.VISIBLE);
            lastPrice.getPaint().setFlags(lastPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            lastPrice.setText(model.discount_text);
            bindPrice(model);

        }

        /**
         * Divides the amount by 100: price 6800 gives the icon text, "68.00", "/" and the
         * formatted period. A permanent period shows the permanent-validity text after the slash
         * instead of the unit.
         */
        private void bindPrice(OrderProductEntity model) {
            String unit = PeriodFormatter.formatPeriod(model.period);
            String prefix = context.getString(R.string.icon_cny);
            StringBuilder priceBuilder = new StringBuilder();
            if (renewal) {
                priceBuilder.append(StringFormatter.format("%.2f", model.renewal_price / (float) 100));
            } else {
                priceBuilder.append(StringFormatter.format("%.2f", model.price / (float) 100));
            }

            if (TextUtils.equals(unit, ResourceUtils.getString(R.string.premium_permanent))) {
                priceBuilder.append("/").append(ResourceUtils.getString(R.string.premium_permanent_validity));
            } else {
                priceBuilder.append("/").append(unit);
            }
            nowPrice.setText(prefix + priceBuilder.toString());

        }


    }
}
