package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.theme.entity.child.CreatorEntity;
import com.qualeno.theme.entity.child.FileEntity;
import com.qualeno.theme.entity.child.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds one question-and-answer item and can be parcelled. getType turns the type string into one
 * of the three int constants. getImageFiles scans files for images, parses each image's file_path
 * JSON into a small and a full URL, returns the small ones, and caches the full ones for
 * getRealImageFile. The cache is parcelled too, so a restored item keeps it.
 */
public class QAEntity implements Parcelable, UniqueItem {
    public static final int NORMAL = 1;
    public static final int VOICE = 2;
    public static final int IMAGE = 3;

    public String id;
    public String content;
    public long created_at;
    public CreatorEntity creator;
    public boolean need_pay;
    public QuestionEntity questions;
    public String type;
    public String uri;
    public int reply_words_count;
    public List<FileEntity> files;
    private List<String> realImageFile;

    public QAEntity() {
    }

    /**
     * Maps "voice" to VOICE and "image" to IMAGE; any other string gives NORMAL. type must be
     * non-null, since a switch on a null String throws NullPointerException.
     */
    public int getType() {
        int type = NORMAL;
        switch (this.type) {
            case "voice":
                type = VOICE;
                break;
            case "image":
                type = IMAGE;
                break;
        }
        return type;
    }

    public FileEntity getFile() {
        // Returns the first attachment, or null when files is null or empty.
        return (files != null && !files.isEmpty()) ? files.get(0) : null;
    }

    /**
     * files must be non-null here. Both lists are rebuilt on each call, and realImageFile is
     * replaced each time, so an earlier result of getRealImageFile is not updated.
     */
    public List<String> getImageFiles() {
        List<String> imageUrls = new ArrayList<>();
        realImageFile = new ArrayList<>();
        for (FileEntity fileEntity : files) {
            if (checkIsImage(fileEntity.file_type)) {
                String jsonStr = fileEntity.file_path;
                try {
                    // The constructor throws before either add when file_path is not valid JSON,
                    // so such a file is left out of both lists and index i still names the same
                    // image in each. A missing "min" or "normal" key gives "" from optString
                    // rather than an exception.
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String minImageUrl = jsonObject.optString("min");
                    String normalImageUrl = jsonObject.optString("normal");
                    imageUrls.add(minImageUrl);
                    realImageFile.add(normalImageUrl);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return imageUrls;
    }

    public List<String> getRealImageFile() {
        // Null until getImageFiles runs, unless it was restored from a Parcel;
        // writeStringList(null) reads back as null.
        return realImageFile;
    }

    private boolean checkIsImage(String fileType) {
        // Matching is exact and case-sensitive, so "PNG" is not counted as an image; a null
        // fileType matches none of them.
        return TextUtils.equals(fileType, "png") || TextUtils.equals(fileType, "jpg")
                || TextUtils.equals(fileType, "jpeg") || TextUtils.equals(fileType, "webp")
                || TextUtils.equals(fileType, "image");
    }

    @Override
    public String getUniqueId() {
        // Concatenates the question id and the answer id, so answers to different questions stay
        // distinct; questions must be non-null. For example, "q1" and "a2" give "q1a2".
        return questions.id + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeLong(this.created_at);
        dest.writeParcelable(this.creator, flags);
        dest.writeByte(this.need_pay ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.questions, flags);
        dest.writeString(this.type);
        dest.writeString(this.uri);
        dest.writeInt(this.reply_words_count);
        dest.writeTypedList(this.files);
        // Written last and read last, matching the constructor's order.
        dest.writeStringList(this.realImageFile);
    }

    protected QAEntity(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.created_at = in.readLong();
        this.creator = in.readParcelable(CreatorEntity.class.getClassLoader());
        this.need_pay = in.readByte() != 0;
        this.questions = in.readParcelable(QuestionEntity.class.getClassLoader());
        this.type = in.readString();
        this.uri = in.readString();
        this.reply_words_count = in.readInt();
        this.files = in.createTypedArrayList(FileEntity.CREATOR);
        this.realImageFile = in.createStringArrayList();
    }

    public static final Creator<QAEntity> CREATOR = new Creator<QAEntity>() {
        @Override
        public QAEntity createFromParcel(Parcel source) {
            return new QAEntity(source);
        }

        @Override
        public QAEntity[] newArray(int size) {
            return new QAEntity[size];
        }
    };
}
