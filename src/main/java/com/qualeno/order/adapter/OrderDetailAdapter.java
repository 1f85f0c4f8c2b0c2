/*
 * Lists the products of an order (DetailProductEntity) in a RecyclerView built on
 * HeaderFooterAdapter. The base class's hooks forward to createHolder and bindViewHolder. Binding
 * fills an OrderDetailViewHolder from the raw item, then uses the adapter-wide displayMode to
 * decide whether the receive-ticket button appears. The holder loads the image and sets price,
 * quantity, validity and spec text. Tapping the row opens the product's uri, and a receive-ticket
 * tap goes to dispatchViewClick.
 */
package com.qualeno.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.preferences.PeriodFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.order.R;
import com.qualeno.order.model.DetailProductEntity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class OrderDetailAdapter extends HeaderFooterAdapter {

    /**
     * Starts at 0, and only values above 1 let ticket items show the receive-ticket button.
     * setDisplayMode only stores the value and triggers no rebind of rows already shown.
     */
    private int displayMode = 0;

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((OrderDetailViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public void bindViewHolder(OrderDetailViewHolder holder, int position) {
        holder.bind((DetailProductEntity) getRawItem(position));
        // Both branches set the visibility and the listener, so a recycled holder cannot keep a
        // visible button or a listener from its last item. For example, with displayMode 2 a
        // ticket item shows the button, while with 0 or 1 the button is hidden for every item.
        if (displayMode > 1 && ((DetailProductEntity) getRawItem(position)).isTicket()) {
            holder.setReceiveTicketAction(View.VISIBLE, v -> onReceiveTicketClick(holder, v));
        } else {
            holder.setReceiveTicketAction(View.GONE, null);
        }
    }

    private void onReceiveTicketClick(OrderDetailViewHolder holder, View v) {
        // Hands the clicked view together with its holder to the base adapter's dispatchViewClick.
        dispatchViewClick(v, holder);
    }

    public OrderDetailViewHolder createHolder(ViewGroup parent, int viewType) {
        return new OrderDetailViewHolder(parent.getContext());
    }

    static class OrderDetailViewHolder extends BaseRecycleViewHolder<DetailProductEntity> {

        @BindView(R.id.goodsImage)
        WscnImageView goodsImage;
        @BindView(R.id.goodsName)
        TextView goodsName;
        @BindView(R.id.goodsDes)
        TextView goodsDes;
        @BindView(R.id.goodsPrice)
        IconView goodsPrice;
        @BindView(R.id.goodsSum)
        TextView goodsSum;
        @BindView(R.id.receiveTicket)
        TextView receiveTicket;
        @BindView(R.id.goodsSpecTitle)
        TextView goodsSpecTitle;

        OrderDetailViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.order_recycler_item_product;
        }

        public void setReceiveTicketAction(int visibility, View.OnClickListener onClickListener) {
            receiveTicket.setVisibility(visibility);
            receiveTicket.setOnClickListener(onClickListener);
        }

        @Override
        public void bind(final DetailProductEntity entity) {

            boolean isOrderSpec = false;

            if (entity.isPhysical() || entity.isOrderTopic()) {
                isOrderSpec = true;
            }

            // Physical and topic products use vertical_image_uri and all others use image_uri. The
            // chosen address passes through ImageUrlUtils with the target view before it is
            // loaded.
            String imageUrl = isOrderSpec ? entity.vertical_image_uri : entity.image_uri;
            imageUrl = ImageUrlUtils.getImageUrl(imageUrl, goodsImage);
            ImageLoader.loadImage(imageUrl,
                    goodsImage, 0);
            // The second check overrides the first with 1 for theme, physical or VIP items. As a
            // result, only items that are none of these keep the 0.6667 ratio.
            goodsImage.setAspectRatio(entity.isOrderVip() ? 1.333f : 0.6667f);
            if (entity.isTheme() || entity.isPhysical() || entity.isOrderVip()) {
                goodsImage.setAspectRatio(1f);
            }
            goodsName.setText(entity.title);
            String price = ResourceUtils.getString(R.string.icon_cny) + PriceFormatter.formatPrice(entity.price);
            goodsPrice.setText(price);
            goodsSum.setText(" x " + entity.buy_num);

            // Validity text applies only to non-physical items. A period of -1 or 0 shows the
            // forever string. Otherwise expire_time is treated as seconds and compared with the
            // current time in milliseconds: expire_time 100 becomes 100000 ms, and once now
            // reaches it the expired string shows, else the formatted expiry date.
            if (!entity.isPhysical()) {
                if (entity.period == -1 || entity.period == 0) {
                    goodsDes.setText(ResourceUtils.getString(R.string.order_forever_text));
                } else if (System.currentTimeMillis() >= entity.expire_time * 1000L) {
                    goodsDes.setText(ResourceUtils.getString(R.string.order_expired_text));
                } else {
                    String expireDate = TimeFormatter.format(entity.expire_time, new SimpleDateFormat
                            ("yyyy年MM月dd日", Locale.CHINA));
                    goodsDes.setText(ResourceUtils.getString(R.string.out_date_time, expireDate));
                }
            } else {
                goodsDes.setText("");
            }
            // The spec line joins spec_title and subtitle. If the result is empty for a
            // non-physical item, the period formatted by PeriodFormatter is shown instead.
            String specTitle = StringFormatUtils.join(
                    entity.spec_title, entity.subtitle);
            if (TextUtils.isEmpty(specTitle) && !entity.isPhysical()) {
                specTitle = PeriodFormatter.formatPeriod(entity.period);
            }
            goodsSpecTitle.setText(specTitle);
            // The listener captures this bind's entity, so it is replaced on every bind to follow
            // the current item.
            itemView.setOnClickListener((v) -> onProductClick(entity, v));

        }

        private void onProductClick(DetailProductEntity entity, View v) {
            UrlRouter.open(entity.uri, context);
        }

    }
}
