/*
 * Data-binding mapper for a module that binds no layouts, so every lookup falls back to its empty
 * default. Both getDataBinder overloads consult LAYOUT_ID_MAP, which is never filled, so they
 * reach return null on every path. getLayoutId resolves tags through an empty map and returns 0.
 * The only known binding id is 0, mapped to "_all". collectDependencies chains the library's
 * base-adapters mapper so that lookups can go on to it.
 */
package com.qualeno.news.qa;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QaDataBinderMapper extends DataBinderMapper {

    // This module declares no binding layouts, so the lookups stay empty.
    private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(0);

    /**
     * Nested holder classes are initialised by the JVM on first access, so the maps are built only
     * when first used.
     */
    private static class ViewIdMap {
        static final HashMap<String, Integer> NAME_TO_ID = new HashMap<>(0);
    }

    private static class IdNameMap {
        static final SparseArray<String> ID_TO_NAME = new SparseArray<>(2);

        static {
            ID_TO_NAME.put(0, "_all");
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an absent key, so this tag check never triggers while
        // the map is empty.
        if (LAYOUT_ID_MAP.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty view array returns null before views[0] is touched.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if (localizedLayoutId > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both map to 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = ViewIdMap.NAME_TO_ID.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localizedId) {
        // Only id 0 resolves, to "_all"; any other id yields null.
        return IdNameMap.ID_TO_NAME.get(localizedId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
