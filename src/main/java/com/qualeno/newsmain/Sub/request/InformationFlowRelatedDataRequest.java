/*
 * Describes the feed items already loaded in a JSON body and sends it to the
 * information-flow-related-data endpoint, parsing the reply into RecommendDetailListEntity. Unlike
 * the Bundle-based requests, it extends BaseRequest. It supplies its payload through getJsonBody,
 * which is built from the NewsEntity list given to the constructor.
 */
package com.qualeno.newsmain.Sub.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.RecommendDetailListEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceArticleEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InformationFlowRelatedDataRequest extends BaseRequest<RecommendDetailListEntity> {
    /**
     * The list is held by reference and read each time getJsonBody runs, so changes made to it
     * after construction appear in the body.
     */
    private List<NewsEntity> newsEntities;

    public InformationFlowRelatedDataRequest(List<NewsEntity> newsEntities) {
        this.newsEntities = newsEntities;
    }

    @Override
    public JSONObject getJsonBody() {
        JSONObject rootJson = new JSONObject();
        try {
            JSONArray resource_array = new JSONArray();
            for (NewsEntity newsEntity : newsEntities) {
                // Update-time markers are skipped. Every other entry becomes one object with
                // resource_type and a numeric resource_id.
                if (NewsType.matchesCode(newsEntity.getNewsType(), NewsType.NEWS_UPDATE_TIME)) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("resource_type", newsEntity.resource_type);
                // The id string must parse as a decimal int. A value such as "abc" throws
                // NumberFormatException, the catch below skips putting "data", and the body
                // becomes an empty JSON object. Any other exception, including one from a null
                // list, has the same result.
                jsonObject.put("resource_id", Integer.parseInt(newsEntity.getResource().getId()));

                // Article and premium entries are cast to ResourceArticleEntity and also carry
                // is_priced. When a theme is attached, they carry its id as an int theme_id.
                if (NewsType.matchesCode(newsEntity.getNewsType(), NewsType.NEWS_ARTICLE)
                        || NewsType.matchesCode(newsEntity.getNewsType(), NewsType.NEWS_PREMIUM)) {
                    ResourceArticleEntity articleEntity = (ResourceArticleEntity) newsEntity.getResource();
                    jsonObject.put("is_priced", articleEntity.is_priced);
                    if (articleEntity.getThemeEntity() != null) {
                        jsonObject.put("theme_id", Integer.parseInt(articleEntity.getThemeEntity().id));
                    }
                }

                resource_array.put(jsonObject);
            }
            rootJson.put("data", resource_array);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootJson;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(RecommendDetailListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/content/information-flow-related-data";
    }
}
