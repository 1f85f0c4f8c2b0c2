/*
 * Loads a live room's articles page by page into one ArticleListEntity and hands the room and the
 * articles to the attached ArticleContentView. The room comes from the "address" argument in the
 * constructor.
 */
package com.qualeno.liveroom.sub.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.liveroom.main.model.LiveRoomEntity;
import com.qualeno.liveroom.sub.request.ArticleListRequest;
import com.qualeno.liveroom.sub.view2.ArticleContentView;
import com.qualeno.liveroom.sub.model.article.ArticleListEntity;

public class ArticlePresenter extends WeakHolder<ArticleContentView> {

    private ArticleListEntity articles;
    private LiveRoomEntity room;
    private Bundle arguments;

    public ArticlePresenter(Bundle arguments) {
        this.arguments = arguments;
        articles = new ArticleListEntity();
        // A null arguments Bundle throws here, and a Bundle without "address" leaves room null, so
        // loadData then fails on room.id.
        room = arguments.getParcelable("address");
    }


    /**
     * Refresh clears the list first so its cursor starts over. The request then takes the room id
     * and the list's limit and next cursor, and receives the same entity and the view through
     * ListResponseCallback.
     */
    public void loadData(boolean refresh) {
        Bundle bundle = new Bundle();

        if (arguments != null) {
            bundle.putAll(arguments);
        }

        if (refresh) {
            articles.clear();
        }

        bundle.putString("nid", room.id);
        bundle.putInt("limit", articles.getLimit());
        bundle.putString("cursor", articles.getNextCursor());

        ArticleListRequest request = new ArticleListRequest(
                new ListResponseCallback<>(
                        articles,
                        getReference()
                ),
                bundle

        );
        request.execute();
    }


    public void loadLiveRoom() {
        getReference().showLiveRoom(room);
        // Results already held are shown at once; a first page is fetched only when none are held.
        // A view must be attached.
        if (articles.getResults() != null) {
            getReference().setData(articles.getResults(), true);
        } else {
            loadData(false);
        }
    }
}
