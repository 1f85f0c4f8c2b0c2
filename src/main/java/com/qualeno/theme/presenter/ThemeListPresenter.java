/*
 * Loads pages of themes into listData through a ListResponseCallback, and lets showData replay
 * results already loaded instead of fetching them again.
 */
package com.qualeno.theme.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.theme.api.ThemeListPagedRequest;
import com.qualeno.theme.entity.ThemeListEntity;
import com.qualeno.theme.view.ThemeEntityPageView;

@SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored", "unchecked"})
public class ThemeListPresenter extends WeakHolder<ThemeEntityPageView> {
    private ThemeListEntity listData = new ThemeListEntity();

    public void showData() {
        if (listData.getResults() == null) {
            loadPage(true);
        } else {
            getReference().setData(listData.getResults(), true);
            getReference().isListFinish(listData.isTouchEnd());
        }
    }

    public void loadPage(boolean clear) {
        Bundle args = new Bundle();
        // Clearing before the cursor is read means loadPage(true) sends the cursor as it stands
        // after clear, while loadPage(false) continues from the last page's cursor.
        if (clear) {
            listData.clear();
        }
        args.putString("cursor", listData.getNextCursor());
        ThemeListPagedRequest request = new ThemeListPagedRequest(new ListResponseCallback<>(listData, getReference()), args);
        request.start();
    }

}
