/*
 * Describes one notebook: its owner uid, type, note count, timestamps and two UI flags. The
 * book_type string picks the cover, avatar and "h" drawables and answers isWscn and isTopic.
 * Adapters key a notebook by id and compare its values with equals. NoteEntity carries lists of it
 * through Parcel via CREATOR.
 */
package com.qualeno.news.note.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.news.note.R;

public class NotebookEntity implements Parcelable,UniqueItem,ValueEquatable {
    public String id;
    public long uid;
    public String title;
    //笔记本类型
    public String book_type;
    public String uri;
    //内容数量
    public int note_count;
    public long created_at;
    public long updated_at;
    public String device_type;
    public String topic_image_uri;
    //是否是选中状态
    public boolean including,select;
    /**
     * These are the known values of book_type. TOPIC has no branch in the three drawable getters
     * below, so it yields 0 there.
     */
    public static final String NORMAL="normal",WSCN="wscn",MEMBER="vip",TOPIC="topic";




    /**
     * The id is the adapter key, while equals below ignores id, so identity and content change are
     * judged separately.
     */
    @Override
    public String getUniqueId() {
        return id;
    }

    /**
     * Compares select, including, title and note_count, but not id, uri or type. For example, two
     * notebooks titled "A" with 3 notes and the same flags are equal. Any object of another type
     * falls back to the superclass comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof NotebookEntity){
            NotebookEntity entity= (NotebookEntity) obj;
            return entity.select==select&&entity.including==including&& TextUtils.equals(entity.title,title)&&entity.note_count==note_count;
        }
        return super.equals(obj);
    }

    public String getUri(){
        return uri;
    }

    public boolean isWscn(){
        return TextUtils.equals(WSCN,book_type);
    }
    public boolean isTopic() {
        return TextUtils.equals(TOPIC,book_type);
    }

    /**
     * Checks book_type against NORMAL, WSCN and MEMBER in turn, so "vip" returns notebook_vip.
     * "topic", null or any unknown type returns 0, which is not a valid Android resource id.
     */
    public int getNotebookCover(){
        if(TextUtils.equals(NORMAL,book_type)){
            return R.drawable.notebook_normal;
        }else if(TextUtils.equals(WSCN,book_type)){
            return R.drawable.notebook_wscn;
        }else if(TextUtils.equals(MEMBER,book_type)){
            return R.drawable.notebook_vip;
        }
        return 0;
    }

    /**
     * Uses the same type mapping as getNotebookCover, but for the avatar drawables, and returns 0
     * for any other type.
     */
    public int getNotebookAvatar(){
        if(TextUtils.equals(NORMAL,book_type)){
            return R.drawable.notebook_avatar_normal;
        }else if(TextUtils.equals(WSCN,book_type)){
            return R.drawable.notebook_avatar_wscn;
        }else if(TextUtils.equals(MEMBER,book_type)){
            return R.drawable.notebook_avatar_vip;
        }
        return 0;
    }

    /**
     * Uses the same type mapping again, for the notebook_h drawables.
     */
    public int getNotebookHImage(){
        if(TextUtils.equals(NORMAL,book_type)){
            return R.drawable.notebook_h_normal;
        }else if(TextUtils.equals(WSCN,book_type)){
            return R.drawable.notebook_h_wscn;
        }else if(TextUtils.equals(MEMBER,book_type)){
            return R.drawable.notebook_h_vip;
        }
        return 0;
    }

    public NotebookEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor must mirror this write order exactly. book_type is written after uri
     * and read back in that same spot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.uid);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.book_type);
        dest.writeInt(this.note_count);
        dest.writeLong(this.created_at);
        dest.writeLong(this.updated_at);
        dest.writeString(this.device_type);
        dest.writeString(this.topic_image_uri);
        dest.writeByte(this.including ? (byte) 1 : (byte) 0);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected NotebookEntity(Parcel in) {
        this.id = in.readString();
        this.uid = in.readLong();
        this.title = in.readString();
        this.uri = in.readString();
        this.book_type = in.readString();
        this.note_count = in.readInt();
        this.created_at = in.readLong();
        this.updated_at = in.readLong();
        this.device_type = in.readString();
        this.topic_image_uri = in.readString();
        this.including = in.readByte() != 0;
        this.select = in.readByte() != 0;
    }

    public static final Parcelable.Creator<NotebookEntity> CREATOR = new Parcelable.Creator<NotebookEntity>() {
        @Override
        public NotebookEntity createFromParcel(Parcel source) {
            return new NotebookEntity(source);
        }

        @Override
        public NotebookEntity[] newArray(int size) {
            return new NotebookEntity[size];
        }
    };
}
