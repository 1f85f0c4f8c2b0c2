package com.qualeno.newsmain.Sub.request;

import com.pelviza.a.ResponseParseException;
import com.qualeno.newsmain.Sub.helper.MorningCloseHelper;
import com.qualeno.newsmain.Sub.model.news.BaseResourceEntity;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.NewsListEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceParser;
import com.qualeno.newsmain.Sub.model.news.ResourceThemeEntity;
import com.qualeno.rpc.JsonModelParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a NewsListEntity by hand instead of binding it automatically. Items with no resource, and
 * items whose parsed resource is empty, are dropped.
 */
public class NewsListParser extends JsonModelParser {

    public NewsListParser() {
        super(NewsListEntity.class);
    }

    @Override
    public Object parse(String content) throws ResponseParseException {
        NewsListEntity listEntity = new NewsListEntity();
        try {
            // Malformed JSON is only logged, and the list comes back with its paging fields and
            // results left as they were.
            JSONObject rootJsonObject = new JSONObject(content);
            listEntity.next_cursor = rootJsonObject.optString("next_cursor");
            listEntity.item_count = rootJsonObject.optInt("item_count");
            listEntity.next_page_token = rootJsonObject.optString("next_page_token");
            listEntity.is_inhouse = rootJsonObject.optBoolean("is_inhouse");

            listEntity.setResults(new ArrayList<NewsEntity>());

            List<NewsEntity> newsEntityList = listEntity.getResults();
            // optJSONArray returns null when "items" is absent; the list then stays empty.
            JSONArray items = rootJsonObject.optJSONArray("items");

            ResourceParser resourceParser = new ResourceParser();
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject itemJson = items.optJSONObject(i);
                JSONObject resourceJson = itemJson.optJSONObject("resource");

                if (resourceJson != null) {
                    NewsEntity newsEntity = new NewsEntity();
                    newsEntity.resource_owner = itemJson.optString("resource_owner");
                    newsEntity.resource_type = itemJson.optString("resource_type");
                    // A morning post is skipped when shouldShowMorningPost() is true, which means
                    // today's morning post has been closed.
                    if (newsEntity.isMorningPost() && shouldShowMorningPost()) {
                        continue;
                    }
                    JSONObject themeJson = itemJson.optJSONObject("theme");
                    if (themeJson != null) {
                        // The theme is parsed before the resource, and only when the item carries
                        // one.
                        newsEntity.theme = (ResourceThemeEntity) resourceParser.parseResource("theme", themeJson.toString());
                    }

                    BaseResourceEntity resourceEntity = resourceParser.parseResource(newsEntity.resource_type, resourceJson.toString());
                    if (!resourceEntity.isEmpty()) {
                        newsEntity.setResource(resourceEntity);
                        // Read state is set only after the resource is attached.
                        newsEntity.initIsRead();
                        newsEntityList.add(newsEntity);
                    }
                }
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return listEntity;
    }

    private boolean shouldShowMorningPost() {
        return !MorningCloseHelper.isTodayNotClosed();
    }
}
