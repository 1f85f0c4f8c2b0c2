/*
 * Posts a JSON body describing a list of feed items and parses the reply into
 * RecommendDetailListEntity. getRequestBody turns each ThemeDetailEntity into an object with its
 * resource type and numeric id. For news types 1 and 15 it also adds the price flag and theme id,
 * then collects the objects under "data".
 */
package com.qualeno.theme.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.theme.entity.RecommendDetailListEntity;
import com.qualeno.theme.entity.detail.ResourceArticleEntity;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InformationFlowRelatedRequest extends BaseRequest<RecommendDetailListEntity> {

    /**
     * Kept as the reference passed in and read only when getRequestBody runs.
     */
    private List<ThemeDetailEntity> themeDetails;

    public InformationFlowRelatedRequest(List<ThemeDetailEntity> themeDetails) {
        this.themeDetails = themeDetails;
    }


    /**
     * An item that throws is left out of "data"; a null list sends the body as an empty object.
     * Items are left out for a non-numeric id or a resource that is not an article.
     */
    @Override
    public JSONObject getRequestBody() {
        JSONObject params = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (ThemeDetailEntity detailEntity : themeDetails) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("resource_type", detailEntity.resource_type);
                    // Example: id "42" is sent as the number 42, while id "a1" throws
                    // NumberFormatException and the inner catch drops that item.
                    obj.put("resource_id", Integer.parseInt(detailEntity.getResource().getId()));
                    // Types 1 and 15 take the article branch, and the cast assumes their resource
                    // is a ResourceArticleEntity.
                    if (detailEntity.getNewsType() == 1 || detailEntity.getNewsType() == 15) {
                        ResourceArticleEntity articleEntity = (ResourceArticleEntity) detailEntity.getResource();
                        obj.put("is_priced", articleEntity.is_priced);
                        // theme_id is added only when the article has a theme; it is parsed like
                        // resource_id, so a non-numeric theme id drops the whole item.
                        if (articleEntity.getThemeEntity() != null) {
                            obj.put("theme_id", Integer.parseInt(articleEntity.getThemeEntity().id));
                        }
                    }
                    // Reached only when every put and parse above succeeded, so a half-built
                    // object is never added.
                    array.put(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            params.put("data", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(RecommendDetailListEntity.class);
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/content/information-flow-related-data";
    }
}
