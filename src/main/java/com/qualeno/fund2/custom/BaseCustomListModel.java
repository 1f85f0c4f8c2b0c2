package com.qualeno.fund2.custom;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.qualeno.baseui.custom.CustomModelHolder;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.ArrayList;

/**
 * A section that loads a cursor-paged list: each page's entities are added to the value, the first
 * page replacing it. The request gets cursor and limit besides the bundle. T is the page entity
 * (a BaseListEntity) or, where the page is not named, the rows' type.
 */
public class BaseCustomListModel<T> extends BaseCustomModel {

    private String cursor;
    private int limit = 20;

    public BaseCustomListModel(LifecycleOwner owner) {
        super(owner);
    }

    public String getCursor() {
        return cursor;
    }

    @Override
    public Bundle getApiBundle() {
        Bundle bundle = super.getApiBundle();
        bundle.putString("cursor", cursor == null ? "" : cursor);
        bundle.putInt("limit", limit);
        return bundle;
    }

    /** The next load asks for the first page again, which then replaces the rows shown. */
    public void rewind() {
        cursor = null;
    }

    /** Back to before the first page. */
    public void clear() {
        cursor = null;
        setValue(null);
    }

    /**
     * Merges a page into list (replacing it for the first page) and moves the cursor on; a null
     * page (or no BaseListEntity) leaves list empty.
     */
    protected void onSuccess(T page, ArrayList<CustomModelHolder> list) {
        if (TextUtils.isEmpty(cursor)) {
            list.clear();
        }
        if (!(page instanceof BaseListEntity)) {
            return;
        }
        list.addAll(toEntities(page));
        cursor = ((BaseListEntity<?>) page).next_cursor;
    }
}
