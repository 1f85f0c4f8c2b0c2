/*
 * Holds a fund's holdings report and flattens it into one mixed list of display rows. The report
 * covers stock, bond, bank deposit and other proportions as strings, plus the stock and bond item
 * lists. getDatas builds that list once and caches it in this order: a stock section (proportion
 * row, column titles, stock items) when stocks is non-empty; a bond section built the same way,
 * with each bond wired to open a route by its code; then a bank row and an other row. Each private
 * helper appends one row, so their call order in getDatas is the row order. Only the raw fields
 * are parceled, so the cached list is rebuilt after unparceling.
 */
package com.qualeno.fund2.model;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.qualeno.fund2.R;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.UrlRouter;

import java.util.ArrayList;
import java.util.List;

public class FundHoldEntity implements Parcelable {

    /**
     * Cache of the rows from getDatas, null until the first call. After that, later edits to
     * stocks, bonds or the proportions are not reflected. It is not parceled.
     */
    private List<Object> list;

    /**
     * stock : 实际股票仓位比
     * bond : 实际债券仓位比
     * deposit : 实际银行仓位比
     * other : 实际其他仓位比
     * report : 报告名
     */

    public String stock_proportion;
    public String bond_proportion;
    public String deposit_proportion;
    public String other_proportion;
    public String report;
    public List<FundHoldStockItemEntity> stocks;
    public List<FundHoldBondItemEntity> bonds;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (stocks, bonds, then the five strings) must match the read order in the
        // Parcel constructor exactly.
        dest.writeTypedList(this.stocks);
        dest.writeTypedList(this.bonds);
        dest.writeString(this.stock_proportion);
        dest.writeString(this.bond_proportion);
        dest.writeString(this.deposit_proportion);
        dest.writeString(this.other_proportion);
        dest.writeString(this.report);
    }

    public FundHoldEntity() {
    }

    protected FundHoldEntity(Parcel in) {
        this.stocks = in.createTypedArrayList(FundHoldStockItemEntity.CREATOR);
        this.bonds = in.createTypedArrayList(FundHoldBondItemEntity.CREATOR);
        this.stock_proportion = in.readString();
        this.bond_proportion = in.readString();
        this.deposit_proportion = in.readString();
        this.other_proportion = in.readString();
        this.report = in.readString();
    }

    public List<Object> getDatas() {
        // Every later call returns this same list instance, so all callers share it.
        if (this.list != null) {
            return this.list;
        }
        this.list = new ArrayList<>();

        // The stock section, proportion row included, is skipped when stocks is null or empty, and
        // stock_proportion is then never parsed.
        if (stocks != null && !stocks.isEmpty()) {

            addStockProportion(this.list);
            addStockTitle(this.list);
            this.list.addAll(stocks);
        }

        if (bonds != null && !bonds.isEmpty()) {

            addBondProportion(this.list);
            addBondTitle(this.list);
            // Each bond gets a listener that appends its code to the route; for example, code
            // "123" opens the route ending in "/123". The bond title row added just before gets
            // none.
            for (FundHoldBondItemEntity entity : bonds) {
                entity.setOnClickListener(v -> UrlRouter.open("wscn://qualeno.com/markets/forexdata/" + entity.code, v.getContext()));
            }
            this.list.addAll(bonds);
        }

        // The bank and other rows are added whatever the lists hold, so deposit_proportion and
        // other_proportion must parse as numbers: Double.parseDouble throws for null or
        // non-numeric text, and nothing here catches it.
        addBankTitle(this.list);
        addOtherTitle(this.list);
        return list;
    }

    /**
     * Proportion row: the section label in the first cell, an empty middle cell and the bold
     * formatted percentage in the third. bond_proportion must parse as a number.
     */
    private void addBondProportion(List<Object> list) {
        SpannableStringBuilder proportion = new SpannableStringBuilder();
        proportion.append(PriceFormatter.format(Double.parseDouble(bond_proportion))).append("%");
        proportion.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, proportion.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        proportion.setSpan(new StyleSpan(Typeface.BOLD), 0, proportion.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        list.add(new FundCustomItemEntity(ResourceUtils.getString(R.string.fund_hold_bond), "", proportion, null));
    }

    /**
     * Same layout as addBondProportion, using stock_proportion for the stock section.
     */
    private void addStockProportion(List<Object> list) {
        SpannableStringBuilder proportion = new SpannableStringBuilder();
        proportion.append(PriceFormatter.format(Double.parseDouble(stock_proportion))).append("%");
        proportion.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, proportion.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        proportion.setSpan(new StyleSpan(Typeface.BOLD), 0, proportion.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        list.add(new FundCustomItemEntity(ResourceUtils.getString(R.string.fund_hold_stock), "", proportion, null));
    }

    /**
     * Column-title row for the stock section. It is built as a FundHoldStockItemEntity with four
     * header cells in the _999999 color, so it shares the class of the stock items that follow.
     */
    private void addStockTitle(List<Object> list) {
        FundHoldStockItemEntity item = new FundHoldStockItemEntity();

        SpannableStringBuilder first = new SpannableStringBuilder();
        first.append(ResourceUtils.getString(R.string.fund_hold_top_stock));
        first.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), 0, first.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableStringBuilder second = new SpannableStringBuilder();
        second.append(ResourceUtils.getString(R.string.fund_hold_new_price));
        second.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), 0, second.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableStringBuilder thrid = new SpannableStringBuilder();
        thrid.append(ResourceUtils.getString(R.string.fund_hold_rise_rate));
        thrid.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), 0, thrid.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableStringBuilder fourth = new SpannableStringBuilder();
        fourth.append(ResourceUtils.getString(R.string.fund_hold_hold_rate));
        fourth.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), 0, fourth.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        item.setFirst(first);
        item.setSecond(second);
        item.setThird(thrid);
        item.setFourth(fourth);

        list.add(item);
    }

    /**
     * Column-title row for the bond section: two header cells passed to setLeftValue and
     * setRightValue on an otherwise empty FundHoldBondItemEntity.
     */
    private void addBondTitle(List<Object> list) {

        SpannableStringBuilder first = new SpannableStringBuilder();
        first.append(ResourceUtils.getString(R.string.fund_hold_bond_name));
        first.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), 0, first.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableStringBuilder second = new SpannableStringBuilder();
        second.append(ResourceUtils.getString(R.string.fund_hold_hold_rate));
        second.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), 0, second.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        FundHoldBondItemEntity item = new FundHoldBondItemEntity();
        item.setLeftValue(first);
        item.setRightValue(second);
        list.add(item);
    }

    /**
     * Unlike the stock and bond proportion rows, the label here is a bold span in the normal text
     * color rather than a plain resource string.
     */
    private void addBankTitle(List<Object> list) {

        SpannableStringBuilder proportion = new SpannableStringBuilder();
        proportion.append(PriceFormatter.format(Double.parseDouble(deposit_proportion))).append("%");
        proportion.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, proportion.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        proportion.setSpan(new StyleSpan(Typeface.BOLD), 0, proportion.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableStringBuilder title = new SpannableStringBuilder();
        title.append(ResourceUtils.getString(R.string.fund_hold_bank));
        title.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        title.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        list.add(new FundCustomItemEntity(title, "", proportion, null));
    }

    /**
     * Same as addBankTitle, with the other label and other_proportion.
     */
    private void addOtherTitle(List<Object> list) {

        SpannableStringBuilder proportion = new SpannableStringBuilder();
        proportion.append(PriceFormatter.format(Double.parseDouble(other_proportion))).append("%");
        proportion.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, proportion.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        proportion.setSpan(new StyleSpan(Typeface.BOLD), 0, proportion.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableStringBuilder title = new SpannableStringBuilder();
        title.append(ResourceUtils.getString(R.string.fund_hold_other));
        title.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        title.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        list.add(new FundCustomItemEntity(title, "", proportion, null));
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<FundHoldEntity> CREATOR = new Parcelable.Creator<FundHoldEntity>() {
        @Override
        public FundHoldEntity createFromParcel(Parcel source) {
            return new FundHoldEntity(source);
        }

        @Override
        public FundHoldEntity[] newArray(int size) {
            return new FundHoldEntity[size];
        }
    };
}
