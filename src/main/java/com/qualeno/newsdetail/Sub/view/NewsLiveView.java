/*
 * Live detail screen contract that adds a live title and live detail to the shared detail
 * callbacks.
 */
package com.qualeno.newsdetail.Sub.view;

import com.qualeno.newsdetail.Sub.model.live.NewsLiveDetailEntity;

public interface NewsLiveView extends NewsDetailBaseView {

    void showLiveTitle(String title);

    void showLiveDetail(NewsLiveDetailEntity newsLiveDetailEntity);

    @Override
    void showLikeResult(boolean isDisplay, String content);
}
