/*
 * Extends ProductEntity with a title, an introduction and a renewal price, and serves as a
 * selectable SpecOrSpuItem row. getPriceText builds styled price text, getDescText builds a plain
 * description line, and getSpecOrSpuTitle picks a display title with a fallback. Parcelling adds
 * three fields after the superclass data. productDesc and the selection flag are not parcelled, so
 * they return to their defaults after unparcelling.
 */
package com.qualeno.order.model;

import android.app.Application;
import android.graphics.Typeface;
import android.os.Parcel;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.qualeno.global.callback.SpecOrSpuItem;
import com.qualeno.global.model.purchased.ProductEntity;
import com.qualeno.global.preferences.PeriodFormatter;
import com.qualeno.global.widget.RoundedBackgroundSpan;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.order.R;

public class OrderProductEntity extends ProductEntity implements SpecOrSpuItem {

    public String title;
    public String introduction;

    public int renewal_price;
    public String productDesc;

    public OrderProductEntity() {
    }

    /**
     * Writes the superclass fields first, then title, introduction and renewal_price. The Parcel
     * constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.introduction);
        dest.writeInt(this.renewal_price);
    }

    protected OrderProductEntity(Parcel in) {
        super(in);
        this.title = in.readString();
        this.introduction = in.readString();
        this.renewal_price = in.readInt();
    }

    public static final Creator<OrderProductEntity> CREATOR = new Creator<OrderProductEntity>() {
        @Override
        public OrderProductEntity createFromParcel(Parcel source) {
            return new OrderProductEntity(source);
        }

        @Override
        public OrderProductEntity[] newArray(int size) {
            return new OrderProductEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds the text as the currency icon, the formatted price with " /", a space, and the
     * formatted period. The price part is bold at 23dp. hasRenewal chooses renewal_price over
     * price. Example: if the price formats as "9.9", the middle part is "9.9 /" and both spans
     * cover exactly those characters.
     */
    @Override
    public CharSequence getPriceText(boolean hasRenewal) {
        String rmb = ResourceUtils.getString(R.string.icon_cny);
        String periodText;
        if (hasRenewal) {
            periodText = PriceFormatter.formatPrice(renewal_price) + " /";
        } else {
            periodText = PriceFormatter.formatPrice(price) + " /";
        }

        String priceText = TextUtils.concat(rmb, periodText, " ", PeriodFormatter.formatPeriod(period)).toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(priceText);
        // periodText starts right after the icon text, and indexOf returns its first occurrence to
        // anchor the spans.
        int middlePriceIndex = priceText.indexOf(periodText);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), middlePriceIndex, middlePriceIndex + periodText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(23, true), middlePriceIndex, middlePriceIndex + periodText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The discount tip is appended only when renewing at a price different from price. The
        // rounded background span covers just the tip, from end minus its length to end.
        if (hasRenewal && price != renewal_price) {
            String tip = ResourceUtils.getString(R.string.order_renew_discount);
            ssb.append(" ")
                    .append(tip);
            int end = ssb.length();
            Application context = UtilsContextManager.getInstance().getApplication();
            int bgColor = ContextCompat.getColor(context, R.color.day_mode_renewal_bg_f04149);
            int textColor = ContextCompat.getColor(context, R.color.day_mode_renewal_f04149);
            ssb.setSpan(new RoundedBackgroundSpan(bgColor, textColor, DensityUtils.dp2px(2f)), end - tip.length(), end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        }
        return ssb;
    }

    @Override
    public String getDescText(boolean hasRenewal) {
        // When renewing, the line shows a label, the icon and the normal price. Otherwise it
        // returns the inherited discount_text, which may be null.
        if (hasRenewal) {
            return TextUtils.concat(ResourceUtils.getString(R.string.order_price_text), " ", ResourceUtils.getString(R.string.icon_cny), PriceFormatter.formatPrice(price))
                    .toString();
        } else {
            return discount_text;
        }
    }

    /**
     * Inventory is fixed at 0 here, and the string form below is always empty.
     */
    @Override
    public int getInventory() {
        return 0;
    }

    @Override
    public String getInventory(String type) {
        return "";
    }

    //是否选中
    private boolean isSelected;

    /**
     * This flag is not part of the Parcel, so an unparcelled copy always starts unselected.
     */
    @Override
    public boolean isSelected() {
        return this.isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    /**
     * A null or empty title falls back to productDesc, which is not parcelled and may be null.
     */
    @Override
    public String getSpecOrSpuTitle() {
        if (!TextUtils.isEmpty(title)) {
            return title;
        } else {
            return productDesc;
        }
    }

    /**
     * The introduction is shown exactly when the inherited is_bind_physical_product flag is set.
     */
    @Override
    public boolean isShowIntroduce() {
        return is_bind_physical_product;
    }
}
