/*
 * Models one purchasable spec of an item: its price, stock, discount text, quantity and a local
 * selection flag. It supplies the text a spec selector shows: a styled price, the discount line,
 * and a remaining-stock or sold-out message built from string resources. Equality and hashing
 * combine the id with the selection flag, and the flag travels through the Parcel along with the
 * data fields.
 */
package com.qualeno.global.model.purchased;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.global.R;
import com.qualeno.global.callback.SpecOrSpuItem;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.format.PriceFormatter;

public class SpecsEntity implements Parcelable, UniqueItem , ValueEquatable,SpecOrSpuItem {

    public String discount_text;
    public String id;
    public String introduction;
    public int num;
    public int inventory;
    public String name;
    public int price;
    public String title;


    /**
     * Returns the id as an int, or 0 after printing the stack trace when the id is null or not
     * numeric. For example, "7" gives 7 and "x7" gives 0.
     */
    public int getIntId()
    {
        try
        {
            return Integer.parseInt(id);
        }catch (NumberFormatException nfe)
        {
            nfe.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getUniqueId() {
        return id;
    }


    /**
     * Holds the client-side selection state set through setSelected. It takes part in equals and
     * hashCode and is parceled.
     */
    private boolean isSelect;


    public SpecsEntity()
    {

    }

    @Override
    public boolean isShowIntroduce() {
        return false;
    }


    /**
     * Returns false for any object that is not a SpecsEntity. For specs, both id and
     * selection must match, so toggling selection makes an item unequal to its earlier state.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null)
            return false;
        if (object instanceof SpecsEntity) {
            SpecsEntity entity = (SpecsEntity) object;
            if (!TextUtils.equals(entity.id, this.id))
                return false;
            if (entity.isSelect != this.isSelect)
                return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the same two inputs that equals compares. For example, a null id that is selected
        // hashes to 0 * 31 + 1 = 1.
        return (id != null ? id.hashCode() : 0) * 31 + (isSelect ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.discount_text);
            dest.writeString(this.id);
            dest.writeString(this.introduction);
            dest.writeInt(this.inventory);
            dest.writeString(this.name);
            dest.writeInt(this.price);
            dest.writeString(this.title);
            // isSelect and num are written after title, so the constructor reads them in that
            // order even though num is declared earlier.
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
            dest.writeInt(this.num);
    }

    protected SpecsEntity(Parcel in) {
            this.discount_text = in.readString();
            this.id = in.readString();
            this.introduction = in.readString();
            this.inventory = in.readInt();
            this.name = in.readString();
            this.price = in.readInt();
            this.title = in.readString();
            this.isSelect = in.readByte() != 0;
            this.num = in.readInt();
    }

    public static final Parcelable.Creator<SpecsEntity> CREATOR = new Parcelable.Creator<SpecsEntity>() {
        @Override
        public SpecsEntity createFromParcel(Parcel source) {
            return new SpecsEntity(source);
        }

        @Override
        public SpecsEntity[] newArray(int size) {
            return new SpecsEntity[size];
        }
    };

    @Override
    public CharSequence getPriceText(boolean hasCoupon) {

            // Builds "currency space number", then makes the number bold and sets it to 23 dip.
            // The span start comes from indexOf, which finds the number's first occurrence in the
            // joined string.
            String money = ResourceUtils.getString(R.string.icon_cny);
            String number = PriceFormatter.formatPrice(price);
            String result = TextUtils.concat(money, " ", number).toString();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(result);
            int start = result.indexOf(number);
            spannableStringBuilder.setSpan(new  StyleSpan (android.graphics.Typeface.BOLD), start, start + number.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(23, true), start, start + number.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return spannableStringBuilder;

    }

    @Override
    public CharSequence getDescText(boolean hasCoupon) {
        return discount_text;
    }

    @Override
    public CharSequence getInventory(String format) {
        // When stock is above zero, formats the remain string with the count as text and the
        // caller's format value as its arguments. Zero or negative stock returns the sold-out
        // string.
        if (inventory > 0)
            return ResourceUtils.formatString(R.string.premium_physical_remain, new Object[]{String.valueOf(inventory),format});
        return ResourceUtils.getString(R.string.premium_have_sold_out);

    }

    @Override
    public boolean isSelected() {
        return isSelect;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelect = selected;
    }

    @Override
    public String getSpecOrSpuTitle() {
        return name;
    }

    /**
     * Returns the raw inventory field with no formatting, unlike the overload that takes a format.
     */
    @Override
    public int getInventory() {
        return inventory;
    }
}
