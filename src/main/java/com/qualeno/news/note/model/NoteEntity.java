/*
 * Represents one note on an article, with its article summary, the notebooks it sits in, and two
 * UI flags (manageable, selected) used by list adapters. getUniqueId gives adapters an identity
 * key, and equals checks whether the shown content changed. The Parcelable pair moves the whole
 * note, including its article and notebook list, between components. Presenters read content and
 * the notebook ids from it to build save requests.
 */
package com.qualeno.news.note.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

import java.util.List;

public class NoteEntity implements Parcelable,UniqueItem,ValueEquatable {
    public String id;
    public String status;
    public boolean deleted;
    //笔记内容
    public String content;
    public String uri;
    //创建时间
    public long created_at;
    //更新时间
    public long updated_at;
    public String article_id;
    public String device_type;
    public NoteArticleEntity article;
    public List<NotebookEntity> notebooks;
    /**
     * NoteSavePresenter sends this string as it is. getBookIds builds a similar string from
     * notebooks instead.
     */
    public String notebook_Ids;
    public boolean manageable,selected;



    /**
     * Joins three fields with underscores, so notebook_Ids "3", article_id "7" and id "9" give
     * "3_7_9". A null field appears as "null", through Java string concatenation.
     */
    @Override
    public String getUniqueId() {
        return notebook_Ids+"_"+article_id+"_"+id;
    }

    /**
     * Adds each notebook id followed by a comma, so ids "a" and "b" give "a,b," with a trailing
     * comma. A null or empty notebooks list gives "".
     */
    public String getBookIds(){
        String ids="";
        if(notebooks!=null&&!notebooks.isEmpty()){
            for (NotebookEntity notebook:notebooks) {
                ids+=notebook.id+",";
            }
        }
        return ids;
    }

    /**
     * Returns false as soon as manageable, selected or content differ; TextUtils.equals treats two
     * null contents as equal. Only when all three match is the result left to the superclass
     * comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj==null||!(obj instanceof NoteEntity)){
           return super.equals(obj);
        }
        NoteEntity entity= (NoteEntity) obj;
        if(entity.manageable!=manageable){
            return false;
        }
        if(entity.selected!=selected){
            return false;
        }
        if(!TextUtils.equals(entity.content,content)){
            return false;
        }
        return super.equals(obj);
    }

    public NoteEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field for field. Booleans are written as
     * single bytes, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.article, flags);
        dest.writeString(this.id);
        dest.writeString(this.article_id);
        dest.writeString(this.content);
        dest.writeLong(this.created_at);
        dest.writeLong(this.updated_at);
        dest.writeString(this.status);
        dest.writeString(this.uri);
        dest.writeString(this.notebook_Ids);
        dest.writeString(this.device_type);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.manageable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.notebooks);
    }

    protected NoteEntity(Parcel in) {
        this.article = in.readParcelable(NoteArticleEntity.class.getClassLoader());
        this.id = in.readString();
        this.article_id = in.readString();
        this.content = in.readString();
        this.created_at = in.readLong();
        this.updated_at = in.readLong();
        this.status = in.readString();
        this.uri = in.readString();
        this.notebook_Ids = in.readString();
        this.device_type = in.readString();
        this.selected = in.readByte() != 0;
        this.manageable = in.readByte() != 0;
        this.deleted = in.readByte() != 0;
        // notebooks is read last with the NotebookEntity creator, which mirrors writeTypedList in
        // writeToParcel.
        this.notebooks = in.createTypedArrayList(NotebookEntity.CREATOR);
    }

    public static final Parcelable.Creator<NoteEntity> CREATOR = new Parcelable.Creator<NoteEntity>() {
        @Override
        public NoteEntity createFromParcel(Parcel source) {
            return new NoteEntity(source);
        }

        @Override
        public NoteEntity[] newArray(int size) {
            return new NoteEntity[size];
        }
    };
}
