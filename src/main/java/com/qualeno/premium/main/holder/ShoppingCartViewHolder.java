/*
 * Shows one product line in the shopping cart and turns buy-count changes into quantity updates
 * through the ShoppingCartPresenter passed to the constructor. bind fills the price, image, texts,
 * coupon hint and member tag from a ShoppingCartEntity, then attaches a count listener that calls
 * updateQuantity. The entity's quantity is written only after the presenter reports success. On
 * failure, the count view is reset to the stored value. The public editable flag is read by
 * bindSelect.
 */
package com.qualeno.premium.main.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.widget.OrderBuyNumView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.cart.ShoppingCartPresenter;
import com.qualeno.premium.main.model.ShoppingCartEntity;
import com.qualeno.rpc.RequestCallback;

public class ShoppingCartViewHolder extends BaseRecycleViewHolder<ShoppingCartEntity> {
    @BindView(R2.id.smMenuViewRight)
    public View smMenuViewRight;
    @BindView(R2.id.smContentView)
    public View smContentView;
    @BindView(R2.id.horizontalMenuLayout)
    public SwipeHorizontalMenuLayout horizontalMenuLayout;
    @BindView(R2.id.itemBuyNum)
    public OrderBuyNumView itemBuyNum;
    @BindView(R2.id.itemSelect)
    CheckBox itemSelect;
    @BindView(R2.id.itemImg)
    WscnImageView itemImg;
    @BindView(R2.id.itemTitle)
    IconView itemTitle;
    @BindView(R2.id.itemDes)
    TextView itemDes;
    @BindView(R2.id.itemPrice)
    IconView itemPrice;
    @BindView(R2.id.itemTotalPrice)
    IconView itemTotalPrice;
    @BindView(R2.id.memberTag)
    ImageView memberTag;
    public boolean editable;

    private ShoppingCartPresenter cartUpdater;

    public ShoppingCartViewHolder(Context context, ShoppingCartPresenter presenter) {
        super(context);
        ButterKnife.bind(this, itemView);
        // The count description is hidden once per holder, not on every bind.
        itemBuyNum.setNumDescVisible(View.GONE);
        this.cartUpdater = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.paid_recycle_item_shopping_cart;
    }

    @Override
    public void bind(ShoppingCartEntity shoppingCartEntity) {
        String priceTxt;
        bindSelect(shoppingCartEntity);
        // Not clickable, so the checkbox never toggles itself; its state comes only from
        // is_select_buy through bindSelect.
        itemSelect.setClickable(false);
        itemDes.setText(shoppingCartEntity.sub_title);
        itemTitle.setText(shoppingCartEntity.title);

        String symbol = context.getString(R.string.icon_cny);

        // The colour is reset before the branches because only the sold physical case overrides
        // it, and a recycled holder would otherwise keep the red.
        itemPrice.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
        String priceValue = PriceFormatter.format(shoppingCartEntity.getSinglePrice());
        // The price view starts hidden on each bind and is shown only for sold physical items,
        // whose text is empty. A physical item that is not sold gets the symbol plus the formatted
        // single price. A non-physical item gets the same with a slash and getPeriodText appended.
        itemPrice.setVisibility(View.GONE);
        if (shoppingCartEntity.isPhysical()) {
            if (shoppingCartEntity.isSold()) {
                itemPrice.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_ff5858));
                itemPrice.setVisibility(View.VISIBLE);
                priceTxt = "";
            } else {
                priceTxt = symbol + priceValue;
            }
        } else {
            priceTxt = symbol + priceValue + "/" + shoppingCartEntity.getPeriodText();
        }
        itemPrice.setText(priceTxt);
        if (!TextUtils.isEmpty(shoppingCartEntity.image_uri)) {
            ImageLoader.loadImage(ImageUrlUtils.resize(shoppingCartEntity.image_uri, 720, 0), itemImg, 0);
        } else {
            // Clearing the image stops a recycled holder from showing the previous entity's
            // picture.
            itemImg.clearImage();
        }
        itemBuyNum.setNum(shoppingCartEntity.quantity);
        itemTotalPrice.setText(symbol + PriceFormatter.format(shoppingCartEntity.getSinglePrice()));
        bindBuyNumChange(symbol, shoppingCartEntity);


        itemTitle.setText(shoppingCartEntity.sub_title);
        String descText = "";
        // Usable is checked after receivable, and either case uses the same coupon text. With no
        // coupon, or a coupon in neither state, descText stays empty and itemDes is hidden.
        if (shoppingCartEntity.coupon != null) {
            if (shoppingCartEntity.coupon.isReceivable()) {
                descText = shoppingCartEntity.coupon.text;
            }
            if (shoppingCartEntity.coupon.isUsable()) {
                descText = shoppingCartEntity.coupon.text;
            }
        }
        itemDes.setText(descText);
        itemDes.setVisibility(TextUtils.isEmpty(descText) ? View.GONE : View.VISIBLE);
        memberTag.setVisibility(TextUtils.isEmpty(shoppingCartEntity.vip_discount_text) ? View.GONE : View.VISIBLE);
    }

    public void bindSelect(ShoppingCartEntity shoppingCartEntity) {
        itemSelect.setChecked(shoppingCartEntity.is_select_buy);
        // Sold items are disabled unless editable is true; for example, isSold true with editable
        // false gives a disabled box.
        itemSelect.setEnabled(!shoppingCartEntity.isSold() || editable);
    }

    private void bindBuyNumChange(String symbol, ShoppingCartEntity shoppingCartEntity) {
        itemBuyNum.setOnNumChange(num -> updateQuantity(shoppingCartEntity, num));
    }

    private void updateQuantity(ShoppingCartEntity shoppingCartEntity, int num) {
        // An unchanged count or a missing presenter sends no request.
        if (num == shoppingCartEntity.quantity) return;
        if (cartUpdater == null) return;
        // Counts above stock are refused locally. With inventory 3 and num 5, a toast is shown,
        // the view is set to 3 and no request is made.
        if (shoppingCartEntity.spec != null && num > shoppingCartEntity.spec.inventory) {
            ToastUtils.show(ResourceUtils.getString(R.string.premium_lack_of_stock));
            itemBuyNum.setNum(shoppingCartEntity.spec.inventory);
            return;
        }
        cartUpdater.updateQuantity(new RequestCallback() {
            @Override
            public void onSuccess(Object object, boolean isCache) {
                // The quantity is stored only here, after the presenter reports success; then a
                // click on itemBuyNum runs its click listeners.
                shoppingCartEntity.quantity = num;
                itemBuyNum.performClick();
            }

            @Override
            public void onFailure(int state, String msg) {
                // Restoring the stored quantity undoes the change already shown in the count view.
                itemBuyNum.setNum(shoppingCartEntity.quantity);
            }
        }, shoppingCartEntity.id, num);
    }
}
