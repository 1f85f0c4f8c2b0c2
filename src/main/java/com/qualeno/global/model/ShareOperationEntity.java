/*
 * Describes one action shown in a share panel: an icon resource, a label and an int type. Static
 * factories build the standard actions through OperationBuilder, which collects the three values
 * and passes itself to a private constructor; each build call makes a new entity. Labels come from
 * string resources, except the report action, whose label is a literal. The three fields are
 * parcelled as int, string, int.
 */
package com.qualeno.global.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.R;
import com.qualeno.helper.utils.ResourceUtils;

public class ShareOperationEntity implements Parcelable {
    public static final int TYPE_FAV = 2;
    public static final int TYPE_NOTE = 1;
    /**
     * TYPE_TEXT_FONT_RESIZE and TYPE_SAVE_PIC both equal 3, so code that dispatches on type sees
     * these two actions as the same.
     */
    public static final int TYPE_TEXT_FONT_RESIZE = 3;
    public static final int TYPE_SAVE_PIC = 3;
    public static final int TYPE_ADD_LATER_READ = 4;
    public static final int TYPE_REPORT = 5;

    public int icon;
    public String iconName;
    public int type;

    /**
     * Copies the builder's three values into the public fields; a builder with nothing set gives
     * icon 0, a null label and type 0.
     */
    private ShareOperationEntity(OperationBuilder builder) {
        this.icon = builder.iconResId;
        this.iconName = builder.iconLabel;
        this.type = builder.operationType;
    }

    /**
     * The icon changes with isFav, while the label and type stay the same in both states.
     */
    public static ShareOperationEntity getFavOperationEntity(boolean isFav) {
        int resId = isFav ? R.drawable.share_fav : R.drawable.share_unfav;
        return new ShareOperationEntity.OperationBuilder()
                .setIconResId(resId)
                .setIconLabel(ResourceUtils.getString(R.string.wall_global_fav_text))
                .setOperationType(ShareOperationEntity.TYPE_FAV)
                .build();
    }

    public static ShareOperationEntity getLaterReadEntity() {
        return new ShareOperationEntity.OperationBuilder()
                .setIconResId(R.drawable.add_later_read)
                .setIconLabel(ResourceUtils.getString(R.string.news_later_read_article))
                .setOperationType(ShareOperationEntity.TYPE_ADD_LATER_READ)
                .build();
    }

    public static ShareOperationEntity getTextFontEntity() {
        return new ShareOperationEntity.OperationBuilder()
                .setIconResId(R.drawable.text_font_resize)
                .setIconLabel(ResourceUtils.getString(R.string.wall_global_read_word_size))
                .setOperationType(ShareOperationEntity.TYPE_TEXT_FONT_RESIZE)
                .build();
    }

    public static ShareOperationEntity getSaveToPic() {
        return new ShareOperationEntity.OperationBuilder()
                .setIconResId(R.drawable.save_native)
                .setIconLabel(ResourceUtils.getString(R.string.global_save_local))
                .setOperationType(ShareOperationEntity.TYPE_SAVE_PIC)
                .build();
    }

    public static ShareOperationEntity getNoteOpera() {
        return new ShareOperationEntity.OperationBuilder()
                .setIconResId(R.drawable.share_note)
                .setIconLabel(ResourceUtils.getString(R.string.wall_global_note_text))
                .setOperationType(ShareOperationEntity.TYPE_NOTE)
                .build();
    }

    /**
     * Unlike the other factories, the label is a literal string rather than a resource lookup, so
     * it does not follow the app's locale resources.
     */
    public static ShareOperationEntity getReport() {
        return new ShareOperationEntity.OperationBuilder()
                .setIconResId(R.drawable.report)
                .setIconLabel("举报")
                .setOperationType(ShareOperationEntity.TYPE_REPORT)
                .build();
    }


    public static final class OperationBuilder {
        private int iconResId;
        private String iconLabel;
        private int operationType;

        public OperationBuilder setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public OperationBuilder setIconLabel(String iconLabel) {
            this.iconLabel = iconLabel;
            return this;
        }

        public OperationBuilder setOperationType(int type) {
            this.operationType = type;
            return this;
        }

        /**
         * Creates a new entity on each call, so one builder can produce several independent
         * entities, and changing the builder later does not affect entities already built.
         */
        public ShareOperationEntity build() {
            return new ShareOperationEntity(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order icon, iconName, type must match the Parcel constructor below.
        dest.writeInt(this.icon);
        dest.writeString(this.iconName);
        dest.writeInt(this.type);
    }

    /**
     * Public no-arg constructor that leaves icon and type 0 and iconName null; the factories use
     * the builder instead.
     */
    public ShareOperationEntity() {
    }

    protected ShareOperationEntity(Parcel in) {
        this.icon = in.readInt();
        this.iconName = in.readString();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<ShareOperationEntity> CREATOR = new Creator<ShareOperationEntity>() {
        @Override
        public ShareOperationEntity createFromParcel(Parcel source) {
            return new ShareOperationEntity(source);
        }

        @Override
        public ShareOperationEntity[] newArray(int size) {
            return new ShareOperationEntity[size];
        }
    };
}
