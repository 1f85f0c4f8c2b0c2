/*
 * Fetches a list of search words through a remote request and hands it to the view held by the
 * weak holder.
 */
package com.qualeno.search.presenter;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.search.request.SearchWordsRequest;
import com.qualeno.search.view.SearchWordsView;

import java.util.ArrayList;

public class SearchWordsPresenter extends WeakHolder<SearchWordsView> {

    public void loadWords() {
        new SearchWordsRequest(new RequestCallback<ArrayList<String>>() {

            @Override
            public void onSuccess(ArrayList<String> result, boolean fromCache) {
                getReference().showWords(result);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the view receives null rather than an empty list, so showWords must
                // accept null.
                getReference().showWords(null);
            }
        }).execute();
    }


}
