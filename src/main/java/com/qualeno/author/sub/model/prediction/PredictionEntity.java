/*
 * Holds one prediction record, with its chosen ids, relations and choices, so it can be passed
 * between Android components as a Parcel. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, because a Parcel stores values by position and not by name.
 * Changing one side without the other shifts every field read after that point.
 */
package com.qualeno.author.sub.model.prediction;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.author.sub.model.prediction.child.ChoiceEntity;

import java.util.ArrayList;
import java.util.List;

public class PredictionEntity implements Parcelable {

    public int id;
    public String title;
    public String type;
    public long createdAt;
    public int numOfUsers;
    public String heatmapUrl;
    public String heatmapDrawnUrl;
    public List<Integer> chosenids;
    public List<String> relations;

    public List<ChoiceEntity> choices;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeLong(this.createdAt);
        dest.writeInt(this.numOfUsers);
        dest.writeString(this.heatmapUrl);
        dest.writeString(this.heatmapDrawnUrl);
        // writeList records each element's type along with its value, so it needs a class loader
        // when read back.
        dest.writeList(this.chosenids);
        dest.writeStringList(this.relations);
        dest.writeTypedList(this.choices);
    }

    public PredictionEntity() {
    }

    protected PredictionEntity(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.type = in.readString();
        this.createdAt = in.readLong();
        this.numOfUsers = in.readInt();
        this.heatmapUrl = in.readString();
        this.heatmapDrawnUrl = in.readString();
        // readList adds into a list that is passed in, so the list has to exist before the call.
        this.chosenids = new ArrayList<Integer>();
        in.readList(this.chosenids, Integer.class.getClassLoader());
        this.relations = in.createStringArrayList();
        // Rebuilds each choice through ChoiceEntity.CREATOR, the counterpart of writeTypedList in
        // writeToParcel.
        this.choices = in.createTypedArrayList(ChoiceEntity.CREATOR);
    }

    public static final Creator<PredictionEntity> CREATOR = new Creator<PredictionEntity>() {
        public PredictionEntity createFromParcel(Parcel source) {
            return new PredictionEntity(source);
        }

        public PredictionEntity[] newArray(int size) {
            return new PredictionEntity[size];
        }
    };
}
