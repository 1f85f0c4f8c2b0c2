package com.qualeno.data.entity;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.TimeZone;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.span.CenteredImageSpan;

/**
 * An article in the reading history: what the history list shows of it and the link that opens
 * it again. ReadHistoryUtils stores it as JSON with the time it was read.
 */
public class NewsReadEntity {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private String id;
    private String title;
    private String authorName;
    private String imageUri;
    private long displayTime;
    private String uri;
    private long historyTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public long getDisplayTime() {
        return displayTime;
    }

    /**
     * The card's bottom line: "author  time", behind the given members-only icon for an article on
     * the member route.
     */
    public CharSequence getDisplayTime(int memberIconRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(authorName)) {
            builder.append(authorName).append("  ");
        }
        builder.append(TimeFormatter.format(displayTime));
        if (uri != null && uri.contains("/vip/articles/")) {
            Drawable icon = ResourceUtils.getDrawable(memberIconRes);
            icon.setBounds(0, 0, DensityUtils.dp(35.0F), DensityUtils.dp(15.0F));
            builder.insert(0, "image ");
            builder.setSpan(new CenteredImageSpan(icon), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * The link of the article by its id, on the member route for a VIP article.
     */
    public void setUri(boolean isVipArticle) {
        this.uri = (isVipArticle ? "https://qualeno.com/vip/articles/" : "wscn://qualeno.com/articles/") + id;
    }

    public long getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(long historyTime) {
        this.historyTime = historyTime;
    }

    /**
     * Entries read on the same day share a header.
     */
    public long getHeaderId() {
        return (historyTime + TimeZone.getDefault().getOffset(historyTime)) / DAY_MILLIS;
    }
}
