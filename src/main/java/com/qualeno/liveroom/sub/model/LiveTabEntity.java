/*
 * Models one entry in a live-room list and turns its server fields into display values.
 * getLiveRoomStatus maps the strings room_type and room_status once to the integer constants at
 * the top and caches the result in status. canPlayInList, isStreamLive, getPageViews and equals
 * all branch on that cached code. Other helpers pick a play address by resolution, build a summary
 * line, format the price and choose between two links, and the whole record moves across Android
 * parcels in a fixed field order.
 */
package com.qualeno.liveroom.sub.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.global.media.model.PlayUriEntity;
import com.qualeno.global.model.purchased.ProductEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.sub.model.child.SummaryEntity;

import java.text.DecimalFormat;
import java.util.List;

public class LiveTabEntity implements Parcelable, UniqueItem, ValueEquatable {

    /**
     * The live room is about to start
     */
    public static final int PENDING = 1;

    /**
     * The live room is live streaming
     */
    public static final int STARTED = 2;

    /**
     * The live room is live streaming vod
     **/
    public static final int STARTEDVOD = 3;

    /**
     * The live room is paused
     */
    public static final int PAUSED = 4;

    /**
     * The live room is terminate
     */
    public static final int TERMINATED = 5;

    /**
     * The live room is terminatedvod
     */
    public static final int TERMINATEDVOD = 6;

    /**
     * 短视频
     */
    public static final int SHORTVIDEO = 7;

    /**
     * The live room is startedVod
     */
    public static final int STARTED_VOD = 8;
    /**
     * The live room is end
     */
    public static final int ENDED = 9;


    public long display_time;
    public String id;
    public String customer_doc;
    public String image_uri;
    public boolean is_favourite;
    public boolean is_priced;
    public int pageviews;
    public String room_status;
    public String room_type;
    public SummaryEntity summary;
    public ProductEntity product;
    public List<PlayUriEntity> play_uris;
    public String title;
    public String uri;
    public String new_uri;
    /**
     * Cached result of getLiveRoomStatus; 0 means not yet computed, since none of the constants is
     * 0.
     */
    private int status = 0;
    /**
     * isPlaying and autoPlay are not parcelled, so a copy rebuilt from a Parcel starts with both
     * false.
     */
    public boolean isPlaying;
    public boolean autoPlay; //是否自动播放
    public String mediaUrl = "";

    public int getLiveRoomStatus() {
        // Once set, the cached code wins, so later changes to room_type or room_status are not
        // reflected; a status of 0 read from a parcel triggers recomputation.
        if (status != 0) {
            return status;
        }

        // room_type takes priority: a short video reports SHORTVIDEO whatever its room_status.
        if (TextUtils.equals(room_type, "shortvideo")) {
            status = SHORTVIDEO;
            return status;
        }

        if (TextUtils.equals(room_status, "pending")) {
            status = PENDING;
        } else if (TextUtils.equals(room_status, "started")) {
            status = STARTED;
        } else if (TextUtils.equals(room_status, "terminated")) {
            status = TERMINATED;
        } else if (TextUtils.equals(room_status, "paused")) {
            status = PAUSED;
        } else if (TextUtils.equals(room_status, "terminated-vod")) {
            status = TERMINATEDVOD;
        } else if (TextUtils.equals(room_status, "started-vod")) {
            // "started-vod" maps to STARTED_VOD (8), not STARTEDVOD (3).
            status = STARTED_VOD;
        } else if (TextUtils.equals(room_status, "ended")) {
            status = ENDED;
        } else {
            // Any other room_status, including null, falls through to STARTEDVOD (3), which both
            // canPlayInList and isStreamLive accept.
            status = STARTEDVOD;
        }

        return status;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public String getPlayUrL() {
        return getPlayUrl("original");
    }

    public String getPlayUrl(String resolution) {
        if (play_uris == null) {
            return "";
        }
        String url = "";
        // Every entry is scanned, so if several share the resolution the last one wins; a null
        // list or no match gives an empty string, e.g. asking for "hd" when only "original" exists
        // returns "".
        for (PlayUriEntity entity : play_uris) {
            if (TextUtils.equals(entity.resolution, resolution)) {
                url = entity.uri;
            }
        }
        return url;

    }

    /**
     * True for short videos and for STARTEDVOD, which also covers unrecognised statuses.
     */
    public boolean canPlayInList() {
        return getLiveRoomStatus() == LiveTabEntity.SHORTVIDEO
                || getLiveRoomStatus() == LiveTabEntity.STARTEDVOD;
    }

    public boolean isStreamLive() {
        return getLiveRoomStatus() == LiveTabEntity.STARTED || getLiveRoomStatus() == LiveTabEntity.STARTEDVOD;
    }

    public String getPageViews(String text) {
        String watchText;
        // A pending room with customer_doc shows that text instead of a count; short videos prefix
        // the caller's text to the formatted count; every other case fills the count into the
        // live_room_join_humans_s resource string.
        if (getLiveRoomStatus() == PENDING && !TextUtils.isEmpty(customer_doc)) {
            watchText = customer_doc;
        } else if (getLiveRoomStatus() == SHORTVIDEO) {
            watchText = text + " " + PriceFormatter.format(pageviews);
        } else {
            watchText = StringFormatUtils.format(ResourceUtils.getString(R.string.live_room_join_humans_s), PriceFormatter.format(pageviews));
        }
        return watchText;
    }

    public String getSummaryText() {
        String summary = "";
        if (this.summary != null) {
            String guestText = "";
            // Builds the guest line from a resource template and adds a newline only when a guest
            // line exists, so a lone tag becomes "#tag" with no leading break; display_time_text
            // is appended last when present.
            if (!TextUtils.isEmpty(this.summary.guests)) {
                guestText = StringFormatUtils.format(ResourceUtils.getString(R.string.live_room_guest_text_s), this.summary.guests);
            }
            if (!TextUtils.isEmpty(guestText)) {
                guestText += "\n";
            }
            if (!TextUtils.isEmpty(this.summary.tag)) {
                guestText += "#" + this.summary.tag;
            }
            if (!TextUtils.isEmpty(guestText)) {
                summary = guestText + (TextUtils.isEmpty(this.summary.display_time_text) ? "" : StringFormatUtils.format("", this.summary.display_time_text));
            } else {
                summary = guestText + (TextUtils.isEmpty(this.summary.display_time_text) ? "" : StringFormatUtils.format("", this.summary.display_time_text));

            }

        }

        return summary;
    }

    public String getPriceText() {
        // product.price is in hundredths: 1990 becomes 19.9 and formats as "19.90", and the
        // pattern keeps at least one integer digit, so 5 gives "0.05". Unpriced entries or a
        // missing product give an empty string.
        if (is_priced && this.product != null) {
            DecimalFormat df = new DecimalFormat("##0.00");
            return df.format(this.product.price / 100.0f);
        }
        return "";
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LiveTabEntity) {
            return TextUtils.equals(((LiveTabEntity) obj).id, this.id)
                    && ((LiveTabEntity) obj).getLiveRoomStatus() == this.getLiveRoomStatus();
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes only the id, which stays consistent with equals because equal entries share an
        // id; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    public String getUrl() {
        // Prefers new_uri and falls back to uri when new_uri is null or empty.
        return TextUtils.isEmpty(new_uri) ? uri : new_uri;
    }

    public LiveTabEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.display_time);
        dest.writeString(this.id);
        dest.writeString(this.customer_doc);
        dest.writeString(this.image_uri);
        dest.writeByte(this.is_favourite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pageviews);
        dest.writeString(this.room_status);
        dest.writeString(this.room_type);
        dest.writeParcelable(this.summary, flags);
        dest.writeParcelable(this.product, flags);
        dest.writeTypedList(this.play_uris);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.new_uri);
        // The cached status code is written too, so a rebuilt copy skips recomputation; 0 means it
        // was never computed.
        dest.writeInt(this.status);
        dest.writeString(this.mediaUrl);
    }

    protected LiveTabEntity(Parcel in) {
        this.display_time = in.readLong();
        this.id = in.readString();
        this.customer_doc = in.readString();
        this.image_uri = in.readString();
        this.is_favourite = in.readByte() != 0;
        this.is_priced = in.readByte() != 0;
        this.pageviews = in.readInt();
        this.room_status = in.readString();
        this.room_type = in.readString();
        this.summary = in.readParcelable(SummaryEntity.class.getClassLoader());
        this.product = in.readParcelable(ProductEntity.class.getClassLoader());
        this.play_uris = in.createTypedArrayList(PlayUriEntity.CREATOR);
        this.title = in.readString();
        this.uri = in.readString();
        this.new_uri = in.readString();
        this.status = in.readInt();
        this.mediaUrl = in.readString();
    }

    public static final Creator<LiveTabEntity> CREATOR = new Creator<LiveTabEntity>() {
        @Override
        public LiveTabEntity createFromParcel(Parcel source) {
            return new LiveTabEntity(source);
        }

        @Override
        public LiveTabEntity[] newArray(int size) {
            return new LiveTabEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
