/*
 * Renders one row of an order history list from a HistoryOrderEntity. bind reads the nested
 * MyOrderEntity from resource_data and sets the image, title, price, a status line, a tag badge
 * and the invoice markers. The status line is chosen in a fixed order: a positive end_time comes
 * first, then an "activity" resource type, then PRESENT gift progress, then the period and expiry
 * rules. Each branch sets the visibility of the views it uses, so a reused row does not keep the
 * previous item's layout.
 */
package com.qualeno.order.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.order.R;
import com.qualeno.order.R2;
import com.qualeno.order.model.HistoryOrderEntity;
import com.qualeno.order.model.MyOrderEntity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MyOrderViewHolder extends BaseRecycleViewHolder<HistoryOrderEntity> {
    @BindView(R2.id.image)
    WscnImageView image;

    @BindView(R2.id.title)
    TextView title;

    @BindView(R2.id.desc)
    TextView desc;

    @BindView(R2.id.price)
    TextView price;

    @BindView(R2.id.liveTv)
    TextView liveTv;

    @BindView(R2.id.invoiceChecked)
    ImageView invoiceChecked;

    @BindView(R2.id.isInvoiced)
    TextView isInvoiced;

    @BindView(R2.id.activityTypeIv)
    ImageView activityTypeIv;

    public MyOrderViewHolder(Context context) {
        super(context);
        // ButterKnife looks up the annotated views inside itemView, so this call has to follow the
        // super constructor that provides itemView.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_recycler_item_my_order;
    }

    @Override
    public void bind(HistoryOrderEntity data) {
        // resource_data is dereferenced without a check, so every entity passed in must carry it.
        MyOrderEntity orderEntity = data.resource_data;
        ImageLoader.loadImage(ImageUrlUtils.buildUrl(orderEntity.image_uri, image), image, R.mipmap.wscn_default_placeholder);
        title.setText(orderEntity.product_name);
        // TextUtils.isEmpty covers both null and "", so either case falls back to the generic
        // title.
        if (TextUtils.isEmpty(orderEntity.product_name)) {
            title.setText(orderEntity.title);
        }
        price.setText("¥" + PriceFormatter.formatPrice(orderEntity.price));
        // A positive end_time outranks every other rule, including the activity resource type.
        // Zero or a negative value falls through to the later checks.
        if (orderEntity.end_time > 0) {
            desc.setVisibility(View.VISIBLE);
            activityTypeIv.setVisibility(View.GONE);
            desc.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
            // end_time goes to formatByPattern unchanged with yyyy-MM-dd, and the result fills the
            // out_date_time format string.
            desc.setText(String.format(ResourceUtils.getString(R.string.out_date_time), TimeFormatter.formatByPattern(orderEntity
                    .end_time,"yyyy-MM-dd")));
        } else if (TextUtils.equals(data.resource_type, "activity")) {
            desc.setVisibility(View.GONE);
            activityTypeIv.setVisibility(View.GONE);
        } else {
            desc.setVisibility(View.VISIBLE);
            if (TextUtils.equals(orderEntity.activity_type, "PRESENT")) {
                activityTypeIv.setVisibility(View.VISIBLE);
                // The gift shows as finished only when receive_quantity exactly equals
                // total_quantity. present_info must be non-null on this path.
                if (orderEntity.present_info.receive_quantity == orderEntity.present_info.total_quantity) {
                    desc.setText(ResourceUtils.getString(R.string.order_haven_finished));
                    desc.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_ff5858));
                } else {
                    // A new date format with a fixed CHINA locale is built on every bind, so the
                    // date text does not change with the device locale.
                    String expiredTimeStr = TimeFormatter.formatByDateFormat(orderEntity.present_info.expired_at, new SimpleDateFormat("yyyy年M月dd日", Locale.CHINA));
                    desc.setText(StringFormatUtils.format(ResourceUtils.getString(R.string.order_receiving_valid_time), expiredTimeStr));
                    desc.setTextColor(ContextCompat.getColor(context, R.color
                            .day_mode_text_color_999999));
                }
            } else {
                activityTypeIv.setVisibility(View.GONE);
                desc.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
                // A period of -1 shows the forever text and skips the timestamp comparison
                // entirely.
                if (orderEntity.period == -1) {
                    desc.setText(ResourceUtils.getString(R.string.order_forever_text));
                } else if (System.currentTimeMillis() >= orderEntity.end_time_time_stamp * 1000L) {
                    desc.setText(ResourceUtils.getString(R.string.order_expired_text));
                } else {
                    String endTimeStr = TimeFormatter.formatByDateFormat(orderEntity.end_time_time_stamp, new SimpleDateFormat("yyyy年M月dd日",
                            Locale.CHINA));
                    desc.setText(ResourceUtils.formatString(R.string.out_date_time, endTimeStr));
                }
            }
        }

        // The badge appears only when tag holds text, and it is hidden otherwise so a reused row
        // loses an old tag.
        if (TextUtils.isEmpty(orderEntity.tag)) {
            liveTv.setVisibility(View.GONE);
        } else {
            liveTv.setVisibility(View.VISIBLE);
            liveTv.setText(orderEntity.tag);
        }

        // In invoice mode the check icon is always shown and in_checked outranks is_invoiced. An
        // already invoiced order gets a transparent image, which keeps its space, plus the
        // invoiced label.
        if (orderEntity.in_invoice) {
            invoiceChecked.setVisibility(View.VISIBLE);
            isInvoiced.setVisibility(View.GONE);
            if (orderEntity.in_checked) {
                invoiceChecked.setImageResource(R.drawable.global_drawable_confirm);
            } else if (orderEntity.is_invoiced) {
                invoiceChecked.setImageResource(R.color.transparent);
                isInvoiced.setVisibility(View.VISIBLE);
            } else {
                invoiceChecked.setImageResource(R.drawable.global_drawable_not_confirm);
            }
        } else {
            // Outside invoice mode the check icon is hidden and only the invoiced label follows
            // is_invoiced.
            invoiceChecked.setVisibility(View.GONE);
            if (orderEntity.is_invoiced) {
                isInvoiced.setVisibility(View.VISIBLE);
            } else {
                isInvoiced.setVisibility(View.GONE);
            }
        }
    }


}
