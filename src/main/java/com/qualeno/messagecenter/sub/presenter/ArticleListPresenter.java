/*
 * Keeps one paged article list for a weakly held view. showData reuses results already loaded, or
 * starts the first load. loadList sends the constructor arguments plus the entity's cursor and
 * limit, and ListResponseCallback handles the response with the entity and view. cancelStar
 * unstars the article at a position. On success it removes that article by id, refreshes the view,
 * and removes it from FavoriteManager under "reports" or "articles".
 */
package com.qualeno.messagecenter.sub.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.account.live.FavoriteManager;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.messagecenter.R;
import com.qualeno.messagecenter.sub.like.ArticleListRequest;
import com.qualeno.messagecenter.sub.model.collection.article.ArticleListEntity;
import com.qualeno.messagecenter.sub.list.ArticleListView;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.global.request.social.ArticleStarRequest;
import com.qualeno.rpc.RequestCallback;

public class ArticleListPresenter extends WeakHolder<ArticleListView> {
    private Bundle arguments;
    /**
     * arguments may be null; requests then carry only the keys added in each method.
     */
    public ArticleListPresenter(Bundle arguments){
        this.arguments=arguments;
    }

    private ArticleListEntity listEntity = new ArticleListEntity();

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
        if(arguments!=null) {
            // Arguments are copied first, so the cursor and limit put afterwards replace any keys
            // with the same name.
            bundle.putAll(arguments);
        }
        bundle.putString("cursor", listEntity.getNextCursor());
        bundle.putInt("limit", listEntity.getLimit());
        ArticleListRequest articleListRequest = new ArticleListRequest(new ListResponseCallback<>(listEntity, getReference()), bundle);
        articleListRequest.start();
    }

    /**
     * 取消收藏
     */
    public void cancelStar(final int position) {
        Bundle bundle = new Bundle();
        if (arguments != null) {
            bundle.putAll(arguments);
        }
        bundle.putBoolean("isStar", true);
        // position must be a valid index into the current results, or get throws before any
        // request is sent. The id is kept for the callback.
        final String id = listEntity.getResults().get(position).id;
        bundle.putString("nid", id);
        ArticleStarRequest apiRequest = new ArticleStarRequest(new RequestCallback<String>() {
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

                String type = arguments != null ? arguments.getString("type") : null;
                // A type of "reports" selects "reports". Any other type, including null or missing
                // arguments, selects "articles".
                FavoriteManager.remove(id, TextUtils.equals("reports", type) ? "reports" : "articles");
            }

            @Override
            public void onError(int code, String error) {

            }
        }, bundle);
        apiRequest.start();

    }

}
