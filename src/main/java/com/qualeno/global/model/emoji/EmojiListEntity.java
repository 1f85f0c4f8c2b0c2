package com.qualeno.global.model.emoji;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.R;
import com.qualeno.helper.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the emoji keyboard; getEmojiList fills 27 emojis per page, and getItems appends a
 * delete entry.
 */
public class EmojiListEntity implements Parcelable {
    private List<EmojiEntity> items;

    private EmojiEntity delEntity;

    /**
     * Both fields are set here; the parcel constructor also creates a fresh delEntity.
     */
    public EmojiListEntity() {
        items = new ArrayList<>();
        delEntity=new EmojiEntity(ResourceUtils.getString(R.string.icon_emoji_delete));
    }

    public List<EmojiEntity> getItems() {
        // EmojiEntity does not override equals, so contains matches only this exact delete
        // instance and repeated calls add it once.
        if (!items.contains(delEntity)){
            items.add(delEntity);
        }
        return items;
    }

    public void addItem(String text) {
        items.add(new EmojiEntity(text));
    }

    /**
     * With 60 strings, pages hold 27, 27 and 6 items, plus the delete entry each when read through
     * getItems. An empty array gives an empty list.
     */
    public static List<EmojiListEntity> getEmojiList(Context context) {
        String[] emoji = context.getResources().getStringArray(R.array.emojiArray);
        List<EmojiListEntity> entities = new ArrayList<>();
        EmojiListEntity eEntity = null;
        for (int i = 0; i < emoji.length; i++) {
            // 27 emojis per page
            if (i % 27 == 0) {
                eEntity = new EmojiListEntity();
                entities.add(eEntity);
            }
            // eEntity is never null here because index 0 always opens the first page.
            eEntity.addItem(emoji[i]);

        }
        return entities;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only items is written, without the delete entry; the parcel constructor recreates it.
        List<EmojiEntity> out = new ArrayList<>(items);
        out.remove(delEntity);
        parcel.writeTypedList(out);

    }

    protected EmojiListEntity(Parcel in) {
        this.items = in.createTypedArrayList(EmojiEntity.CREATOR);
        this.delEntity = new EmojiEntity(ResourceUtils.getString(R.string.icon_emoji_delete));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EmojiListEntity> CREATOR = new Creator<EmojiListEntity>() {
        @Override
        public EmojiListEntity createFromParcel(Parcel in) {
            return new EmojiListEntity(in);
        }

        @Override
        public EmojiListEntity[] newArray(int size) {
            return new EmojiListEntity[size];
        }
    };
}
