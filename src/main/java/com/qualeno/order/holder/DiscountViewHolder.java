/*
 * Shows one discount line in the order price section: its name with a negative amount, an optional
 * tag, and padding that depends on whether the line opens or closes its group. bind casts the
 * Parcelable to DiscountInfoEntity, then fills price, padding and tag in turn.
 */
package com.qualeno.order.holder;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.order.R;
import com.qualeno.order.model.price.DiscountInfoEntity;

public class DiscountViewHolder extends BaseRecycleViewHolder<Parcelable> {
    /**
     * Keeps the last bound item as given; bind shadows it with a local cast copy.
     */
    Parcelable item;
    @BindView(R.id.orderHintTv)
    TextView orderHintTv;
    @BindView(R.id.orderPriceTv)
    TextView orderPriceTv;
    @BindView(R.id.tag)
    TextView tag;

    public DiscountViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);

    }

    @Override
    public int getLayoutId() {
        return R.layout.order_recycler_item_discount;
    }

    @Override
    public void bind(Parcelable dataBean) {

        item = dataBean;
        // Throws ClassCastException if the adapter passes any other Parcelable.
        DiscountInfoEntity item = (DiscountInfoEntity) dataBean;

        bindPrice(item);

        bindPadding(item);

        bindTag(item);
    }

    private void bindTag(DiscountInfoEntity item) {
        // A null or empty tag hides the view, so a recycled row does not keep an old tag.
        if (!TextUtils.isEmpty(item.tag)) {
            tag.setVisibility(View.VISIBLE);
            tag.setText(item.tag);
        } else {
            tag.setVisibility(View.GONE);
        }
    }

    private void bindPrice(DiscountInfoEntity item) {
        // The amount always gets a minus sign and the fullwidth yen sign; if the formatter returns
        // "5", the price reads "-￥5".
        String price = "-\uffe5" +PriceFormatter.format(item.amount);
        int color = ContextCompat.getColor(context,R.color.day_mode_text_color_666666);

        // Name and price are joined by two spaces, and the name is passed as the part of that text
        // to color.
        String fulText = item.name +"  "+ price;
        TextSpanUtils.setColorSpan(fulText,orderPriceTv,item.name,color);
    }

    private void bindPadding(DiscountInfoEntity item) {
        int padding = DensityUtils.dp(15);
        int paddingTop = DensityUtils.dp(8);

        // Both flags set means a single-line group: 15dp on every side and the hint shown. A first
        // line keeps 15dp on top and shows the hint; later lines use 8dp on top and INVISIBLE, not
        // GONE, so the hint still takes its space. A last line gets 15dp at the bottom.
        if (item.isFirstItem && item.isLastItem) {
            itemView.setPadding(padding, padding, padding, padding);
            orderHintTv.setVisibility(View.VISIBLE);
        } else if (item.isFirstItem) {
            itemView.setPadding(padding, padding, padding, paddingTop);
            orderHintTv.setVisibility(View.VISIBLE);
        } else if (item.isLastItem) {
            itemView.setPadding(padding, paddingTop, padding, padding);
            orderHintTv.setVisibility(View.INVISIBLE);
        } else {
            itemView.setPadding(padding, paddingTop, padding, paddingTop);
            orderHintTv.setVisibility(View.INVISIBLE);
        }
    }


}
