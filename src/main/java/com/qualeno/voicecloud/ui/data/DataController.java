/*
 * Keeps an ordered list of voice entities in which no two share a key, using a set of seen keys.
 * Appended batches skip any entity whose key is already present. setData clears both the list and
 * the set before refilling. removeAllData alone leaves the keys, so later adds still skip them.
 */
package com.qualeno.voicecloud.ui.data;

import com.qualeno.voicecloud.entity.BaseVoiceEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataController<T extends BaseVoiceEntity> {
    private List<T> mData = new ArrayList<>();
    private Set<String> mKeySet = new HashSet<>();


    public DataController() {
        mData = new ArrayList<>();
    }


    /**
     * Duplicates within one batch are dropped too; the first occurrence wins.
     */
    public void addData(List<T> data) {

        for (T entity : data) {
            if (mKeySet.contains(entity.get_key())) {
                continue;
            } else {
                mKeySet.add(entity.get_key());
                mData.add(entity);
            }
        }

    }

    /**
     * 直接替换data
     */
    public void setData(List<T> data) {
        removeAllData();
        clearKeySet();
        for (T entity : data) {
            if (mKeySet.contains(entity.get_key())) {
                continue;
            } else {
                mKeySet.add(entity.get_key());
                mData.add(entity);
            }
        }

    }

    public void removeAllData() {
        mData.clear();
    }


    public void clearKeySet() {
        mKeySet.clear();
    }

    public T getData(int position) {
        return mData.get(position);
    }

    public List<T> getAllData() {
        // Returns the live list, so changes made through it do not update the key set.
        return mData;
    }

    public int getSize() {
        return mData.size();
    }

}
