/*
 * Turns a fund's manager data into a flat list of display sections for a list screen. getDatas
 * first adds a manager-changes section, then for each serving manager its overview object followed
 * by a section of that manager's funds. Each section is an anonymous FundCustomListItem whose
 * getListData builds a grey header row, the first four data rows and, past four, a "more" toggle
 * row. The remaining rows are kept in the section's own list and inserted or removed on toggle
 * clicks. Performance cells are coloured by sign.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.qualeno.fund2.R;
import com.qualeno.fund2.display.FundCustomListItem;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.UrlRouter;

import java.util.ArrayList;
import java.util.List;

public class FundManagerEntity implements Parcelable {
    /**
     * Source of the changes section, in list order; null leaves that section with only its header.
     */
    public List<FundManagerChangesEntity> fund_manager_changes;
    /**
     * Iterated by getDatas; each entry contributes its overview and then its experiences section.
     */
    public List<FundManagerOnJobEntity> fund_managers;
    /**
     * Rows held back beyond the first four and shown only after "more" is tapped. It is not
     * parcelled; each section this object builds keeps its own list of these rows.
     */
    private List<FundCustomItemEntity> more;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them.
        dest.writeTypedList(this.fund_manager_changes);
        dest.writeTypedList(this.fund_managers);
    }

    public FundManagerEntity() {
    }

    protected FundManagerEntity(Parcel in) {
        this.fund_manager_changes = in.createTypedArrayList(FundManagerChangesEntity.CREATOR);
        this.fund_managers = in.createTypedArrayList(FundManagerOnJobEntity.CREATOR);
    }

    public static final Parcelable.Creator<FundManagerEntity> CREATOR = new Parcelable.Creator<FundManagerEntity>() {
        @Override
        public FundManagerEntity createFromParcel(Parcel source) {
            return new FundManagerEntity(source);
        }

        @Override
        public FundManagerEntity[] newArray(int size) {
            return new FundManagerEntity[size];
        }
    };

    /**
     * Sections are added in a fixed order, so the changes section comes first. With two managers
     * the list holds five objects: changes section, overview, experiences section, overview,
     * experiences section.
     */
    public List<Object> getDatas() {
        List<Object> list = new ArrayList<>();
        addManagerChanges(list);
        // fund_managers is iterated without a null check, so it must be set before this call; an
        // empty list yields only the changes section.
        for (FundManagerOnJobEntity entity : fund_managers) {
            list.add(entity.overview);
            addExpEntity(list, entity.experiences);
        }
        return list;
    }

    private void addExpEntity(List list, List<FundManagerExpEntity> experiences) {
        // The section captures the experiences list itself, so edits to that list show up on the
        // next getListData call.
        list.add(new FundCustomListItem() {
            @Override
            public CharSequence getStickyRight() {
                return stickyRightText();
            }

            @Override
            public CharSequence getStickyTitle() {
                return stickyTitleText();
            }

            public String stickyTitleText() {
                return ResourceUtils.getString(R.string.fund_manager_every_fund);
            }

            // Rows past the fourth for this section; replaced on each getListData call and read by
            // toggleMore.
            private List<FundCustomItemEntity> more;

            public String stickyRightText() {
                return "";
            }

            @Override
            public List<FundCustomItemEntity> getListData() {
                // A new list is made on each call. The toggle row's click handler keeps a
                // reference to it, so toggleMore changes exactly the list returned here.
                List<FundCustomItemEntity> data = new ArrayList<>();
                // A null or empty experiences list returns no rows at all, not even the header,
                // unlike the changes section.
                if (experiences == null || experiences.size() <= 0)
                    return data;
                SpannableStringBuilder firstHead = new SpannableStringBuilder();
                SpannableStringBuilder secondHead = new SpannableStringBuilder();
                SpannableStringBuilder thirdHead = new SpannableStringBuilder();
                firstHead.append(ResourceUtils.getString(R.string.fund_overview_name));
                secondHead.append(ResourceUtils.getString(R.string.fund_manager_exper_time));
                thirdHead.append(ResourceUtils.getString(R.string.fund_manager_require));
                firstHead.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), 0, firstHead.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                secondHead.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), 0, secondHead.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                thirdHead.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), 0, thirdHead.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // Header cells are grey and the header row has no click action.
                data.add(new FundCustomItemEntity(firstHead, secondHead, thirdHead, null));

                // 默认只展示前 4 条，其余收进“更多”
                for (int i = 0; i < 4; i++) {
                    // The bound check keeps short lists in range: with two experiences only
                    // indexes 0 and 1 are added.
                    if (i < experiences.size()) {
                        FundManagerExpEntity more = experiences.get(i);
                        data.add(createCustomItemEntity(more));
                    }
                }

                if (experiences != null && experiences.size() > 4) {
                    // Each build starts this section's own held-back list afresh.
                    more = new ArrayList<>();
                    for (int i = 4; i < experiences.size(); i++) {
                        FundManagerExpEntity more1 = experiences.get(i);
                        more.add(createCustomItemEntity(more1));
                    }
                    SpannableStringBuilder builder = new SpannableStringBuilder(ResourceUtils.getString(R.string.fund_history_more));
                    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    // The toggle row goes last with empty side cells; toggleMore relies on it
                    // being the final element.
                    data.add(new FundCustomItemEntity("", builder, "", (v) -> toggleMore(data, v)));
                }
                return data;
            }

            // Expects the clicked view's tag to hold the toggle row's FundCustomItemEntity. The
            // row's centre text decides the direction, so the "more" and shrink label strings must
            // differ.
            private void toggleMore(List data, View v) {
                FundCustomItemEntity tag = (FundCustomItemEntity) v.getTag();
                if (TextUtils.equals(tag.getCenterValue().toString(), ResourceUtils.getString(R.string.fund_history_more))) {
                    // Inserts before the last element so the toggle stays at the bottom. With
                    // seven experiences the list holds six items (header, four rows, toggle), and
                    // the three held-back rows go in at index 5, giving nine.
                    data.addAll(data.size() - 1, more);
                    SpannableStringBuilder builder = new SpannableStringBuilder(ResourceUtils.getString(R.string.fund_manager_shrink));
                    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tag.setCenterValue(builder);
                } else {
                    // removeAll drops every element equal to a held-back row, restoring the
                    // collapsed list while the header, first four rows and toggle stay.
                    data.removeAll(more);
                    SpannableStringBuilder builder = new SpannableStringBuilder(ResourceUtils.getString(R.string.fund_history_more));
                    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tag.setCenterValue(builder);
                }
            }
        });
    }

    /**
     * Builds the changes section the same way as the experiences section, but its header is always
     * present and its data rows have no click action.
     */
    private void addManagerChanges(List list) {
        list.add(new FundCustomListItem() {
            @Override
            public CharSequence getStickyRight() {
                return stickyRightText();
            }

            @Override
            public CharSequence getStickyTitle() {
                return stickyTitleText();
            }

            public String stickyTitleText() {
                return ResourceUtils.getString(R.string.fund_manager_changes_view);
            }

            private List<FundCustomItemEntity> more;

            public String stickyRightText() {
                return "";
            }

            @Override
            public List<FundCustomItemEntity> getListData() {
                // The header row is added before any data check, so this section always has at
                // least one row.
                List<FundCustomItemEntity> data = new ArrayList<>();
                SpannableStringBuilder firstHead = new SpannableStringBuilder();
                SpannableStringBuilder secondHead = new SpannableStringBuilder();
                SpannableStringBuilder thirdHead = new SpannableStringBuilder();
                firstHead.append(ResourceUtils.getString(R.string.fund_record_manager));
                secondHead.append(ResourceUtils.getString(R.string.fund_manager_cycle));
                thirdHead.append(ResourceUtils.getString(R.string.fund_manager_require));
                firstHead.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), 0, firstHead.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                secondHead.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), 0, secondHead.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                thirdHead.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), 0, thirdHead.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                data.add(new FundCustomItemEntity(firstHead, secondHead, thirdHead, null));

                // 默认只展示前 4 条，其余收进“更多”
                for (int i = 0; i < 4; i++) {
                    // A null fund_manager_changes list adds no rows here.
                    if (fund_manager_changes != null && i < fund_manager_changes.size()) {
                        FundManagerChangesEntity more = fund_manager_changes.get(i);
                        data.add(createCustomItemEntity(more));
                    }
                }

                // With five changes, the fifth goes into the held-back list and the toggle row is
                // appended after the first four.
                if (fund_manager_changes != null && fund_manager_changes.size() > 4) {
                    more = new ArrayList<>();
                    for (int i = 4; i < fund_manager_changes.size(); i++) {
                        FundManagerChangesEntity more2 = fund_manager_changes.get(i);
                        more.add(createCustomItemEntity(more2));
                    }
                    SpannableStringBuilder builder = new SpannableStringBuilder(ResourceUtils.getString(R.string.fund_history_more));
                    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    data.add(new FundCustomItemEntity("", builder, "", (v) -> toggleMore(data, v)));
                }

                return data;
            }

            // Same toggle logic as the experiences section, working on this section's own
            // held-back list.
            private void toggleMore(List data, View v) {
                FundCustomItemEntity tag = (FundCustomItemEntity) v.getTag();
                if (TextUtils.equals(tag.getCenterValue().toString(), ResourceUtils.getString(R.string.fund_history_more))) {
                    data.addAll(data.size() - 1, more);
                    SpannableStringBuilder builder = new SpannableStringBuilder(ResourceUtils.getString(R.string.fund_manager_shrink));
                    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tag.setCenterValue(builder);
                } else {
                    data.removeAll(more);
                    SpannableStringBuilder builder = new SpannableStringBuilder(ResourceUtils.getString(R.string.fund_history_more));
                    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0)), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tag.setCenterValue(builder);
                }
            }
        });
    }

    /**
     * Builds an experience row: fund name, interval, and signed performance. Its click opens that
     * fund's detail page through UrlRouter, using the fund's code.
     */
    private FundCustomItemEntity createCustomItemEntity(FundManagerExpEntity more) {
        SpannableStringBuilder tempName = new SpannableStringBuilder();
        SpannableStringBuilder tempTime = new SpannableStringBuilder();
        SpannableStringBuilder tempRequire = new SpannableStringBuilder();
        tempName.append(more.name);
        tempTime.append(more.interval);
        // Only a positive value gets an explicit "+"; zero and negative values show as
        // PriceFormatter returns them.
        if (more.performance > 0)
            tempRequire.append("+");
        tempRequire.append(PriceFormatter.format(more.performance)).append("%");
        tempName.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, tempName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tempTime.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, tempTime.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The colour follows the sign: positive, negative and zero each get their own colour,
        // checked in that order.
        if (more.performance > 0)
            tempRequire.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_color_e62e2e)), 0, tempRequire.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        else if (more.performance < 0)
            tempRequire.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_fund_rise_rate_color)), 0, tempRequire.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        else {
            tempRequire.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, tempRequire.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // The handler captures the experience, so the route is built from its code at click time.
        return new FundCustomItemEntity(tempName, tempTime, tempRequire, (v) -> {
            UrlRouter.open("fundapp://app.example/fund/detail/" + more.code, v.getContext());
        });
    }

    /**
     * Builds a change row: the name with the interval below it in the first cell, the period in
     * the second, and the signed performance in the third, styled as in the experience row.
     */
    private FundCustomItemEntity createCustomItemEntity(FundManagerChangesEntity more) {
        SpannableStringBuilder tempName = new SpannableStringBuilder();
        SpannableStringBuilder tempTime = new SpannableStringBuilder();
        SpannableStringBuilder tempRequire = new SpannableStringBuilder();
        tempName.append(more.name).append("\n").append(more.interval);
        tempTime.append(more.period);
        if (more.performance > 0)
            tempRequire.append("+");
        tempRequire.append(PriceFormatter.format(more.performance)).append("%");
        // With a 3-character name and a 9-character interval the cell is 13 long. The name colour
        // covers 0 to 3 and the interval spans run from 4 to 13, so name and interval must be
        // non-null.
        tempName.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, more.name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tempName.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), tempName.length() - more.interval.length(), tempName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tempName.setSpan(new AbsoluteSizeSpan(10, true), tempName.length() - more.interval.length(), tempName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tempTime.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, tempTime.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (more.performance > 0)
            tempRequire.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_color_e62e2e)), 0, tempRequire.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        else if (more.performance < 0)
            tempRequire.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_fund_rise_rate_color)), 0, tempRequire.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        else {
            tempRequire.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0, tempRequire.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Change rows carry no click action.
        return new FundCustomItemEntity(tempName, tempTime, tempRequire, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
