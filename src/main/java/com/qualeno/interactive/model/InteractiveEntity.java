/*
 * Holds one interactive item in public fields and passes it between components as a Parcelable.
 * getVoteData and isAlreadyVote copy membership in my_voted_ids onto each vote option's checked
 * flag. The private dispatch flag records that getVoteData has done this, and setMyVoteList clears
 * it when the ids change. The channel and searchClass fields serve the search header interface,
 * and getUniqueId and equals serve the adapter interfaces.
 */
package com.qualeno.interactive.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.global.callback.SearchHeaderInfo;
import com.qualeno.global.media.model.PlayUriEntity;

import java.util.List;

public class InteractiveEntity implements Parcelable, UniqueItem, ValueEquatable, SearchHeaderInfo {
    public String description;
    public String id;
    public String image_uri;
    public String interactive_type;
    public boolean is_participated;
    public boolean is_ended;
    public boolean including_vote;
    public int participatent_count;
    public String status;
    public String title;
    public long updated_at;
    public long created_at;
    public String uri;
    public String publisher;
    public String rumor_status;
    public VoteListEntity vote;
    public List<String> latest_participants;
    public List<String> my_voted_ids;
    public String video_uri;
    public List<PlayUriEntity> play_uris;
    public List<InteractiveRelatedArticleEntity> related_articles;
    /**
     * Set once getVoteData has synced the options and cleared by setMyVoteList; it is parcelled,
     * so a restored copy skips the resync.
     */
    private boolean dispatch = false;
    public InteractiveCategoryEntity category;

    /**
     * Shorthand for the "original" resolution.
     */
    public String getPlayUrL() {
        return getPlayUrl("original");
    }

    /**
     * The scan never stops early, so the last match wins: entries ("low", a), ("original", b),
     * ("original", c) give c for "original". A null list or no match gives an empty string.
     */
    public String getPlayUrl(String resolution) {
        if (play_uris == null) {
            return "";
        }
        String result = "";
        for (PlayUriEntity playUriEntity : play_uris) {
            if (TextUtils.equals(playUriEntity.resolution, resolution)) {
                result = playUriEntity.uri;
            }
        }
        return result;
    }

    /**
     * True only for a vote with exactly two options.
     */
    public boolean isSingleVote() {
        return vote != null && vote.options.size() == 2;
    }

    /**
     * While dispatch is false, each call resyncs the checked flags without setting dispatch. It
     * also pushes this entity's status into vote, which isVoteEnd then judges by. The result needs
     * at least one voted id and a vote that has not ended.
     */
    public boolean isAlreadyVote() {
        if (!dispatch) {
            if (vote != null && vote.getResults() != null && my_voted_ids != null) {
                vote.setStatus(status);
                for (VoteEntity entity : vote.getResults()) {
                    entity.setChecked(my_voted_ids.contains(entity.id));
                }
            }
        }
        return my_voted_ids != null && !my_voted_ids.isEmpty() && !vote.isVoteEnd();
    }

    public List<String> getImageList() {
        return latest_participants==null?null:latest_participants;
    }

    /**
     * Clearing dispatch makes the next getVoteData copy the new ids onto the options.
     */
    public void setMyVoteList(List<String> voteList) {
        my_voted_ids = voteList;
        dispatch = false;
    }

    /**
     * Syncs at most once per set of ids: after a sync with vote, results and ids all present,
     * later calls return vote as is. Unlike isAlreadyVote, it does not pass status on.
     */
    public VoteListEntity getVoteData() {
        if (!dispatch) {
            if (vote != null && vote.getResults() != null && my_voted_ids != null) {
                for (VoteEntity entity : vote.getResults()) {
                    entity.setChecked(my_voted_ids.contains(entity.id));
                }
                dispatch = true;
            }
        }
        return vote;
    }

    @Override
    public boolean equals(Object obj) {
        // Only participatent_count and is_participated are compared, so entities with different
        // ids can be equal; other types fall back to Object identity.
        if (obj instanceof InteractiveEntity) {
            return participatent_count == ((InteractiveEntity) obj).participatent_count && is_participated == ((InteractiveEntity) obj).is_participated;
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public String getUniqueId() {
        // Id "42" gives "42interactive".
        return id + "interactive";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor, or every later read shifts.
        // searchClass and channel are not written, so a restored copy has them at their defaults.
        dest.writeString(this.description);
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeString(this.interactive_type);
        dest.writeByte(this.is_participated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_ended ? (byte) 1 : (byte) 0);
        dest.writeByte(this.including_vote ? (byte) 1 : (byte) 0);
        dest.writeInt(this.participatent_count);
        dest.writeString(this.status);
        dest.writeString(this.title);
        dest.writeLong(this.updated_at);
        dest.writeLong(this.created_at);
        dest.writeString(this.uri);
        dest.writeString(this.publisher);
        dest.writeString(this.rumor_status);
        dest.writeParcelable(this.vote, flags);
        dest.writeStringList(this.latest_participants);
        dest.writeStringList(this.my_voted_ids);
        dest.writeString(this.video_uri);
        dest.writeTypedList(this.play_uris);
        dest.writeTypedList(this.related_articles);
        dest.writeByte(this.dispatch ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.category, flags);
    }

    public InteractiveEntity() {
    }

    protected InteractiveEntity(Parcel in) {
        this.description = in.readString();
        this.id = in.readString();
        this.image_uri = in.readString();
        this.interactive_type = in.readString();
        this.is_participated = in.readByte() != 0;
        this.is_ended = in.readByte() != 0;
        this.including_vote = in.readByte() != 0;
        this.participatent_count = in.readInt();
        this.status = in.readString();
        this.title = in.readString();
        this.updated_at = in.readLong();
        this.created_at = in.readLong();
        this.uri = in.readString();
        this.publisher = in.readString();
        this.rumor_status = in.readString();
        this.vote = in.readParcelable(VoteListEntity.class.getClassLoader());
        this.latest_participants = in.createStringArrayList();
        this.my_voted_ids = in.createStringArrayList();
        this.video_uri = in.readString();
        this.play_uris = in.createTypedArrayList(PlayUriEntity.CREATOR);
        this.related_articles = in.createTypedArrayList(InteractiveRelatedArticleEntity.CREATOR);
        this.dispatch = in.readByte() != 0;
        this.category = in.readParcelable(InteractiveCategoryEntity.class.getClassLoader());
    }

    public static final Creator<InteractiveEntity> CREATOR = new Creator<InteractiveEntity>() {
        @Override
        public InteractiveEntity createFromParcel(Parcel source) {
            return new InteractiveEntity(source);
        }

        @Override
        public InteractiveEntity[] newArray(int size) {
            return new InteractiveEntity[size];
        }
    };

    @Override
    public Long getSearchHeaderId() {
        // Takes the absolute hash of channel, so entities with equal channel strings share one
        // header id.
        return Long.valueOf(Math.abs(channel.hashCode()));
    }

    @Override
    public Class getHolderClass() {
        return searchClass;
    }

    public Class searchClass;
    /**
     * Initialised so getSearchHeaderId can hash it unless a caller sets it to null.
     */
    public String channel = "";

    @Override
    public String getChannel() {
        return channel;
    }
}
