/*
 * Holds the last read message id for two message streams, chosen by the keys "live" and
 * "interactive", and can be passed through a Parcel.
 */
package com.qualeno.liveroom.livetext.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class LastReadMsgModel implements Parcelable {

    public String interaction_msg_id;
    public String live_msg_id;

    /**
     * Reads live_msg_id before interaction_msg_id, the same order writeToParcel writes them.
     * Changing one order without the other swaps the two ids.
     */
    protected LastReadMsgModel(Parcel in) {
        live_msg_id=in.readString();
        interaction_msg_id=in.readString();
    }

    public LastReadMsgModel(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(live_msg_id);
        dest.writeString(interaction_msg_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LastReadMsgModel> CREATOR = new Creator<LastReadMsgModel>() {
        @Override
        public LastReadMsgModel createFromParcel(Parcel in) {
            return new LastReadMsgModel(in);
        }

        @Override
        public LastReadMsgModel[] newArray(int size) {
            return new LastReadMsgModel[size];
        }
    };

    /**
     * Any other key, including null, returns an empty string, while a known key whose id was never
     * set returns null.
     */
    public String getLastReadId(String key){
        if(TextUtils.equals(key, "live")){
            return live_msg_id;
        }else if(TextUtils.equals(key, "interactive")){
            return interaction_msg_id;
        }
        return "";
    }

    /**
     * Unknown keys are ignored and leave both fields unchanged.
     */
    public void saveLastReadId(String key, String v){
        if(TextUtils.equals(key, "live")){
            live_msg_id = v;
        }else if(TextUtils.equals(key, "interactive")){
            interaction_msg_id = v;
        }
    }
}
