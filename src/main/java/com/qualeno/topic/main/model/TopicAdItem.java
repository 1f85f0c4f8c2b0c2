/*
 * Adapts an ad entity to the rich-card interface so an ad can fill the same card layout as topic
 * content. The title is decoded from HTML, the image comes from the ad's first image resource, and
 * the tag falls back to a fixed ad label.
 */
package com.qualeno.topic.main.model;

import android.text.SpannableString;
import android.text.TextUtils;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.global.model.RichCardItem;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.topic.R;

public class TopicAdItem implements RichCardItem {

    IvankaAdEntity adEntity;

    public TopicAdItem(IvankaAdEntity adEntity) {
        this.adEntity = adEntity;
    }

    @Override
    public String getImageUrl() {
        return adEntity.getFirstImageResource().uri;
    }

    @Override
    public SpannableString getTitle() {
        if (adEntity == null) {
            return SpannableString.valueOf("");
        }
        return SpannableString.valueOf(HtmlTextUtils.fromHtml(adEntity.title));
    }

    @Override
    public String getTag() {
        String tag = adEntity.getTagDisplayName();
        // A null or empty display name falls back to the module's ad label string.
        if (TextUtils.isEmpty(tag)) {
            tag = ResourceUtils.getString(R.string.wall_global_ad_text);
        }
        return tag;
    }

    @Override
    public SpannableString getBottomText() {
        // Ad cards have no bottom line, so callers get null.
        return null;
    }
}
