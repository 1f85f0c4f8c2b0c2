/*
 * Adapts a page of live items to BaseListEntity; getResults and setResults read and replace the
 * items list.
 */
package com.qualeno.messagecenter.sub.model.collection.live;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class LiveListEntity extends BaseListEntity<LiveEntity> {

    public List<LiveEntity> items;

    @Override
    public List<LiveEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<LiveEntity> results) {
        items = results;
    }


}
