/*
 * Describes a file by id, path, type and extension, with a nested ExtraEntity holding its media
 * metadata, and flattens it to a Parcel. The nested entity is written first and read back first,
 * ahead of the four strings.
 */
package com.qualeno.theme.entity.child;

import android.os.Parcel;
import android.os.Parcelable;

public class FileEntity implements Parcelable {
    public ExtraEntity extras;
    public String file_ext;
    public String file_id;
    public String file_path;
    public String file_type;

    public FileEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable stores the class name together with the object. A null extras is
        // therefore written as well and comes back as null.
        parcel.writeParcelable(extras, i);
        parcel.writeString(file_ext);
        parcel.writeString(file_id);
        parcel.writeString(file_path);
        parcel.writeString(file_type);
    }

    protected FileEntity(Parcel in) {
        // The ExtraEntity class loader lets readParcelable resolve the class name that was stored
        // in the parcel.
        extras = in.readParcelable(ExtraEntity.class.getClassLoader());
        file_ext = in.readString();
        file_id = in.readString();
        file_path = in.readString();
        file_type = in.readString();
    }

    public static final Creator<FileEntity> CREATOR = new Creator<FileEntity>() {
        @Override
        public FileEntity createFromParcel(Parcel source) {
            return new FileEntity(source);
        }

        @Override
        public FileEntity[] newArray(int size) {
            return new FileEntity[size];
        }
    };
}
