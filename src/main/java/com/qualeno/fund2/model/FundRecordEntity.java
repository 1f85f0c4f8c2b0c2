/*
 * Supplies the fund-record section of a sticky-header list. getListData builds six rows, each with
 * a coloured left label, a right side made of value text plus an arrow icon, and a click action
 * that opens a fund route with fundKey as the "nid" argument. The first three rows show overview,
 * company and managers as their value text; the last three show only the arrow. The sticky and
 * holder methods tell the list adapter to draw the rows with FundCustomHolder under a
 * TestFundDetailHeaderHolder header. Parcel support carries the four string fields between
 * components.
 */
package com.qualeno.fund2.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.qualeno.helper.utils.UrlRouter;

import java.util.ArrayList;
import java.util.List;

public class FundRecordEntity implements Parcelable, UniqueItem, CustomModelHolder, FundCustomListItem {

    /**
     * Right-hand text of the first row; like company and managers it must be non-null before
     * getListData runs, because its length() is used as a span boundary.
     */
    public String overview;
    public String company;
    public String managers;
    /**
     * Passed as the "nid" string by every row's click action. The lambdas read it through this
     * when tapped, not when the list is built, so a later change is seen by rows already built.
     */
    public String fundKey;

    @Override
    public String getUniqueId() {
        // A constant, so every instance reports the same id whatever its fields hold.
        return "FundRecordEntity";
    }

    @Override
    public List<FundCustomItemEntity> getListData() {
        // Rows are added in display order: brief, company, manager, news, profit and hold. Each
        // block is scoped so its leftTitle and rightTitle names can be reused.
        List<FundCustomItemEntity> list = new ArrayList<>();

        {
            SpannableStringBuilder leftTitle = new SpannableStringBuilder();
            leftTitle.append(ResourceUtils.getString(R.string.fund_record_home_brief));
            // The label colour spans the whole label; INCLUSIVE_INCLUSIVE lets text later inserted
            // at either end take the same colour.
            leftTitle.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)),
                    0,
                    leftTitle.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableStringBuilder rightTitle = new SpannableStringBuilder();
            // The value text, one space and the arrow icon string are joined; the spans below
            // split this text at the end of the value.
            rightTitle
                    .append(overview)
                    .append(" ")
                    .append(ResourceUtils.getString(R.string.icon_arrow_right));
            // For an overview of length 3, characters 0 to 3 take the 666666 colour, and the span
            // that follows colours the space and arrow from index 3 to the end.
            rightTitle.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_666666)),
                    0,
                    overview.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The EXCLUSIVE start means text inserted exactly at overview.length() grows the value
            // span before it, not this arrow span.
            rightTitle.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)),
                    overview.length(),
                    rightTitle.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The middle text is empty. The click opens the brief fragment route using the tapped
            // view's context, so the view must be attached to one.
            list.add(new FundCustomItemEntity(leftTitle, "", rightTitle, view -> {
                Bundle args = new Bundle();
                args.putString("nid", fundKey);
                UrlRouter.open("wscn://qualeno.com/fund/fragment/brief", view.getContext(), args);
            }));
        }

        {
            SpannableStringBuilder leftTitle = new SpannableStringBuilder();
            leftTitle.append(ResourceUtils.getString(R.string.fund_record_home_company));
            leftTitle.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)),
                    0,
                    leftTitle.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            SpannableStringBuilder rightTitle = new SpannableStringBuilder();
            rightTitle
                    .append(company)
                    .append(" ")
                    .append(ResourceUtils.getString(R.string.icon_arrow_right));
            rightTitle.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_666666)),
                    0,
                    company.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            rightTitle.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)),
                    company.length(),
                    rightTitle.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The company row opens the same brief route as the first row, with the same "nid".
            list.add(new FundCustomItemEntity(leftTitle, "", rightTitle, view -> {
                Bundle args = new Bundle();
                args.putString("nid", fundKey);
                UrlRouter.open("wscn://qualeno.com/fund/fragment/brief", view.getContext(), args);
            }));
        }


        {
            SpannableStringBuilder leftTitle = new SpannableStringBuilder();
            leftTitle.append(ResourceUtils.getString(R.string.fund_record_home_manager));
            leftTitle.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)),
                    0,
                    leftTitle.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableStringBuilder rightTitle = new SpannableStringBuilder();
            rightTitle
                    .append(managers)
                    .append(" ")
                    .append(ResourceUtils.getString(R.string.icon_arrow_right));
            // Same split as the first row, with company replaced by managers: the value length
            // sets where the grey arrow colour begins.
            rightTitle.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_666666)),
                    0,
                    managers.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            rightTitle.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)),
                    managers.length(),
                    rightTitle.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            list.add(new FundCustomItemEntity(leftTitle, "", rightTitle, view -> {
                Bundle args = new Bundle();
                args.putString("nid", fundKey);
                // The manager row routes to the manager fragment instead of the brief one.
                UrlRouter.open("wscn://qualeno.com/fund/fragment/manager", view.getContext(), args);
            }));
        }

        {
            SpannableStringBuilder leftTitle = new SpannableStringBuilder();
            leftTitle.append(ResourceUtils.getString(R.string.fund_record_home_news));
            leftTitle.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)),
                    0,
                    leftTitle.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableStringBuilder rightTitle = new SpannableStringBuilder();
            // setSpan is called on the builder that append returns, and its length() argument is
            // evaluated after append, so the 999999 colour covers the whole arrow string. These
            // rows have no value text.
            rightTitle.append(ResourceUtils.getString(R.string.icon_arrow_right))
                    .setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)),
                            0,
                            rightTitle.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            list.add(new FundCustomItemEntity(leftTitle, "", rightTitle, view -> {
                Bundle args = new Bundle();
                args.putString("nid", fundKey);
                // The news, profit and hold rows differ only in their label and in the fragment
                // route they open.
                UrlRouter.open("wscn://qualeno.com/fund/fragment/news", view.getContext(), args);
            }));
        }

        {
            SpannableStringBuilder leftTitle = new SpannableStringBuilder();
            leftTitle.append(ResourceUtils.getString(R.string.fund_record_home_profit));
            leftTitle.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)),
                    0,
                    leftTitle.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableStringBuilder rightTitle = new SpannableStringBuilder();
            rightTitle.append(ResourceUtils.getString(R.string.icon_arrow_right))
                    .setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)),
                            0,
                            rightTitle.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            list.add(new FundCustomItemEntity(leftTitle, "", rightTitle, view -> {
                Bundle args = new Bundle();
                args.putString("nid", fundKey);
                UrlRouter.open("wscn://qualeno.com/fund/fragment/profit", view.getContext(), args);
            }));
        }

        {
            SpannableStringBuilder leftTitle = new SpannableStringBuilder();
            leftTitle.append(ResourceUtils.getString(R.string.fund_record_home_hold));
            leftTitle.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)),
                    0,
                    leftTitle.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableStringBuilder rightTitle = new SpannableStringBuilder();
            rightTitle.append(ResourceUtils.getString(R.string.icon_arrow_right))
                    .setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)),
                            0,
                            rightTitle.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            list.add(new FundCustomItemEntity(leftTitle, "", rightTitle, view -> {
                Bundle args = new Bundle();
                args.putString("nid", fundKey);
                UrlRouter.open("wscn://qualeno.com/fund/fragment/hold", view.getContext(), args);
            }));
        }

        return list;
    }


    @Override
    public String getStickyTitle() {
        // Sticky header text for the section, read from resources.
        return ResourceUtils.getString(R.string.fund_record);
    }

    @Override
    public String getStickyRight() {
        return "";
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        // Row views are built by FundCustomHolder, which receives the list from getListData
        // through FundCustomListItem.
        return FundCustomHolder.class;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getStickyHolderClass() {
        return TestFundDetailHeaderHolder.class;
    }

    @Override
    public long getHeaderId() {
        // Hashing the fully qualified class name gives every FundRecordEntity the same header id,
        // so they share one sticky header; Math.abs drops the sign of the hash.
        return Math.abs(this.getClass().getName().hashCode());
    }

    @Override
    public void bindCustomModel(BaseCustomModel customModel) {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The three text fields and fundKey are written, so the tap routes keep their "nid" after
     * unparcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.overview);
        dest.writeString(this.company);
        dest.writeString(this.managers);
        dest.writeString(this.fundKey);
    }

    public FundRecordEntity() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them; reordering either side would
     * shift values into the wrong fields.
     */
    protected FundRecordEntity(Parcel in) {
        this.overview = in.readString();
        this.company = in.readString();
        this.managers = in.readString();
        this.fundKey = in.readString();
    }

    public static final Parcelable.Creator<FundRecordEntity> CREATOR = new Parcelable.Creator<FundRecordEntity>() {
        @Override
        public FundRecordEntity createFromParcel(Parcel source) {
            return new FundRecordEntity(source);
        }

        @Override
        public FundRecordEntity[] newArray(int size) {
            return new FundRecordEntity[size];
        }
    };
}
