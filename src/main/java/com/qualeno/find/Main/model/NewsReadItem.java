/*
 * Adapts a NewsReadEntity to the RichCardItem card interface. The image URL and title come
 * straight from the entity. The bottom text is the entity's display time, built with a drawable
 * resource id passed into getDisplayTime. No tag is supplied.
 */
package com.qualeno.find.Main.model;

import android.text.SpannableString;

import com.qualeno.data.entity.NewsReadEntity;
import com.qualeno.find.R;
import com.qualeno.global.model.RichCardItem;

public class NewsReadItem implements RichCardItem {
    private NewsReadEntity newsRead;

    public NewsReadItem(NewsReadEntity newsRead) {
        this.newsRead = newsRead;
    }

    @Override
    public String getImageUrl() {
        return newsRead.getImageUri();
    }

    @Override
    public SpannableString getTitle() {
        return SpannableString.valueOf(newsRead.getTitle());
    }

    @Override
    public SpannableString getBottomText() {
        return SpannableString.valueOf(newsRead.getDisplayTime(R.drawable.icon_member_only));
    }

    @Override
    public String getTag() {
        return null;
    }
}
