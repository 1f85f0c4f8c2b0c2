/*
 * Holds a fund's historical performance records and turns them into styled display rows of period,
 * rate and rank cells. getListData builds a short preview: a header row, at most five records and,
 * when there are more records, a trailing row whose click passes the full list to the fund history
 * route under the key "datas". getAllDatas builds the same rows for every record, with no cap. The
 * items field is the only instance state; it is set through setResults or restored from a Parcel.
 * The remaining overrides supply fixed holder classes, ids and the sticky title that place this
 * entity in a list.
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
import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.fund2.R;
import com.qualeno.fund2.custom.BaseCustomModel;
import com.qualeno.fund2.display.FundCustomListItem;
import com.qualeno.fund2.holder.FundCustomHolder;
import com.qualeno.fund2.holder.TestFundDetailHeaderHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.UrlRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 业绩列表
 */
public class FundHistResultListEntity extends BaseListEntity<FundHistResultEntity> implements Parcelable,
        UniqueItem, CustomModelHolder, FundCustomListItem {

    /**
     * Source records. May be null, which getListData treats like an empty list. This is the only
     * field written to the Parcel.
     */
    public List<FundHistResultEntity> items;

    @Override
    public List<FundHistResultEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<FundHistResultEntity> results) {
        this.items = results;
    }

    @Override
    public List<FundCustomItemEntity> getListData() {
        List<FundCustomItemEntity> list = new ArrayList<>();
        // Null or empty items yield an empty list, without even the title row.
        if (items == null || items.isEmpty()) {
            return list;
        }
        // The title row always comes first, so list.size() below counts it alongside the data
        // rows.
        getItemsTitle(list);

        for (FundHistResultEntity item : items) {
            SpannableStringBuilder first = new SpannableStringBuilder();
            SpannableStringBuilder second = new SpannableStringBuilder();
            SpannableStringBuilder third = new SpannableStringBuilder();

            first.append(item.index_cycle);
            first.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, first.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


            try {
                // Double.parseDouble throws for a null or non-numeric rate; the catch below turns
                // both cases into a plain "--" cell.
                double rate = Double.parseDouble(item.rate);
                // Only positive rates get an explicit "+" prefix; zero and negative values get
                // none.
                if (rate > 0) {
                    second.append("+");
                }
                second.append(PriceFormatter.format(rate)).append("%");

                // The color follows the sign: positive uses day_mode_color_e62e2e, negative uses
                // day_mode_fund_rise_rate_color, and exactly zero uses the normal text color.
                if (rate > 0) {
                    second.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_color_e62e2e)), 0, second.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else if (rate < 0) {
                    second.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_fund_rise_rate_color)), 0, second.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    second.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, second.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                second.append("--");
                second.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, second.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            third.append(item.rank);

            // The rank is split at the first "/": the part before it gets the normal text color,
            // and the slash with everything after it gets the _999999 color. For example, "12/345"
            // styles "12" and "/345" separately; a rank without a slash gets no span.
            if (third.toString().indexOf("/") >= 0) {
                int index = third.toString().indexOf("/");
                third.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                third.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), index, third.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            list.add(new FundCustomItemEntity(first, second, third, null));
            // Stops once the list, title included, holds more than five rows. The title makes the
            // size 1, so the fifth record makes it 6 and ends the loop, leaving at most five
            // records.
            if (list.size() > 5) {
                break;
            }
        }

        // Compares against the full record count rather than the rows shown, so the "more" row
        // appears exactly when records were cut, that is, with six or more.
        if (items.size() > 5) {
            SpannableStringBuilder rightString = new SpannableStringBuilder();
            rightString.append(ResourceUtils.getString(R.string.fund_history_more));
            rightString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0)), 0,
                    rightString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The "more" row has empty first and third cells. Its click puts the whole items list,
            // not just the five shown, into a Bundle and opens the history route from the clicked
            // view's context.
            list.add(new FundCustomItemEntity("", rightString, "", v -> {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("datas", (ArrayList<? extends Parcelable>) items);
                UrlRouter.openWithBundle("wscn://qualeno.com/fund/history", v.getContext(), bundle);
            }));
        }
        return list;
    }

    /**
     * Appends the header row of three labels (time, rise/fall, rank), all in the _999999 color.
     * Both row builders share it so their columns match.
     */
    private static void getItemsTitle(List<FundCustomItemEntity> list) {
        SpannableStringBuilder today = new SpannableStringBuilder();
        today.append(ResourceUtils.getString(R.string.fund_history_result_time));
        today.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), 0, today.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableStringBuilder proportion = new SpannableStringBuilder();
        proportion.append(ResourceUtils.getString(R.string.fund_history_result_rise_fall));
        proportion.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), 0, proportion.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        SpannableStringBuilder quarter = new SpannableStringBuilder();
        quarter.append(ResourceUtils.getString(R.string.fund_history_result_rank));
        quarter.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), 0, quarter.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        list.add(new FundCustomItemEntity(today, proportion, quarter, null));
    }

    /**
     * Builds the header row plus one row per record with the same formatting as getListData, but
     * with no five-row cap and no "more" row. There is no null check here, so items must be
     * non-null; an empty list yields only the header row.
     */
    public static ArrayList<FundCustomItemEntity> getAllDatas(List<FundHistResultEntity> items) {
        List<FundCustomItemEntity> list = new ArrayList<>();

        getItemsTitle(list);

        for (FundHistResultEntity item : items) {
            SpannableStringBuilder first = new SpannableStringBuilder();
            SpannableStringBuilder second = new SpannableStringBuilder();
            SpannableStringBuilder third = new SpannableStringBuilder();

            first.append(item.index_cycle);
            first.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, first.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


            try {
                double rate = Double.parseDouble(item.rate);
                if (rate > 0) {
                    second.append("+");
                }
                second.append(PriceFormatter.format(rate)).append("%");

                if (rate > 0) {
                    second.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_color_e62e2e)), 0, second.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else if (rate < 0) {
                    second.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_fund_rise_rate_color)), 0, second.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    second.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, second.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                second.append("--");
                second.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, second.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            third.append(item.rank);

            if (third.toString().indexOf("/") >= 0) {
                int index = third.toString().indexOf("/");
                third.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                third.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), index, third.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            list.add(new FundCustomItemEntity(first, second, third, null));
        }
        // The cast holds because list was created as an ArrayList above.
        return (ArrayList<FundCustomItemEntity>) list;
    }


    @Override
    public String getStickyTitle() {
        return ResourceUtils.getString(R.string.fund_history_result);
    }

    @Override
    public String getStickyRight() {
        // Empty string, so the sticky header shows no right-hand text.
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only items is written; the Parcel constructor must read it back with the matching
        // typed-list call and element CREATOR.
        dest.writeTypedList(this.items);
    }

    @Override
    public String getUniqueId() {
        // A fixed id, so every instance returns the same id.
        return "FundHistResultListEntity";
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundCustomHolder.class;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getStickyHolderClass() {
        return TestFundDetailHeaderHolder.class;
    }

    @Override
    public long getHeaderId() {
        // Derived from the class name, not the data, so all instances share one header id. The int
        // hash goes through Math.abs and is widened to long.
        return Math.abs(getClass().getName().hashCode());
    }

    @Override
    public void bindCustomModel(BaseCustomModel customModel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public FundHistResultListEntity() {
    }

    protected FundHistResultListEntity(Parcel in) {
        // Reads the list written by writeToParcel; FundHistResultEntity.CREATOR rebuilds each
        // element.
        this.items = in.createTypedArrayList(FundHistResultEntity.CREATOR);
    }

    public static final Parcelable.Creator<FundHistResultListEntity> CREATOR = new Parcelable.Creator<FundHistResultListEntity>() {
        @Override
        public FundHistResultListEntity createFromParcel(Parcel source) {
            return new FundHistResultListEntity(source);
        }

        @Override
        public FundHistResultListEntity[] newArray(int size) {
            return new FundHistResultListEntity[size];
        }
    };
}
