/*
 * Adapts a NewsDetailEntity into a related-article row for the fund screen. The inherited title,
 * image, source, author and time fields are exposed through FundRelativeItem, and the added uri
 * field is the tap destination. Parcelling writes the inherited state first and then uri, and the
 * constructor reads them back in that order.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.custom.CustomModelHolder;
import com.qualeno.fund2.R;
import com.qualeno.fund2.custom.BaseCustomModel;
import com.qualeno.fund2.display.FundRelativeItem;
import com.qualeno.fund2.holder.FundArticleHolder;
import com.qualeno.fund2.holder.TestFundDetailHeaderHolder;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.StringFormatUtils;

public class FundRelatedArticleEntity extends NewsDetailEntity implements UniqueItem, CustomModelHolder, FundRelativeItem {

    public String uri;

    @Override
    public String getUniqueId() {
        // Appending the inherited id keeps each article distinct in the list, unlike the constant
        // ids of the other fund sections.
        return "FundRelatedArticleEntity" + id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        // The source name and the author's display name are joined by StringFormatUtils; a null
        // author contributes an empty string. Three spaces and the formatted display_time follow.
        return StringFormatUtils
                .join(new String[]{source_name, author == null ? "" : author.display_name})
                + "   " + TimeFormatter.format(display_time);
    }

    @Override
    public String getImageUrl() {
        return image_uri;
    }

    @Override
    public String getRouterUrl() {
        // The router target is the uri field of this class, not a field inherited from the news
        // entity.
        return uri;
    }

    @Override
    public String getStickyTitle() {
        return ResourceUtils.getString(R.string.fund_relative_msg);
    }

    @Override
    public CharSequence getStickyRight() {
        return "";
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundArticleHolder.class;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getStickyHolderClass() {
        return TestFundDetailHeaderHolder.class;
    }

    @Override
    public long getHeaderId() {
        // Every related article hashes the same class name, so all of them share one sticky
        // header.
        return Math.abs(this.getClass().getName().hashCode());
    }

    @Override
    public void bindCustomModel(BaseCustomModel customModel) {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent state must be written before uri, matching the constructor, which calls
        // super(in) first and then reads uri.
        super.writeToParcel(dest, flags);
        dest.writeString(this.uri);
    }

    public FundRelatedArticleEntity() {
    }

    protected FundRelatedArticleEntity(Parcel in) {
        super(in);
        this.uri = in.readString();
    }

    public static final Parcelable.Creator<FundRelatedArticleEntity> CREATOR = new Parcelable.Creator<FundRelatedArticleEntity>() {
        @Override
        public FundRelatedArticleEntity createFromParcel(Parcel source) {
            return new FundRelatedArticleEntity(source);
        }

        @Override
        public FundRelatedArticleEntity[] newArray(int size) {
            return new FundRelatedArticleEntity[size];
        }
    };
}
