/*
 * Keeps the loaded users in one list that grows a page at a time and is shared by loading and
 * removing; the view receives that same list on each load. The page counter moves only in
 * onSuccess, so a failed load asks for the same page again on the next call.
 */
package com.qualeno.setting.blacklist;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.core.NetworkRequest;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.global.api.PathRequest;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.setting.blacklist.entity.BlackListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's blacklist, page by page (apiv1/wits/blacklist?page=&limit=): a refresh starts again
 * from the first page; the list ends at the paginator's total or a short page. A user is taken off
 * it with POST apiv1/wits/blacklist/{id}/remove, as the conversation screen does.
 */
public class BlackListPresenter extends BasePresenter<BlackListView> {
    private static final int LIMIT = 20;

    private final List<BlackListEntity.ResultsBean> users = new ArrayList<>();
    private int page = 1;

    public void loadData(final boolean refresh) {
        // A refresh asks for page 1 whatever page holds; otherwise page is the one after the last
        // that loaded, e.g. 3 after pages 1 and 2.
        final int requested = refresh ? 1 : page;
        Bundle bundle = new Bundle();
        bundle.putString("page", String.valueOf(requested));
        bundle.putString("limit", String.valueOf(LIMIT));
        new PathRequest("wits/blacklist", bundle, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text, boolean isCache) {
                BlackListEntity data = JSON.parseObject(text, BlackListEntity.class);
                // A null body or null results count as an empty page rather than throwing.
                List<BlackListEntity.ResultsBean> results = data != null && data.results != null ? data.results : new ArrayList<>();
                // The list is cleared only when page 1 answers, so old rows stay shown while a
                // refresh is loading.
                if (requested == 1) {
                    users.clear();
                }
                users.addAll(results);
                // page is set from the page requested, not from its old value, so a refresh puts
                // it back to 2.
                page = requested + 1;
                if (getView() != null) {
                    getView().setData(users, requested > 1);
                    // Without a paginator the total is the count loaded, which marks the list
                    // finished; with total 45, pages of 20, 20 and 5 end it at 45.
                    int total = data != null && data.paginator != null ? data.paginator.total : users.size();
                    // A page shorter than LIMIT also ends the list, even if the total is larger.
                    getView().isListFinish(users.size() >= total || results.size() < LIMIT);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (getView() != null) {
                    getView().onResponseError(code);
                }
            }
        }).setCacheEnabled(false).start();
    }

    /**
     * The row is removed only after the server confirms; on an error the list stays as it was and
     * the server's message is toasted.
     */
    public void removeBlack(final CustomRecycleView recycleView, final BlackListEntity.ResultsBean data, int position) {
        if (data == null) {
            return;
        }
        new PathRequest("wits/blacklist/" + data.id + "/remove", null, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result, boolean isCache) {
                // The entry is removed by equals, from the same list setData handed to the view.
                users.remove(data);
                if (recycleView.getAdapter() != null) {
                    recycleView.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }
        }) {
            // Overriding getMethod makes this one request a POST.
            @Override
            public int getMethod() {
                return NetworkRequest.POST;
            }
        }.setCacheEnabled(false).start();
    }
}
