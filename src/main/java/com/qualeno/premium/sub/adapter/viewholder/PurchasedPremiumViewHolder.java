/*
 * Renders one purchased premium subscription in a list. bindData sizes the cover to a third of the
 * usable screen width, loads the cover image, routes taps to the entry's uri, and fills in the
 * title, the new-article badge and the expiry line. showExpireTime runs last and reads
 * entity.product. It chooses between a permanent label, an expired label and a formatted end date.
 */
package com.qualeno.premium.sub.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.global.model.purchased.ProductEntity;
import com.qualeno.global.model.purchased.PurchasedEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.ResourceIds;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PurchasedPremiumViewHolder extends BaseViewHolder<PurchasedEntity> {
    @BindView(2131493285)
    WscnImageView imageView;
    @BindView(2131493573)
    TextView premiumName;
    @BindView(2131493570)
    TextView premiumCount;
    @BindView(2131493571)
    TextView premiumExpire;

    /**
     * contentView must already be inflated by the base constructor, because the view fields are
     * read from it right here.
     */
    public PurchasedPremiumViewHolder(Context mcontext) {
        super(mcontext);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.paid_recycle_item_purchased_premium;
    }

    @Override
    public void bindData(final PurchasedEntity entity) {
        // Three covers share the screen width minus 70dp. For example, 1080px at density 3 gives
        // (1080 - 210) / 3 = 290px, and integer division drops any remainder.
        final int WIDTH = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(70.0F)) / 3;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = WIDTH;
        // Height keeps a 1.33 aspect ratio: 133 * 290 / 100 = 385px, again truncated.
        layoutParams.height = 133 * WIDTH / 100;
        imageView.setLayoutParams(layoutParams);
        if(entity.image!=null){
            // The vertical image is preferred, and the horizontal one is used when it is empty.
            // Without an image entry the placeholder is shown instead.
            ImageLoader.loadImage(ImageUrlUtils.fitImageUrl(TextUtils.isEmpty(entity.image.vertical_image_uri)?entity.image.horizontal_image_uri
                    :entity.image.vertical_image_uri,imageView),imageView,ResourceIds.Mipmap.wscn_default_placeholder);
        }else {
            ImageLoader.loadImage("",imageView,ResourceIds.Mipmap.wscn_default_placeholder);
        }
        // The listener is set on every bind, so a recycled row opens the uri of the entry it now
        // shows.
        itemView.setOnClickListener(v -> UrlRouter.open(entity.uri, context));
        premiumName.setText(entity.title);
        // Badge rule: zero or negative hides the badge, 1 to 99 shows the count, and anything
        // above 99 shows 99+ (for example, 150 gives 99+).
        if(entity.new_articles_count<1){
            premiumCount.setVisibility(View.GONE);
        }else if(entity.new_articles_count>99){
            premiumCount.setText("99+");
            premiumCount.setVisibility(View.VISIBLE);
        }else {
            premiumCount.setVisibility(View.VISIBLE);
            premiumCount.setText(String.valueOf(entity.new_articles_count));
        }


        showExpireTime(entity);
    }

    /**
     * A period of -1 shows the permanent label. Otherwise end_time_timestamp is multiplied by 1000
     * before it is compared with the millisecond clock.
     */
    private void showExpireTime(PurchasedEntity entity) {
        ProductEntity productEntity = entity.product;
        long expireTime = productEntity.end_time_timestamp;
        // Visibility is reset on each bind, and every branch below sets the text.
        premiumExpire.setVisibility(View.VISIBLE);
        if(productEntity.period == -1) {
            premiumExpire.setText(ResourceUtils.getString(ResourceIds.StringRes.premium_permanent));
        } else{
            // An end time equal to the current moment already counts as expired.
            if (System.currentTimeMillis() >= expireTime*1000) {
                premiumExpire.setText(ResourceUtils.getString(ResourceIds.StringRes.premium_expired));
            } else {
                // The pattern yyyy-MM-dd and the fixed Chinese locale are used on every call, so
                // the date does not follow the device locale.
                String expireDate = TimeFormatter.format(expireTime,new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
                premiumExpire.setText(context.getString(ResourceIds.StringRes.end_time_str, expireDate));
            }
        }
    }

}
