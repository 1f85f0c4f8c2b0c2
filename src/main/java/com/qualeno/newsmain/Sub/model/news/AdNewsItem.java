/*
 * Wraps an advertisement entity so it can be shown as a RichCardItem card. Image, title and tag
 * are read from the wrapped ad on every call, and no bottom text is supplied.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.text.SpannableString;
import android.text.TextUtils;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.global.model.RichCardItem;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.newsmain.R;

public class AdNewsItem implements RichCardItem {

    /**
     * Set only by the constructor. Every getter reads through it, so it must be non-null before
     * any getter runs.
     */
    IvankaAdEntity ad;

    @Override
    public String getImageUrl() {
        return ad.getFirstImageResource().uri;
    }

    @Override
    public SpannableString getTitle() {
        return SpannableString.valueOf(ad.title);
    }

    @Override
    public String getTag() {
        String tag = ad.getTagDisplayName();
        // TextUtils.isEmpty treats null and "" the same way, so either one falls back to the
        // localized ad label.
        return TextUtils.isEmpty(tag) ?  ResourceUtils.getString(R.string.newsmain_ad_text) : tag;
    }



    @Override
    public SpannableString getBottomText() {
        return null;
    }


    public AdNewsItem(IvankaAdEntity ad) {
        this.ad = ad;
    }
}
