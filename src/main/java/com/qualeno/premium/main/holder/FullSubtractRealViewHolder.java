/*
 * Binds one FullSubtractItemEntity into a reused list row: media icons, cover image, title with
 * length-dependent letter spacing, lowest price, subtitle with fallback text, and up to two spec
 * labels. bind keeps the entity in item, so a click on the row opens that entity's uri through
 * UrlRouter.
 */
package com.qualeno.premium.main.holder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.model.FullSubtractItemEntity;

public class FullSubtractRealViewHolder extends BaseRecycleViewHolder<FullSubtractItemEntity> {

    @BindView(R2.id.imageIv)
    WscnImageView imageIv;
    @BindView(R2.id.iconview1)
    IconView iconview1;
    @BindView(R2.id.iconview2)
    IconView iconview2;
    @BindView(R2.id.iconview3)
    IconView iconview3;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.subTitleTv)
    TextView subTitleTv;
    @BindView(R2.id.payPriceTv)
    IconView payPriceTv;
    @BindView(R2.id.text1)
    TextView text1;
    @BindView(R2.id.text2)
    TextView text2;
    /**
     * Set on each bind and null until the first one, so clicks before then are ignored.
     */
    FullSubtractItemEntity item;

    public FullSubtractRealViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(this::onItemClick);
    }

    private void onItemClick(View view) {
        if (item != null) {
            UrlRouter.open(item.uri, context);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.paid_recycler_item_fullsubtract_real;
    }

    @Override
    public void bind(FullSubtractItemEntity data) {
        this.item = data;

        bindIcons(data);
        bindImage(data);
        bindTitle(data);
        bindPrice(data);
        bindSubTitle(data);
        bindSpecs(data);
    }

    private void bindSpecs(FullSubtractItemEntity data) {
        // Null or empty specs leave text1 and text2 untouched, keeping whatever visibility and
        // text they already had.
        if (data.specs != null && !data.specs.isEmpty()) {
            // Two or more specs show the first two names and ignore the rest. For example, three
            // specs fill text1 from index 0 and text2 from index 1.
            if (data.specs.size() != 1) {
                text1.setVisibility(View.VISIBLE);
                text2.setVisibility(View.VISIBLE);
                text1.setText(data.specs.get(0).name);
                text2.setText(data.specs.get(1).name);
            } else {
                text1.setVisibility(View.VISIBLE);
                text2.setVisibility(View.GONE);
                text1.setText(data.specs.get(0).name);
            }
        }
    }

    private void bindSubTitle(FullSubtractItemEntity data) {
        if (data == null || TextUtils.isEmpty(data.sub_title)) {
            subTitleTv.setText(ResourceUtils.getString(R.string.premium_author_is_lazy));
        } else {
            subTitleTv.setText(data.sub_title);
        }
    }

    private void bindPrice(FullSubtractItemEntity data) {
        int minPrice = data.getMinPrice();
        // A zero or negative minimum price shows empty text and returns before the price colour is
        // set.
        if (minPrice <= 0) {
            payPriceTv.setText("");
            return;
        }
        // The icon_cny string is prefixed to PriceFormatter's text for the minimum price.
        String rmbText = context.getString(R.string.icon_cny);
        payPriceTv.setText(rmbText + PriceFormatter.format(minPrice));
        payPriceTv.setTextColor(ContextCompat.getColor(context, R.color.paid_yellow));
    }

    private void bindTitle(FullSubtractItemEntity data) {
        if (!TextUtils.isEmpty(data.title)) {
            titleTv.setText(data.title.trim());
            applyTitleLetterSpacing(data);
        } else {
            titleTv.setText("");
        }
    }

    private void applyTitleLetterSpacing(FullSubtractItemEntity data) {
        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Titles shorter than ten characters after trimming get 0.4 em spacing; for example, a
            // five-letter title gets 0.4 and a twelve-letter one gets 0. The reset to 0 matters
            // because the row is reused for other items.
            if (data.title.trim().length() < 10) {
                titleTv.setLetterSpacing(0.4f);
            } else {
                titleTv.setLetterSpacing(0.0f);
            }
        }
    }

    private void bindImage(FullSubtractItemEntity data) {
        // The request URL is derived from image_uri and the target view, with the default
        // placeholder mipmap passed along.
        ImageLoader.load(ImageUrlUtils.getFitUrl(data.image_uri, imageIv),
                imageIv, R.mipmap.wscn_default_placeholder);
    }

    private void bindIcons(FullSubtractItemEntity data) {
        setIconVisibility(data.is_text, iconview1, R.string.icon_text);
        setIconVisibility(data.is_audio, iconview2, R.string.icon_audio);
        setIconVisibility(data.is_video, iconview3, R.string.icon_video);
    }

    private void setIconVisibility(boolean visible, IconView iconView, @StringRes int icon) {
        // The icon text is set only when shown. A hidden icon keeps its old text but takes no
        // space with GONE.
        if (visible) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setText(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }
}
