/*
 * Contract for a view that shows a news article with its related data and toggles a loading state;
 * the default methods map other callback names onto these two methods.
 */
package com.qualeno.newsdetail.Main.laterread;

import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity;

public interface NewsDetailView {
    void showNewsDetail(NewsDetailEntity newsDetail,NewsRelatedDataEntity newsRelatedData);

    void setLoading(boolean loading);

    // The names the older article page tells its host by.

    default void onRelatedData(NewsDetailEntity newsDetail, NewsRelatedDataEntity newsRelatedData) {
        showNewsDetail(newsDetail, newsRelatedData);
    }

    default void onStarChanged(boolean starred) {
        setLoading(starred);
    }
}
