/*
 * Holds a fund's purchase terms as strings, moves as a Parcelable, and acts as a section with a
 * sticky header in a custom list. getListData turns each non-empty term into a key/value row of
 * colored text, and FundCustomHolder is the holder class for those rows.
 * TestFundDetailHeaderHolder is the holder class for the header, whose title comes from a string
 * resource and whose right side is empty. The unique id and the header id both come from the
 * class, not the data, so every instance reports the same values.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.custom.CustomModelHolder;
import com.qualeno.fund2.R;
import com.qualeno.fund2.custom.BaseCustomModel;
import com.qualeno.fund2.display.FundCustomListItem;
import com.qualeno.fund2.holder.FundCustomHolder;
import com.qualeno.fund2.holder.TestFundDetailHeaderHolder;
import com.qualeno.helper.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FundPurchaseInfoEntity implements Parcelable,UniqueItem,CustomModelHolder,FundCustomListItem {

    /**
     * Each term is the raw string, and getListData shows it unchanged, without parsing or
     * formatting.
     */
    public String status;
    public String min_apply;
    public String apply_ratio;
    public String redeem_ratio;
    public String manage_ratio;
    public String collocation_ratio;
    public String total_ratio;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.min_apply);
        dest.writeString(this.apply_ratio);
        dest.writeString(this.redeem_ratio);
        dest.writeString(this.manage_ratio);
        dest.writeString(this.collocation_ratio);
        dest.writeString(this.total_ratio);
    }

    public FundPurchaseInfoEntity() {
    }

    protected FundPurchaseInfoEntity(Parcel in) {
        this.status = in.readString();
        this.min_apply = in.readString();
        this.apply_ratio = in.readString();
        this.redeem_ratio = in.readString();
        this.manage_ratio = in.readString();
        this.collocation_ratio = in.readString();
        this.total_ratio = in.readString();
    }

    public static final Parcelable.Creator<FundPurchaseInfoEntity> CREATOR = new Parcelable.Creator<FundPurchaseInfoEntity>() {
        @Override
        public FundPurchaseInfoEntity createFromParcel(Parcel source) {
            return new FundPurchaseInfoEntity(source);
        }

        @Override
        public FundPurchaseInfoEntity[] newArray(int size) {
            return new FundPurchaseInfoEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        // A constant id, so every instance counts as the same item wherever ids are compared.
        return "FundPurchaseInfoEntity";
    }

    @Override
    public String getStickyTitle() {
        // Resolved from the fund_purchase_msg resource on each call.
        return ResourceUtils.getString(R.string.fund_purchase_msg);
    }

    @Override
    public String getStickyRight() {
        return "";
    }

    @Override
    public List<FundCustomItemEntity> getListData() {
        // Rows are added in a fixed order: status, minimum apply, apply, redeem, manage and total
        // ratio. A row is added only when its string is neither null nor empty, so an entity with
        // all terms blank yields an empty list. Each row has a key from a string resource in the
        // main text color and a value in a grey color, passed to FundCustomItemEntity together
        // with an empty string and null.
        List<FundCustomItemEntity> listdata=new ArrayList<>();
        if(!TextUtils.isEmpty(status)){
            SpannableStringBuilder key=new SpannableStringBuilder();
            key.append(ResourceUtils.getString(R.string.fund_purchase_status));
            // The key span covers the whole label and is inclusive at both ends, so text added at
            // either edge keeps the main color.
            key.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)),0,key.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableStringBuilder value=new SpannableStringBuilder();
            value.append(status);
            // Exclusive at the start and inclusive at the end: text inserted before the value
            // stays uncolored, and text appended after it turns grey.
            value.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_666666)),0,value.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            FundCustomItemEntity statusItem=new FundCustomItemEntity(key,"",value,null);
            listdata.add(statusItem);
        }
        // Same pattern as the status row; only the label resource and the source field change.
        // Each block creates its own builders, so no span is shared between rows.
        if(!TextUtils.isEmpty(min_apply)){
            SpannableStringBuilder key=new SpannableStringBuilder();
            key.append(ResourceUtils.getString(R.string.fund_purchase_min_apply));
            key.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)),0,key.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableStringBuilder value=new SpannableStringBuilder();
            value.append(min_apply);
            value.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_666666)),0,value.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            FundCustomItemEntity minItem=new FundCustomItemEntity(key,"",value,null);
            listdata.add(minItem);
        }
        if(!TextUtils.isEmpty(apply_ratio)){
            SpannableStringBuilder key=new SpannableStringBuilder();
            key.append(ResourceUtils.getString(R.string.fund_purchase_apply_ratio));
            key.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)),0,key.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableStringBuilder value=new SpannableStringBuilder();
            value.append(apply_ratio);
            value.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_666666)),0,value.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            FundCustomItemEntity applyItem=new FundCustomItemEntity(key,"",value,null);
            listdata.add(applyItem);
        }
        if(!TextUtils.isEmpty(redeem_ratio)){
            SpannableStringBuilder key=new SpannableStringBuilder();
            key.append(ResourceUtils.getString(R.string.fund_purchase_redeem_ratio));
            key.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)),0,key.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableStringBuilder value=new SpannableStringBuilder();
            value.append(redeem_ratio);
            value.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_666666)),0,value.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            FundCustomItemEntity redeemItem=new FundCustomItemEntity(key,"",value,null);
            listdata.add(redeemItem);
        }
        if(!TextUtils.isEmpty(manage_ratio)){
            SpannableStringBuilder key=new SpannableStringBuilder();
            key.append(ResourceUtils.getString(R.string.fund_purchase_manage_ratio));
            key.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)),0,key.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableStringBuilder value=new SpannableStringBuilder();
            value.append(manage_ratio);
            value.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_666666)),0,value.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            FundCustomItemEntity manageItem=new FundCustomItemEntity(key,"",value,null);
            listdata.add(manageItem);
        }
        if(!TextUtils.isEmpty(total_ratio)){
            SpannableStringBuilder key=new SpannableStringBuilder();
            key.append(ResourceUtils.getString(R.string.fund_purchase_total_ratio));
            key.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)),0,key.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableStringBuilder value=new SpannableStringBuilder();
            value.append(total_ratio);
            value.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_666666)),0,value.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            FundCustomItemEntity minItem=new FundCustomItemEntity(key,"",value,null);
            listdata.add(minItem);
        }
        return listdata;
    }


    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        // Holder class for the item rows; the sticky header uses a separate holder below.
        return FundCustomHolder.class;
    }

    @Override
    public void bindCustomModel(BaseCustomModel baseCustomModel) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getStickyHolderClass() {
        return TestFundDetailHeaderHolder.class;
    }

    @Override
    public long getHeaderId() {
        // The class name's hash, made non-negative by Math.abs. All instances share one header id,
        // and other classes, having other names, normally get different ones.
        return Math.abs(getClass().getName().hashCode());
    }
}
