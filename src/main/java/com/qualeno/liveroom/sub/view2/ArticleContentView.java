/*
 * Declares the screen contract for a list of article content items, with an extra callback that
 * receives the related live room.
 */
package com.qualeno.liveroom.sub.view2;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.liveroom.main.model.LiveRoomEntity;
import com.qualeno.liveroom.sub.model.article.ArticleContentEntity;

public interface ArticleContentView extends ListDataView<ArticleContentEntity> {
    void showLiveRoom(LiveRoomEntity roomEntity);
}
