/*
 * Holds a push-wording suggestion from a JSON payload and lets it cross component boundaries as a
 * Parcelable. The outer object wraps one SuggestEntity, and SuggestEntity carries a day image URI,
 * a night image URI and an array of text pieces. The public fields and public no-arg constructors
 * let fastjson fill them in PushFrequencySetDialog.showFrequencyTips, while the Parcel
 * constructors and CREATOR objects rebuild them from Dialog arguments.
 */
package com.qualeno.setting.Push;

import android.os.Parcel;
import android.os.Parcelable;

public class PushFrequencyEntity implements Parcelable {
    /**
     * 推送文案的提示
     */
    public SuggestEntity personalise_suggest;


    /**
     * Put into the dialog's arguments under "frequency" and read back in setupContent, so it must
     * survive a Parcel round trip.
     */
    public static class SuggestEntity implements Parcelable {
        public String day_image_uri;
        public String night_image_uri;
        public String[] content;

        public SuggestEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads fields in this same order, so changing the write order
            // without matching the reads would put values into the wrong fields.
            dest.writeString(this.day_image_uri);
            dest.writeString(this.night_image_uri);
            // A null array is written with a length marker and createStringArray returns null for
            // it, so a missing content array stays null after the round trip.
            dest.writeStringArray(this.content);
        }

        protected SuggestEntity(Parcel in) {
            this.day_image_uri = in.readString();
            this.night_image_uri = in.readString();
            this.content = in.createStringArray();
        }

        /**
         * Android uses CREATOR to rebuild instances; each override delegates to a helper with the
         * same result.
         */
        public static final Creator<SuggestEntity> CREATOR = new Creator<SuggestEntity>() {
            public SuggestEntity parseSuggest(Parcel source) {
                return new SuggestEntity(source);
            }

            public SuggestEntity[] newSuggestArray(int size) {
                return new SuggestEntity[size];
            }

            @Override
            public SuggestEntity createFromParcel(Parcel source) {
                return parseSuggest(source);
            }

            @Override
            public SuggestEntity[] newArray(int size) {
                return newSuggestArray(size);
            }
        };
    }


    public PushFrequencyEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.personalise_suggest, flags);
    }

    protected PushFrequencyEntity(Parcel in) {
        // The nested object is read with SuggestEntity's class loader, because that class must be
        // resolved to rebuild the wrapped value.
        this.personalise_suggest = in.readParcelable(SuggestEntity.class.getClassLoader());
    }

    public static final Creator<PushFrequencyEntity> CREATOR = new Creator<PushFrequencyEntity>() {
        public PushFrequencyEntity parseEntity(Parcel source) {
            return new PushFrequencyEntity(source);
        }

        public PushFrequencyEntity[] newEntityArray(int size) {
            return new PushFrequencyEntity[size];
        }


        @Override
        public PushFrequencyEntity createFromParcel(Parcel source) {
            return parseEntity(source);
        }

        @Override
        public PushFrequencyEntity[] newArray(int size) {
            return newEntityArray(size);
        }
    };
}
