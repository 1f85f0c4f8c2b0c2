/*
 * One private message with its sender, recipient, text and a creation time stored as a string of
 * seconds. getUniqueId builds a list key from the content followed by the id. getTime turns the
 * timestamp into a number that sorts by minute. The five strings are parcelled in declaration
 * order.
 */
package com.qualeno.author.main.model.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.baseui.adapter.UniqueItem;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PrivateMessageEntity implements Parcelable, UniqueItem {
    public String createdAt;
    public String content;
    public String senderId;
    public String recipientId;
    public String id;

    @Override
    public String getUniqueId() {
        // Null or empty content counts as "", so content "hi" with id "42" gives "hi42", and no
        // content with id "42" gives "42".
        return (!TextUtils.isEmpty(content) ? content : "") + id;

    }

    /**
     * 消息的发送时间
     *
     * @return 时间
     */
    public long getTime() {
        // Stays -1 when createdAt is null or not a number, or when the formatted text cannot be
        // parsed as a long.
        long ret = -1L;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA);
            // createdAt is in seconds and is multiplied by 1000 to get milliseconds. The text
            // formatted with the yyyyMMddHHmm pattern is parsed back as a 12-digit long, so later
            // minutes compare larger. Seconds are dropped, so messages sent within the same minute
            // get equal values.
            ret = Long.valueOf(TimeFormatter.formatTime(Long.parseLong(createdAt) * 1000, sdf));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createdAt);
        dest.writeString(this.content);
        dest.writeString(this.senderId);
        dest.writeString(this.recipientId);
        dest.writeString(this.id);
    }

    public PrivateMessageEntity() {
    }

    protected PrivateMessageEntity(Parcel in) {
        this.createdAt = in.readString();
        this.content = in.readString();
        this.senderId = in.readString();
        this.recipientId = in.readString();
        this.id = in.readString();
    }

    public static final Parcelable.Creator<PrivateMessageEntity> CREATOR = new PrivateMessageEntityCreator();
}
