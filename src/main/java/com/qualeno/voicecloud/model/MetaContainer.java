/*
 * Playlist container that keeps entities in a UniqueArrayList, plus a parallel keyArr of their
 * meta keys that is rebuilt after every change to the list. curIndex marks the current entry and
 * lastIndex the entry prev returns to. play, next and prev move these two indexes. nextKey and
 * prevKey read keyArr around them, catching out-of-range indexes and returning null.
 */
package com.qualeno.voicecloud.model;

import com.qualeno.voicecloud.api.IPlayListContainer;
import com.qualeno.voicecloud.entity.IMetaEntity;
import com.qualeno.voicecloud.utils.UniqueArrayList;

import java.util.List;

public class MetaContainer<E extends IMetaEntity> implements IPlayListContainer<E> {

    //play list
    private List<E> list = new UniqueArrayList<E>();

    //index
    private int curIndex = 0;
    /**
     * lastIndex is a one-step history, not curIndex - 1. After play jumps from index 5 to 2, prev
     * returns to 5.
     */
    private int lastIndex = 0;


    private String key;

    /**
     * Replaced on every buildKeyList by an array sized exactly to the list.
     */
    private String[] keyArr = new String[1024];

    @Override
    public List<E> getChildren() {
        return list;
    }

    @Override
    public E current() {
        // On an empty list, list.get(0) throws IndexOutOfBoundsException.
        return list.get(curIndex);
    }

    @Override
    public E play(String key) {
        this.key = key;
        lastIndex = curIndex;
        // getIndexByKey returns 0 for a key it cannot find, so an unknown key plays the first
        // entry.
        curIndex=getIndexByKey(key);
        return current();
    }

    @Override
    public E next() {
        E entity;
        // At the last entry, next returns null and leaves both indexes unchanged. For example,
        // with size 3 and curIndex 2, the call returns null.
        if (curIndex + 1 >= list.size()) {
            entity=null;
        } else {
            lastIndex = curIndex;
            curIndex = curIndex + 1;
            key = keyArr[curIndex];
            entity=list.get(curIndex);
        }
        return entity;
    }

    @Override
    public String nextKey() {
        String key=null;
        try {
            // Past the end, the exception is swallowed and null is returned.
            key=keyArr[curIndex + 1];
        }catch (ArrayIndexOutOfBoundsException e){
            //do nothing
        }
        return key;
    }

    @Override
    public String prevKey() {
        String key=null;
        try {
            // After clean, lastIndex is -1, so the lookup throws and prevKey returns null.
            key=keyArr[lastIndex];
        }catch (ArrayIndexOutOfBoundsException e){
            //do nothing
        }
        return key;
    }

    private void buildKeyList(){
        int size = list.size();
        keyArr = new String[size];
        for (int i = 0; i < size; i++) {
            keyArr[i] = list.get(i).getMetaKey();
        }
    }

    @Override
    public E prev() {
        E entity = null;

        // Each prev steps the history back by one. From lastIndex 4 it moves to 4 and sets
        // lastIndex to 3. From 0 it moves to 0 and sets -1, so a further prev returns null.
        if (checkIndex(lastIndex)) {
            curIndex = lastIndex;
            lastIndex = lastIndex - 1;
            key=keyArr[curIndex];
            entity=list.get(curIndex);
        }

        return entity;
    }

    private boolean checkIndex(int index) {
        return index > -1 && index < list.size();
    }

    @Override
    public void setChildren(List<E> children) {
        list=children;
        // A new list resets the history. The remembered key is then looked up again, falling back
        // to index 0.
        lastIndex=0;
        buildKeyList();
        curIndex = getIndexByKey(key);
    }

    /**
     * Linear scan over keyArr that returns the first matching position.
     */
    private int getIndexByKey(String key){
        //find postion by key
        int len=keyArr.length;
        for (int i = 0; i < len; i++) {
            if (keyArr[i].equals(key)) return i;
        }
        return 0;
    }

    @Override
    public void clean() {
        // -1 makes prev return null until play or next sets a new history.
        lastIndex=-1;
        curIndex=0;
        list.clear();
        buildKeyList();
    }

    @Override
    public void appendChildren(List<E> children) {
        // curIndex and lastIndex are kept as they are. Only the key array is rebuilt to cover the
        // new tail.
        list.addAll(children);
        buildKeyList();
    }

    @Override
    public void appendChildren(E entity) {
        list.add(entity);
        buildKeyList();
    }

    @Override
    public E getEntityByKey(String key) {
        E entity=null;
        // Linear search that returns the first entity with the key, or null when none matches.
        for (E e:list)
            if(e.getMetaKey().equals(key)) {entity=e;break;}
        return entity;
    }

}
