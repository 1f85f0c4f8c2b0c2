/*
 * One points mall item card: it inflates its layout into itself and binds the four child views
 * with ButterKnife. setData then fills the image, title, score and stock text from an
 * IntegralEntity.
 */
package com.qualeno.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.member.R;
import com.qualeno.member.R2;
import com.qualeno.member.model.integral.IntegralEntity;

public class ShopMallItemView extends LinearLayout {

    @BindView(R2.id.itemImage)
    WscnImageView itemImage;
    @BindView(R2.id.itemTitle)
    TextView itemTitle;
    @BindView(R2.id.itemScore)
    TextView itemScore;
    @BindView(R2.id.itemInventory)
    TextView itemInventory;

    public ShopMallItemView(Context context) {
        this(context, null);
    }

    public ShopMallItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopMallItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.member_view_shop_mall_item, this);
        ButterKnife.bind(this, this);
    }

    public void setData(IntegralEntity data) {
        // The image URL is resolved against the image view before loading; the last argument is 5
        // dp converted to pixels for the screen density.
        ImageLoader.loadImage(ImageUrlUtils.getImageUrl(data.img_uri, itemImage), itemImage, 0, DensityUtils.dp2px(5.0F));

        itemTitle.setText(data.name);
        // The score is joined directly with the unit text, e.g. score 200 gives 200 followed by
        // that string.
        itemScore.setText(data.score + ResourceUtils.getString(R.string.member_integral));
        // The inventory count is passed as a string into the localized format text.
        itemInventory.setText(String.format(ResourceUtils.getString(R.string.member_mall_inventory), String.valueOf(data.inventory)));

        // Stock text is shown only for counts from 0 to 10 inclusive: 10 shows it, while 11 or a
        // negative count hides it.
        itemInventory.setVisibility((data.inventory >= 0 && data.inventory <= 10) ? VISIBLE : GONE);
    }
}
