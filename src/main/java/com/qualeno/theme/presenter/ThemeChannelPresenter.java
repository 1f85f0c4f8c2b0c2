/*
 * Fetches theme channels, channel content and paged content lists, and passes each result to the
 * view held by this presenter. loadChannels filters the channel list through an RxJava chain
 * before showing it, while loadChannelContent and loadContents pass a single request's result
 * straight to the view. loadContents keeps its paging state in the ThemeContentListEntity the
 * caller passes in, and updates its cursor, results and end flag in place. Most callbacks check
 * that the view is still present before calling it.
 */
package com.qualeno.theme.presenter;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.theme.api.ThemeChannelContentRequest;
import com.qualeno.theme.api.ThemeChannelRequest;
import com.qualeno.theme.api.ThemeContentListRequest;
import com.qualeno.theme.entity.ThemeChannelOuterEntity;
import com.qualeno.theme.entity.ThemeContentEntity;
import com.qualeno.theme.entity.ThemeContentListEntity;
import com.qualeno.theme.view.ThemeListCallback;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ThemeChannelPresenter extends WeakHolder<ThemeListCallback> {
    @SuppressWarnings("unchecked")
    public void loadChannels() {
        new ThemeChannelRequest(new RequestCallback<ArrayList<ThemeChannelOuterEntity>>() {
            @Override
            public void onSuccess(ArrayList<ThemeChannelOuterEntity> entities, boolean fromServer) {
                // No scheduler is set, so filter and collect run synchronously on the thread that
                // delivers onSuccess; collect emits one list once the source completes, even when
                // that list is empty.
                Observable.fromIterable(entities)
                        .filter(entity -> keep(entity))
                        .collect(() -> newList(),
                                (list, entity) -> addEntity(list, entity))
                        .subscribe((Consumer<List>) list -> {
                            showChannelList(list);
                        });
            }

            private void addEntity(List list, ThemeChannelOuterEntity entity) throws Exception {
                list.add(entity);
            }

            private List newList() throws Exception {
                return new ArrayList<>();
            }

            // Skips the "renwuzhuanlan" channel
            private boolean keep(ThemeChannelOuterEntity entity) throws Exception {
                // Null entries and entries without level1 are kept, and only a level1 key equal to
                // the skipped key is dropped, so from [A, null, renwuzhuanlan] the list keeps A
                // and null.
                return entity == null
                        || entity.level1 == null
                        || !TextUtils.equals(entity.level1.key,
                        "renwuzhuanlan");
            }

            private void showChannelList(List list) throws Exception {
                if (getReference() != null) {
                    getReference().showChannels(list);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (getReference() != null) {
                    getReference().showError();
                }
            }
        }).start();
    }


    public void loadChannelContent(final ThemeChannelOuterEntity channelItem) {
        // A null channel returns before any request is made, so the view gets no callback at all.
        if (channelItem == null) return;
        new ThemeChannelContentRequest(new RequestCallback<List<Parcelable>>() {
            @Override
            public void onSuccess(List<Parcelable> data, boolean fromServer) {
                if (getReference() != null) {
                    getReference().showThemeList(data);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                getReference().showLoading();
            }
        }, channelItem).start();
    }

    public void loadContents(final ThemeContentListEntity contentsList) {
        Bundle args = new Bundle();
        // The request takes the caller's cursor and category, with a fixed page size of 20.
        args.putString("cursor", contentsList.next_cursor);
        args.putString("category", contentsList.categoryKey);
        args.putString("limit", "20");
        new ThemeContentListRequest(new RequestCallback<ThemeContentListEntity>() {
            @Override
            public void onSuccess(ThemeContentListEntity data, boolean fromServer) {
                // A null response is ignored, which leaves contentsList and the view unchanged.
                if (data != null) {
                    contentsList.checkIsEnd(data);
                    if (data.items != null)
                        for (ThemeContentEntity entity : data.items) {
                            // Each item is tagged with the list's category key and name before it
                            // is stored, so every item carries the category it was loaded under.
                            entity.categoryKey = contentsList.categoryKey;
                            entity.categoryName = contentsList.categoryName;
                        }
                    contentsList.setResults(data.items);
                    // Because next_cursor is advanced after setResults, the next loadContents call
                    // on the same entity asks for the following page.
                    contentsList.next_cursor = data.next_cursor;
                    contentsList.checkIsEnd(data);
                    if (getReference() != null) {
                        getReference().showContentList(contentsList);
                    }
                }

            }

            @Override
            public void onFailure(int code, String message) {
                if (getReference() != null) {
                    getReference().hideLoading();
                }
            }
        }, args).start();
    }
}
