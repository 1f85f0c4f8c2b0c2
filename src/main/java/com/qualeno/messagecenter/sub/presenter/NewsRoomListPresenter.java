/*
 * Keeps one paged list of news room items for a weakly held view. showData reuses results already
 * loaded, or starts the first load. loadList sends the constructor arguments plus the entity's
 * cursor and limit, and ListResponseCallback handles the response. cancelStar unstars the item at
 * a position; on success it shows a toast, removes the item by id and refreshes the view.
 */
package com.qualeno.messagecenter.sub.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.messagecenter.R;
import com.qualeno.messagecenter.sub.like.NewsRoomListRequest;
import com.qualeno.messagecenter.sub.api.NewsRoomStarRequest;
import com.qualeno.messagecenter.sub.model.collection.newsroom.NewsRoomListEntity;
import com.qualeno.messagecenter.sub.list.NewsRoomListView;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.rpc.RequestCallback;

public class NewsRoomListPresenter extends WeakHolder<NewsRoomListView> {
    private Bundle arguments;
    public NewsRoomListPresenter(Bundle arguments){
        this.arguments=arguments;
    }

    private NewsRoomListEntity listEntity = new NewsRoomListEntity();

    public void showData() {
        if (listEntity.getResults() != null) {
            getReference().setData(listEntity.getResults(), true);
            getReference().isListFinish(listEntity.isTouchEnd());
        } else {
            // Null results mean nothing has been loaded yet, so the first load runs without a
            // reset.
            loadList(false);
        }
    }

    public void loadList(final boolean reset) {
        Bundle bundle = new Bundle();
        if(reset){
            // The entity is cleared before its cursor is read below, so a reset request uses the
            // cursor of the cleared entity.
            listEntity.clear();
        }
        // Without braces, the null check guards only this putAll; cursor and limit are put
        // afterwards and replace keys with the same name.
        if(arguments!=null)
            bundle.putAll(arguments);
        bundle.putString("cursor", listEntity.getNextCursor());
        bundle.putInt("limit", listEntity.getLimit());
        NewsRoomListRequest articleListRequest = new NewsRoomListRequest(new ListResponseCallback<>(listEntity, getReference()), bundle);
        articleListRequest.start();
    }

    /**
     * 取消收藏
     */
    public void cancelStar(final int position) {
        // Unlike loadList, the unstar bundle does not include the constructor arguments.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isStar", true);
        // position must be a valid index into the current results, or get throws before the
        // request starts. The id is kept for the callback.
        final String id = listEntity.getResults().get(position).id;
        bundle.putString("nid", id);
        NewsRoomStarRequest apiRequest = new NewsRoomStarRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(String s,boolean isCache) {
                ToastUtils.show(ResourceUtils.getString(R.string.msgcenter_remove_success));
                // Removal looks the row up by id, because the list may have changed since the call.
                if (listEntity.getResults() != null) {
                    for (int i = 0; i < listEntity.getResults().size(); i++) {
                        if (TextUtils.equals(id, listEntity.getResults().get(i).id)) {
                            listEntity.getResults().remove(i);
                            break;
                        }
                    }
                }
                getReference().notifyDataRangeChange();
            }

            // On failure nothing happens: no toast, and the list and view are left unchanged.
            @Override
            public void onError(int code, String error) {

            }
        }, bundle);
        apiRequest.start();

    }

}
