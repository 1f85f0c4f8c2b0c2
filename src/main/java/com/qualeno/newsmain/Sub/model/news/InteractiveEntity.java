/*
 * Holds one interactive item, such as a discussion or a vote, along with its participant counts,
 * status, timestamps, vote data and recent participant names. It is parcelable through
 * writeToParcel, the Parcel constructor and CREATOR, which must keep the same field order.
 * uploadTaotie reports a click on the item as an analytics event keyed by its numeric id.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.newsmain.Sub.model.news.child.VoteEntity;
import com.qualeno.taotie.TaotieEventBuilder;

import java.util.List;

public class InteractiveEntity implements Parcelable {

    public String description;
    public int    fixed_participatent_count;
    public String id;
    public String image_uri;
    public String interactive_type;
    public boolean is_participated;
    public int    participatent_count;
    public String status;
    public String title;
    public long   updated_at;
    public long   created_at;
    public String uri;
    public VoteEntity vote;
    public List<String > latest_participants;

    /**
     * True only when a vote exists and has exactly two options. When vote is set, vote.options
     * must not be null.
     */
    public boolean isSingleVote(){
        return vote!=null&&vote.options.size()==2;
    }

    public InteractiveEntity() {

    }

    /**
     * Returns the latest_participants list itself, or null when it has not been set.
     */
    public List<String> getImageList() {
        if (latest_participants == null) return null;
        return latest_participants;
    }

    /**
     * The field order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeInt(this.fixed_participatent_count);
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeString(this.interactive_type);
        dest.writeByte(this.is_participated ? (byte) 1 : (byte) 0);
        dest.writeInt(this.participatent_count);
        dest.writeString(this.status);
        dest.writeString(this.title);
        dest.writeLong(this.updated_at);
        dest.writeLong(this.created_at);
        dest.writeString(this.uri);
        // writeParcelable accepts a null vote, and the reader loads it back with VoteEntity's
        // class loader.
        dest.writeParcelable(this.vote, flags);
        dest.writeStringList(this.latest_participants);
    }

    protected InteractiveEntity(Parcel in) {
        this.description = in.readString();
        this.fixed_participatent_count = in.readInt();
        this.id = in.readString();
        this.image_uri = in.readString();
        this.interactive_type = in.readString();
        this.is_participated = in.readByte() != 0;
        this.participatent_count = in.readInt();
        this.status = in.readString();
        this.title = in.readString();
        this.updated_at = in.readLong();
        this.created_at = in.readLong();
        this.uri = in.readString();
        this.vote = in.readParcelable(VoteEntity.class.getClassLoader());
        // Rebuilds the participant list from the string list written by writeStringList.
        this.latest_participants = in.createStringArrayList();
    }

    public static final Parcelable.Creator<InteractiveEntity> CREATOR = new Parcelable.Creator<InteractiveEntity>() {
        @Override
        public InteractiveEntity createFromParcel(Parcel source) {
            return new InteractiveEntity(source);
        }

        @Override
        public InteractiveEntity[] newArray(int size) {
            return new InteractiveEntity[size];
        }
    };

    /**
     * id must be a decimal string that fits in a long. For example, "123" sends elementResourceId
     * 123 with elementType "discussion". A null or non-numeric id throws NumberFormatException,
     * which is caught and printed, so no event is reported.
     */
    public void uploadTaotie() {
        try {
            TaotieEventBuilder builder = new TaotieEventBuilder();
            builder.put("elementResourceId", Long.parseLong(id));
            builder.put("elementType", "discussion");
            ReadTimeReporter.report("GlobalChannelListElementClickEvent", "GlobalChannelListElementClickEvent", builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public int describeContents() {
        return 0;
    }
}
