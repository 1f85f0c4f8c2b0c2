package com.qualeno.global.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * One detail-page template of the server's template list: its name and edition (isPro), the zip
 * to download, its version and the app version codes it works with. toString is the JSON that
 * TemplateManager stores and reads back.
 */
public class TemplateEntity implements Parcelable {
    public String name;
    public boolean isPro;
    public String url;
    public int version;
    public int minVersionCode;
    public int maxVersionCode;

    public TemplateEntity() {
    }

    protected TemplateEntity(Parcel in) {
        name = in.readString();
        isPro = in.readByte() != 0;
        url = in.readString();
        version = in.readInt();
        minVersionCode = in.readInt();
        maxVersionCode = in.readInt();
    }

    public static final Creator<TemplateEntity> CREATOR = new Creator<TemplateEntity>() {
        @Override
        public TemplateEntity createFromParcel(Parcel in) {
            return new TemplateEntity(in);
        }

        @Override
        public TemplateEntity[] newArray(int size) {
            return new TemplateEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeByte((byte) (isPro ? 1 : 0));
        parcel.writeString(url);
        parcel.writeInt(version);
        parcel.writeInt(minVersionCode);
        parcel.writeInt(maxVersionCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The same template when name, edition, url and versions all match.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TemplateEntity)) {
            return false;
        }
        TemplateEntity other = (TemplateEntity) o;
        return TextUtils.equals(name, other.name) && isPro == other.isPro && TextUtils.equals(url, other.url)
                && version == other.version && minVersionCode == other.minVersionCode
                && maxVersionCode == other.maxVersionCode;
    }

    @Override
    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) * 31 + version;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
