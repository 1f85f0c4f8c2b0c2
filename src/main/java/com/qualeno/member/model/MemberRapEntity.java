/*
 * Holds an id, a live-reading flag and a LiveReadingEntity as a group entry whose id and title are
 * both the id field. It reports no resource type. It is parcelled as id, then live_reading, then
 * the flag.
 */
package com.qualeno.member.model;

import android.os.Parcel;

import com.qualeno.global.model.LiveReadingEntity;
import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;

public class MemberRapEntity implements BaseGroupEntity {
    public boolean has_live_reading;
    public LiveReadingEntity live_reading;
    public String id;

    @Override
    public ResourceType getResourceType() {
        // Returns null. A caller that dereferences the type or uses it in a switch throws
        // NullPointerException for this entry.
        return null;
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public String getResourceTitle() {
        return id;
    }

    public MemberRapEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // The nested entity is written with its class name and read back with LiveReadingEntity's
        // class loader.
        dest.writeParcelable(this.live_reading, flags);
        // The flag goes out as one byte after the nested object, and any non-zero byte reads back
        // as true.
        dest.writeByte(this.has_live_reading ? (byte) 1 : (byte) 0);
    }

    protected MemberRapEntity(Parcel in) {
        this.id = in.readString();
        this.live_reading = in.readParcelable(LiveReadingEntity.class.getClassLoader());
        this.has_live_reading = in.readByte() != 0;
    }

    public static final Creator<MemberRapEntity> CREATOR = new Creator<MemberRapEntity>() {
        @Override
        public MemberRapEntity createFromParcel(Parcel source) {
            return new MemberRapEntity(source);
        }

        @Override
        public MemberRapEntity[] newArray(int size) {
            return new MemberRapEntity[size];
        }
    };
}
