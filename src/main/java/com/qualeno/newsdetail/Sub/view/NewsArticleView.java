/*
 * Screen contract for an article detail page. On top of the shared detail callbacks, it shows a
 * news item, an entry with its position, related data, loading state, and page JSON paired with
 * its first page URL.
 */
package com.qualeno.newsdetail.Sub.view;

import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.news.entry.model.EntryDetailEntity;
import com.qualeno.news.entry.model.EntryPositionEntity;
import com.qualeno.newsdetail.Sub.model.NewsRelatedDataEntity;

import org.json.JSONObject;

public interface NewsArticleView extends NewsDetailBaseView {

    void showNewsDetail(final NewsDetailEntity newsDetailEntity);

    void showEntryDetail(final EntryDetailEntity entryDetailEntity , final EntryPositionEntity positionEntity);

    void showRelatedData(NewsRelatedDataEntity relatedEntity);

    @Override
    void showLoading(boolean pulltorefresh);

    void showNewsJson(String firstPageUrl, JSONObject object);
}
