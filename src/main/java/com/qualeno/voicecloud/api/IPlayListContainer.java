/*
 * Declares a keyed play list of IMetaEntity items: replace, append or clean its children, look one
 * up by key, and move through it with play, next, prev and current.
 */
package com.qualeno.voicecloud.api;

import com.qualeno.voicecloud.entity.IMetaEntity;

import java.util.List;

public interface IPlayListContainer<E extends IMetaEntity> {
    void clean();

    void setChildren(List<E> list);

    List<E> getChildren();

    E getEntityByKey(String key);

    void appendChildren(List<E> list);

    void appendChildren(E e);

    E play(String key);

    E next();

    E prev();

    E current();

    String nextKey();

    String prevKey();
}
