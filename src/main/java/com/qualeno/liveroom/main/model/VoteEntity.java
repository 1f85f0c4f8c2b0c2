/*
 * Holds one vote poll and its options, and carries it across Android parcels. As a ParentListItem
 * it is a parent row in an expandable recycler list whose child rows are the OptionEntity objects
 * in options, shown expanded from the start. The parcel constructor reads the fields in exactly
 * the order writeToParcel writes them, so both must change together.
 */
package com.qualeno.liveroom.main.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.qualeno.liveroom.main.model.child.OptionEntity;

import java.util.List;

public class VoteEntity implements Parcelable, ParentListItem {
    public String id;
    public String status;
    public String chatroomId;
    public String description;
    public String expiredAt;
    public String createdAt;
    public String userId;
    public int voted;
    public List<OptionEntity> options;
    /**
     * Defaults to false and goes through the parcel as one byte, 1 for true and 0 for false.
     */
    private boolean bindParent = false;

    public boolean isBindParent() {
        return bindParent;
    }

    public void setBindParent(boolean bindParent) {
        this.bindParent = bindParent;
    }

    /**
     * Sums count over every option, e.g. counts 3, 0 and 5 give 8; an empty list gives 0, and
     * options must not be null.
     */
    public int getTotalCount(){
        int totalCount = 0;
        for(int i=0;i<options.size();i++){
            totalCount += options.get(i).count;
        }
        return totalCount;
    }

    /**
     * 获取子节点列表
     */
    @Override
    public List<?> getChildItemList() {
        // The expandable list reads these options as the child rows under this vote.
        return options;
    }

    /**
     * 是否默认为展开状态
     */
    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }


    /**
     * True only when status is exactly "terminated"; a null or empty status, or any other value,
     * gives false.
     */
    public boolean checkStatus() {
        if (!TextUtils.isEmpty(status) && TextUtils.equals(status, "terminated")) {
            return true;
        }
        return false;
    }

    public VoteEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.status);
        dest.writeString(this.chatroomId);
        dest.writeString(this.description);
        dest.writeString(this.expiredAt);
        dest.writeString(this.createdAt);
        dest.writeString(this.userId);
        dest.writeInt(this.voted);
        dest.writeTypedList(this.options);
        dest.writeByte(this.bindParent ? (byte) 1 : (byte) 0);
    }

    protected VoteEntity(Parcel in) {
        this.id = in.readString();
        this.status = in.readString();
        this.chatroomId = in.readString();
        this.description = in.readString();
        this.expiredAt = in.readString();
        this.createdAt = in.readString();
        this.userId = in.readString();
        this.voted = in.readInt();
        // Rebuilds the option list with OptionEntity.CREATOR, matching the writeTypedList call in
        // writeToParcel.
        this.options = in.createTypedArrayList(OptionEntity.CREATOR);
        this.bindParent = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VoteEntity> CREATOR = new Parcelable.Creator<VoteEntity>() {
        @Override
        public VoteEntity createFromParcel(Parcel source) {
            return new VoteEntity(source);
        }

        @Override
        public VoteEntity[] newArray(int size) {
            return new VoteEntity[size];
        }
    };
}
