/*
 * Renders one cart line and opens a coupon picker for it. bind stores the entity in productInfo,
 * then fills the description, price, coupon row and thumbnail in separate steps. bindCoupon also
 * records selectedCouponId, which the click handler passes on later. Both the click and the picker
 * therefore use the last bound item. A tap builds a Bundle of product ids and shows
 * ReceiveCouponFragment in select mode, which requires the holder's context to be an
 * AppCompatActivity.
 */
package com.qualeno.order.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.global.preferences.PeriodFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.order.R;
import com.qualeno.order.R2;
import com.qualeno.order.dialog.ReceiveCouponFragment;
import com.qualeno.order.model.price.ProductInfoEntity;

public class ShoppingCartViewHolder extends BaseRecycleViewHolder<ProductInfoEntity> {

    @BindView(R2.id.title)
    TextView title;

    @BindView(R2.id.desc)
    TextView desc;

    @BindView(R2.id.num)
    TextView num;

    @BindView(R2.id.amount)
    TextView amount;

    @BindView(R2.id.coupon_ammount)
    TextView couponAmmount;

    @BindView(R2.id.coupon_parent)
    LinearLayout couponParent;
    /**
     * bindCoupon resets this to empty when a coupon exists and fills it only for status "3". An
     * empty value means no preselected coupon is sent to the picker.
     */
    private String selectedCouponId;

    @BindView(R2.id.left_img)
    WscnImageView left_img;

    @BindView(R2.id.product_parent)
    LinearLayout productParent;

    /**
     * The last item passed to bind, read by the coupon click handler.
     */
    ProductInfoEntity productInfo;

    public ShoppingCartViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_recycler_item_virtual_and_real;
    }

    @Override
    public void bind(final ProductInfoEntity data) {
        productInfo = data;
        title.setText(data.title);
        num.setText("x" + data.quantity);
        bindDescription(data);
        bindPrice(data);
        bindCoupon(data);
        bindThumbnail(data);
    }

    /**
     * Both branches request an image resized to 100dp wide but give the view a width of 100dp or
     * 75dp. The wide branch prefers image_uri and the narrow branch prefers horizontal_image_uri,
     * and each falls back to the other field when its first choice is empty.
     */
    private void bindThumbnail(ProductInfoEntity data) {
        // Wide thumbnail for vip, theme, question and physical products
        if (data != null && (TextUtils.equals(data.commodity_type, "vip") || TextUtils.equals(data
                .commodity_type, "theme") || TextUtils.equals(data.commodity_type, "question") ||
                TextUtils.equals("physical", data.product_type))) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) left_img.getLayoutParams();
            // The width changes only when layout params already exist. The cast assumes the parent
            // lays the view out as a LinearLayout.
            if (layoutParams != null) {
                layoutParams.width = DensityUtils.dp2px(100f);
                left_img.setLayoutParams(layoutParams);
            }
            ImageLoader.loadImage(ImageUrlUtils.buildResizedUrl(TextUtils.isEmpty(data.image_uri) ? data.horizontal_image_uri : data.image_uri, DensityUtils.dp2px(100f), 0), left_img, 0);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) left_img.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = DensityUtils.dp2px(75f);
                left_img.setLayoutParams(layoutParams);
            }
            ImageLoader.loadImage(ImageUrlUtils.buildResizedUrl(TextUtils.isEmpty(data.horizontal_image_uri) ? data.image_uri : data.horizontal_image_uri, DensityUtils.dp2px(100f), 0), left_img, 0);
        }
    }

    private void bindCoupon(ProductInfoEntity data) {
        // A coupon row appears only for a non-null coupon with a status of "1", "2" or "3". Any
        // other status hides it as well.
        if (data.coupon != null) {
            selectedCouponId = "";
            couponParent.setVisibility(View.VISIBLE);
            // Status "3" shows the amount as a negative value and records its user_coupon_id.
            // Statuses "2" and "1" show prompt strings instead.
            if (TextUtils.equals(data.coupon.status, "3")) {
                selectedCouponId = data.coupon.user_coupon_id;
                couponAmmount.setText("-￥" + PriceFormatter.formatPrice(data.coupon.amount));
            } else if (TextUtils.equals(data.coupon.status, "2")) {
                couponAmmount.setText(ResourceUtils.getString(R.string.order_select_coupons));
            } else if (TextUtils.equals(data.coupon.status, "1")) {
                couponAmmount.setText(ResourceUtils.getString(R.string.order_receive_coupons));
            } else {
                couponParent.setVisibility(View.GONE);
            }
        } else {
            couponParent.setVisibility(View.GONE);
        }
    }

    private void bindPrice(ProductInfoEntity data) {
        // The spu renewal price is used only when is_renewal is true and spu exists. Otherwise
        // data.price is used.
        String price = PriceFormatter.formatPrice(data.is_renewal && data.spu != null ? data.spu.renewal_price : data.price);
        amount.setText("￥" + price);
    }

    private void bindDescription(ProductInfoEntity data) {
        // A physical product with a spec shows the spec name, and any other product with a spu
        // shows the period name. With neither, the text is blank.
        String strDesc = "";
        if (TextUtils.equals(data.product_type, "physical") && data.spec != null) {
            strDesc = data.spec.name;
        } else if (data.spu != null) {
            strDesc = PeriodFormatter.getPeriodName(data.spu.period);
        }
        // A null or empty result is written as "", so an old description never survives on a
        // reused row.
        if (TextUtils.isEmpty(strDesc)) {
            desc.setText("");
        } else {
            desc.setText(strDesc);
        }
    }

    /**
     * Does nothing until bind has stored an item.
     */
    @OnClick(R2.id.coupon_parent)
    void responseToCouponParent() {
        if (productInfo != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("coupon_type", "single");
                // Integer.parseInt throws NumberFormatException for a null or non-numeric
                // product_id, spu.id or spec.id. The catch then ends the handler without showing
                // the picker.
                bundle.putInt("product_id", Integer.parseInt(productInfo.product_id));
                bundle.putString("product_type", productInfo.product_type);
                if (productInfo.spu != null) {
                    bundle.putInt("spu_id", Integer.parseInt(productInfo.spu.id));
                }
                if (productInfo.spec != null) {
                    bundle.putInt("spec_id", Integer.parseInt(productInfo.spec.id));
                }
                // key carries the cart line's own id, apart from the numeric product ids.
                bundle.putString("key", productInfo.id);
                bundle.putBoolean("mode_select", true);
                bundle.putString("title_text", productInfo.title);
                // The previously chosen coupon is passed only when status "3" recorded one.
                if (!TextUtils.isEmpty(selectedCouponId)) {
                    bundle.putString("coupon_select_id", selectedCouponId);
                }
                ReceiveCouponFragment fragment = new ReceiveCouponFragment();
                fragment.setArguments(bundle);
                // The cast fails unless the holder was created with an AppCompatActivity as its
                // context.
                fragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
