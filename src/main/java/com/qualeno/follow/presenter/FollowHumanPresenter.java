/*
 * Loads followed themes one page at a time into one accumulated list and, after each page, hands
 * the view the themes of the whole list with the refresh flag.
 */
package com.qualeno.follow.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.follow.api.MyFollowedThemesRequest;
import com.qualeno.follow.model.ColumnEntity;
import com.qualeno.follow.model.ColumnListEntity;
import com.qualeno.follow.model.ThemeEntity;
import com.qualeno.follow.view.FollowHumanView;
import com.qualeno.rpc.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The people's columns the user follows (MyFollowedThemesRequest), page by page by cursor: a
 * refresh starts again from the first page and shows the whole list; a later page adds to it.
 */
public class FollowHumanPresenter extends BasePresenter<FollowHumanView> {

    private final ColumnListEntity columns = new ColumnListEntity();

    public void start() {
        loadData(true);
    }

    public void loadData(final boolean refresh) {
        if (refresh) {
            columns.clear();
        } else if (columns.isTouchEnd()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("cursor", columns.getNextCursor());
        new MyFollowedThemesRequest(new RequestCallback<ColumnListEntity>() {
            @Override
            public void onSuccess(ColumnListEntity page, boolean isCache) {
                // Appends the page before storing its cursor and end state, all taken from this
                // same page, so the next loadData continues right after it.
                columns.addList(page.getResults());
                columns.next_cursor = page.next_cursor;
                columns.checkIsEnd(page);
                // Results are merged even with no view attached, so the list stays current for the
                // next call.
                if (getView() != null) {
                    List<ThemeEntity> themes = new ArrayList<>();
                    // Rebuilt from all accumulated columns, not just this page, so a later page
                    // also reaches the view as the full list.
                    for (ColumnEntity column : columns.getResults()) {
                        themes.add(column.getTheme());
                    }
                    getView().showColumns(themes, refresh);
                }
            }
        }, bundle).start();
    }
}
