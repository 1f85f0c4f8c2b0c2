/*
 * Builds a list of ShortVideoRelatedFragment instances for the opening video and its related
 * videos. The first fragment is made at construction for the opening video. Each page loaded from
 * the server appends one fragment per new result. The presenter is itself the ListDataView that
 * ListResponseCallback fills, so setData and notifyDataRangeChange both bring the fragment list up
 * to date with listEntity's results and pass the whole list to the held ShortVideoCallback. A
 * refresh empties the results and drops every fragment after the first.
 */
package com.qualeno.liveroom.main.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.liveroom.main.api.ShortVideoListRequest;
import com.qualeno.liveroom.main.callback.ShortVideoCallback;
import com.qualeno.liveroom.main.model.ShortVideoEntity;
import com.qualeno.liveroom.main.model.ShortVideoListEntity;
import com.qualeno.liveroom.sub.ShortVideoRelatedFragment;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoPresenter extends WeakHolder<ShortVideoCallback> implements ListDataView<ShortVideoEntity> {

    private ShortVideoListEntity listEntity = new ShortVideoListEntity();
    /**
     * Index 0 is the opening video; index i + 1 belongs to result i.
     */
    private List<ShortVideoRelatedFragment> fragments;
    private Bundle args;

    public ShortVideoPresenter(Bundle args) {
        this.args = args;
        fragments = new ArrayList<>();
        // args is dereferenced here, so the constructor must receive a non-null bundle.
        addFragment(args.getString("nid"));
    }

    public void loadData(boolean refresh) {
        Bundle bundle = new Bundle();
        if (args != null) {
            bundle.putString("nid", args.getString("nid"));
        }
        if (refresh) {
            listEntity.clear();
            // Keep only the opening video fragment; related fragments are rebuilt from the new results.
            fragments.subList(1, fragments.size()).clear();
        }
        bundle.putString("cursor", listEntity.getNextCursor());
        bundle.putString("limit", String.valueOf(listEntity.getLimit()));
        ListResponseCallback<ShortVideoListEntity> responseCallback = new ListResponseCallback<>(listEntity, this);
        new ShortVideoListRequest(responseCallback, bundle).start();
    }

    // the first fragment is the opening video, so results are offset by one
    @Override
    public void setData(List<ShortVideoEntity> data, boolean isCache) {
        List<ShortVideoEntity> entities = listEntity.getResults();
        // Starting at fragments.size() - 1 adds only results that have no fragment yet. With 1
        // fragment and 3 results, results 0 to 2 are added, giving 4 fragments. When the next page
        // brings the total to 5 results, only results 3 and 4 are added.
        for (int i = fragments.size() - 1; i < entities.size(); i++) {
            addFragment(entities.get(i).id);
        }
        getReference().onRelatedLoaded(fragments);
    }

    @Override
    public void onResponseError(int code) {
        // Errors still deliver the current list, so the caller can show what has loaded.
        getReference().onRelatedLoaded(fragments);
    }

    @Override
    public void isListFinish(boolean finish) {

    }

    @Override
    public void notifyDataRangeChange() {
        List<ShortVideoEntity> entities = listEntity.getResults();
        // Same catch-up as setData, for pages appended to the range.
        for (int i = fragments.size() - 1; i < entities.size(); i++) {
            addFragment(entities.get(i).id);
        }
        getReference().onRelatedLoaded(fragments);
    }

    private void addFragment(String nid) {
        ShortVideoRelatedFragment fragment = new ShortVideoRelatedFragment();
        // Each fragment gets a copy of the presenter's args with its own nid.
        Bundle b = new Bundle(args);
        b.putString("nid", nid);
        fragment.setArguments(b);
        fragments.add(fragment);
    }

    public boolean isListEnd() {
        return listEntity.isTouchEnd();
    }
}
