/*
 * Wraps a map from string keys to boolean flags. While no map has been set, the getter returns an
 * empty map instead of null.
 */
package com.zaltenia.marketlibrary.model.notification;

import com.zaltenia.marketlibrary.entity.BaseEntity;

import java.util.HashMap;
import java.util.Map;

public class NtfCodeStatusEntity extends BaseEntity {

    private Map<String, Boolean> map;

    public Map<String, Boolean> getMap() {
        if (map == null) {
            // This new map is not kept in the field, so entries put into it do not reach this
            // object; use setMap to attach data.
            return new HashMap<>();
        }
        return map;
    }

    public void setMap(Map<String, Boolean> map) {
        this.map = map;
    }
}
