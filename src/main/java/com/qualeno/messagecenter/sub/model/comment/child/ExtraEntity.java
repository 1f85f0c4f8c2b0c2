/*
 * Holds data about the resource a comment belongs to, plus a report count, device type and pending
 * reason. getUrl picks which of two links to return, and every field is parcelled in a fixed order
 * shared by writeToParcel and the Parcel constructor.
 */
package com.qualeno.messagecenter.sub.model.comment.child;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ExtraEntity implements Parcelable{
    public int resource_type;
    public String resource_id;
    public String resource_title;
    public String resource_uri;
    public String vip_uri;
    public boolean is_in_vip_privilege;
    public int report_count;
    public String device_type;
    public String pending_reason;

    public ExtraEntity() {
    }

    /**
     * Returns vip_uri only when is_in_vip_privilege is true and vip_uri is neither null nor empty.
     * For example, privilege true with vip_uri "" falls back to resource_uri, and privilege false
     * always uses resource_uri. The result can still be null if resource_uri is null.
     */
    public String getUrl(){
        return is_in_vip_privilege && !TextUtils.isEmpty(vip_uri)?vip_uri : resource_uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resource_type);
        dest.writeString(this.resource_id);
        dest.writeString(this.resource_title);
        dest.writeString(this.resource_uri);
        dest.writeString(this.vip_uri);
        dest.writeByte(this.is_in_vip_privilege ? (byte) 1 : (byte) 0);
        dest.writeInt(this.report_count);
        dest.writeString(this.device_type);
        dest.writeString(this.pending_reason);
    }

    /**
     * Must read in write order, starting with resource_type as an int, unlike the string-first
     * layout of the other entities.
     */
    protected ExtraEntity(Parcel in) {
        this.resource_type = in.readInt();
        this.resource_id = in.readString();
        this.resource_title = in.readString();
        this.resource_uri = in.readString();
        this.vip_uri = in.readString();
        this.is_in_vip_privilege = in.readByte() != 0;
        this.report_count = in.readInt();
        this.device_type = in.readString();
        this.pending_reason = in.readString();
    }

    public static final Creator<ExtraEntity> CREATOR = new Creator<ExtraEntity>() {
        @Override
        public ExtraEntity createFromParcel(Parcel source) {
            return new ExtraEntity(source);
        }

        @Override
        public ExtraEntity[] newArray(int size) {
            return new ExtraEntity[size];
        }
    };
}
