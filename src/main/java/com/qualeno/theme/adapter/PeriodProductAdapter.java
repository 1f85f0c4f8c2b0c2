/*
 * Lists purchasable period products as rows of title, description, struck-through old price,
 * current price with period, and a selection checkbox. The adapter holds a renewal flag and copies
 * it into each holder right before binding. The holder reads that flag to pick which price to
 * show. A tap on a row is passed to dispatchViewClick with the row view and its holder, so the
 * reaction is left to whoever receives those clicks.
 */
package com.qualeno.theme.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.preferences.PeriodFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;

public class PeriodProductAdapter extends HeaderFooterAdapter<OrderProductEntity, PeriodProductAdapter.PeriodProductViewHolder> {
    /**
     * Read at every bind, so a change shows only on rows bound after it.
     */
    private boolean renewal = false;

    public void setRenewal(boolean renewal) {
        this.renewal = renewal;
    }

    @Override
    public void bindItem(PeriodProductViewHolder holder, int position) {
        OrderProductEntity orderProductEntity = getRawItem(position);
        // Must come before bind: bindInfo reads the holder's own flag, so in the other order a
        // recycled holder would price with the flag from its previous bind.
        holder.setRenewal(renewal);
        holder.bind(orderProductEntity);
        // A fresh listener replaces the old one on each bind, so the holder passed along is the
        // one showing this row now.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
    }

    private void onItemClick(PeriodProductAdapter.PeriodProductViewHolder holder, View view) {
        dispatchViewClick(view, holder);
    }

    @Override
    public PeriodProductViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new PeriodProductViewHolder(parent.getContext());
    }

    public static class PeriodProductViewHolder extends BaseRecycleViewHolder<OrderProductEntity> {
        @BindView(R2.id.realName)
        TextView realName;
        @BindView(R2.id.nowPrice)
        IconView nowPrice;
        @BindView(R2.id.lastPrice)
        TextView lastPrice;
        @BindView(R2.id.realDesc)
        TextView realDesc;
        @BindView(R2.id.cb)
        public CheckBox cb;
        private boolean renewal = false;

        public void setRenewal(boolean renewal) {
            this.renewal = renewal;
        }

        public PeriodProductViewHolder(Context context) {
            super(context);
            // Runs after super(context) because the lookups need itemView.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.theme_recycler_item_period_product;
        }

        @Override
        public void bind(OrderProductEntity entity) {
            realName.setText(entity.title);
            if (TextUtils.isEmpty(entity.introduction)) {
                realDesc.setVisibility(View.GONE);
            } else {
                realDesc.setText(entity.introduction);
                realDesc.setVisibility(View.VISIBLE);
            }
            // The checkbox only mirrors entity.isSelected(). Taps go to the row, whose listener
            // the adapter sets.
            cb.setClickable(false);
            cb.setChecked(entity.isSelected());
            lastPrice.setVisibility(View.VISIBLE);
            // ORs the strike-through bit into the existing paint flags instead of replacing them,
            // so other flags stay set. Repeating it on a recycled view changes nothing.
            lastPrice.getPaint().setFlags(lastPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            lastPrice.setText(entity.discount_text);
            bindInfo(entity);
        }

        private void bindInfo(OrderProductEntity entity) {
            String useTime = PeriodFormatter.format(entity.period);
            String curtency = ResourceUtils.getString(R.string.icon_cny);
            StringBuilder sb = new StringBuilder();
            // Renewals use the renewal price when one is set; prices are in cents
            float price = renewal && entity.renewal_price > 0 ? entity.renewal_price : entity.price;
            // Example: renewal true, renewal_price 1990 and price 2990 give 1990 / 100f = 19.9,
            // formatted as "19.90". With renewal_price 0, or renewal false, 2990 gives "29.90".
            sb.append(StringFormatUtils.format("%.2f", price / 100f));
            // The permanent period text from PeriodFormatter is replaced by a separate validity
            // string. Any other period text is appended as it is.
            if (TextUtils.equals(useTime, ResourceUtils.getString(R.string.theme_permanent))) {
                sb.append("/").append(ResourceUtils.getString(R.string.theme_permanent_validity));
            } else {
                sb.append("/").append(useTime);
            }
            // Result is the currency icon text, then the price, "/", and the period, for example
            // icon + "19.90/" + period text.
            nowPrice.setText(curtency + sb.toString());
        }
    }
}
