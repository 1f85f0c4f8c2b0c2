/*
 * Receives lists of live items and a separate finish signal.
 */
package com.qualeno.live.subview.stream;

import com.qualeno.live.subview.model.LiveEntity;

import java.util.List;

public interface LiveFeedCallback {

    void onEntities(List<LiveEntity> entities);

    void onFinished();

}
