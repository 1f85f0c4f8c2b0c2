/*
 * Searches themes with caller-supplied arguments and pages the results into searchList through a
 * ListResponseCallback; it also refreshes one theme's follow state and resets the search.
 */
package com.qualeno.theme.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.theme.api.ThemeDetailDescRequest;
import com.qualeno.theme.api.ThemeSearchRequest;
import com.qualeno.theme.entity.ThemeDetailDescEntity;
import com.qualeno.theme.entity.ThemeEntity;
import com.qualeno.theme.entity.ThemeSearchListEntity;
import com.qualeno.theme.view.ThemeEntityListView;

import java.util.ArrayList;

public class ThemeSearchPresenter2 extends WeakHolder<ThemeEntityListView> {
    private ThemeSearchListEntity searchList = new ThemeSearchListEntity();

    /**
     * args is used only when no results are held; when results are cached, it is ignored and the
     * held list is shown.
     */
    public void showData(Bundle args) {
        if (searchList.getResults() != null) {
            getReference().setData(searchList.getResults(), true);
            getReference().isListFinish(searchList.isTouchEnd());
        } else {
            loadPage(true, args);
        }
    }

    public void loadPage(boolean clear, Bundle merge) {
        if (clear) {
            searchList.clear();
        }
        Bundle args = new Bundle();
        // The caller's bundle is copied first, so the cursor, limit, accept and category set after
        // it replace any keys of the same name that it contains.
        args.putAll(merge);
        args.putString("cursor", searchList.getNextCursor());
        args.putString("limit", String.valueOf(searchList.getLimit()));
        args.putString("accept", "theme,premium-theme");
        args.putString("category", "normal");
        new ThemeSearchRequest(new ListResponseCallback(searchList, getReference()), args).start();
    }

    public void refreshFollowState(final ThemeEntity theme) {
        Bundle args = new Bundle();
        args.putString("nid", theme.id);
        // The theme passed in is updated in place with the fetched is_followed value, and the view
        // is then asked to redraw; on failure the theme is left unchanged.
        new ThemeDetailDescRequest(new RequestCallback<ThemeDetailDescEntity>() {
            @Override
            public void onSuccess(ThemeDetailDescEntity data, boolean fromServer) {
                theme.is_followed = data.is_followed;
                getReference().refreshList();
            }

            @Override
            public void onFailure(int code, String message) {

            }
        }, args).start();
    }

    public void reset() {
        searchList.clear();
        // Besides clear, items is set to null, and the view is given an empty list with the end
        // flag set to false.
        searchList.items = null;
        if (getReference() != null) {
            getReference().setData(new ArrayList<>(), true);
            getReference().isListFinish(false);
        }
    }
}
