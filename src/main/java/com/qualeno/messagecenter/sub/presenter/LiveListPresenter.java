/*
 * Keeps one paged list of live items for a weakly held view. showData reuses results already
 * loaded, or starts the first load. loadList sends the constructor arguments plus the entity's
 * cursor and limit, and ListResponseCallback handles the response. cancelStar sends an unstar
 * request through an RxJava observable. On success it shows a toast, removes the item by id and
 * refreshes the view.
 */
package com.qualeno.messagecenter.sub.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.messagecenter.R;
import com.qualeno.messagecenter.sub.like.LiveListRequest;
import com.qualeno.messagecenter.sub.model.collection.live.LiveListEntity;
import com.qualeno.messagecenter.sub.list.LiveListView;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.global.request.social.LiveStarRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LiveListPresenter extends WeakHolder<LiveListView> {
    private Bundle arguments;
    public LiveListPresenter(Bundle arguments){
        this.arguments=arguments;
    }

    private LiveListEntity listEntity = new LiveListEntity();

    public void showData() {
        if (listEntity.getResults() != null) {
            getReference().setData(listEntity.getResults(), true);
            getReference().isListFinish(listEntity.isTouchEnd());
        } else {
            loadList(false);
        }
    }

    public void loadList(final boolean reset) {
        Bundle bundle = new Bundle();
        if(reset){
            listEntity.clear();
        }
        if(arguments!=null)
        bundle.putAll(arguments);
        // These are put after the arguments, so they replace any cursor or limit keys copied from
        // them.
        bundle.putString("cursor", listEntity.getNextCursor());
        bundle.putInt("limit", listEntity.getLimit());
        LiveListRequest articleListRequest = new LiveListRequest(new ListResponseCallback<>(listEntity, getReference()), bundle);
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
        // request starts.
        final String id = listEntity.getResults().get(position).id;
        bundle.putString("nid", id);
        new LiveStarRequest(bundle).toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        str -> {
                            ToastUtils.show(ResourceUtils.getString(R.string.msgcenter_remove_success));
                            // The row is looked up by id, because the list may have changed
                            // while the request was running.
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
                        , throwable -> {
                            // Errors are only printed; the list, the view and the toast are
                            // untouched.
                            throwable.printStackTrace();
                        }
                );
    }
}
