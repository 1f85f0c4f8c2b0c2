/*
 * Callbacks of ColumnListPresenter: the loaded column channels, or the error code of a failed
 * request.
 */
package com.qualeno.follow.view;

import com.qualeno.follow.model.ColumnChannelEntity;

import java.util.List;

public interface ColumnListView {
    void showCategories(List<ColumnChannelEntity> channels);

    void onError(int status);
}
