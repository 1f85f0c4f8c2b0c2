package com.qualeno.premium.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

/**
 * A channel record that can be carried in a Parcel and is keyed for list diffing. Its unique id is
 * the prefix "channelEntity" joined to id. A null id therefore becomes "channelEntitynull" and
 * does not throw.
 */
public class ChannelEntity implements Parcelable, UniqueItem
{

    public String   id;
    public String   title;
    public String   type;
    public String   status;
    public String   version;
    public int      precedence;
    public String   introduction;
    public boolean is_deleted;

    @Override
    public String getUniqueId() {
        return "channelEntity" + id;
    }

    public ChannelEntity() {
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The Parcel constructor reads fields in exactly this order and with the same types, so
        // adding, removing or reordering a write breaks restore unless the read side changes too.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.status);
        dest.writeString(this.version);
        dest.writeInt(this.precedence);
        dest.writeString(this.introduction);
        // Parcel has no boolean writer here, so the flag travels as one byte: 1 for true, 0 for
        // false; any nonzero byte reads back as true.
        dest.writeByte(this.is_deleted ? (byte) 1 : (byte) 0);
    }

    protected ChannelEntity(Parcel in)
    {
        this.id = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.status = in.readString();
        this.version = in.readString();
        this.precedence = in.readInt();
        this.introduction = in.readString();
        this.is_deleted = in.readByte() != 0;
    }

    public static final Creator<ChannelEntity> CREATOR = new Creator<ChannelEntity>()
    {

        @Override
        public ChannelEntity createFromParcel(Parcel source)
        {
            return new ChannelEntity(source);
        }

        @Override
        public ChannelEntity[] newArray(final int size)
        {
            return new ChannelEntity[size];
        }
    };

}
