/*
 * Loads pages of theme detail items using the constructor's arguments plus a paging cursor, and
 * hands each response, with detailList and the view, to a ListResponseCallback. showData reuses
 * detailList when it already holds results and fetches only when it has none.
 */
package com.qualeno.theme.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.theme.api.ThemeDetailBundleRequest;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;
import com.qualeno.theme.entity.detail.ThemeDetailListEntity;

@SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
public class ThemeBundleDetailPresenter extends WeakHolder<ListDataView<ThemeDetailEntity>> {
    private ThemeDetailListEntity detailList = new ThemeDetailListEntity();
    private Bundle args;

    public ThemeBundleDetailPresenter(Bundle args) {
        this.args = args;
    }

    public void showData() {
        if (detailList.getResults() == null) {
            loadPage(true);
        } else {
            getReference().setData(detailList.getResults(), true);
            getReference().isListFinish(detailList.isTouchEnd());
        }
    }


    public void loadPage(boolean clear) {
        // A fresh Bundle receives a copy of the stored arguments, so adding the cursor never
        // changes this.args between calls.
        Bundle args = new Bundle();
        if (this.args != null) {
            args.putAll(this.args);
        }
        // Clearing happens before the cursor is read, so a refresh sends the cursor as it stands
        // after clear rather than the one from the last page.
        if (clear) {
            detailList.clear();
        }
        args.putString("cursor", detailList.getNextCursor());
        ThemeDetailBundleRequest request = new ThemeDetailBundleRequest(new ListResponseCallback<>(detailList, getReference()), args);
        request.start();
    }
}
