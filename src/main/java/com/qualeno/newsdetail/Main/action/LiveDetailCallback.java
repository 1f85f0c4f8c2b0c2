/*
 * Single-method callback handing a NewsLiveDetailEntity result to its implementer.
 */
package com.qualeno.newsdetail.Main.action;

import com.qualeno.newsdetail.Sub.model.live.NewsLiveDetailEntity;

public interface LiveDetailCallback {

    void onLiveDetailLoaded(NewsLiveDetailEntity result);
}
