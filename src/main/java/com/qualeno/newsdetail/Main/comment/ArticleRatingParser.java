package com.qualeno.newsdetail.Main.comment;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsdetail.Main.model.ArticleRatingEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the rating out of the "scores_map" object, which is keyed by id.
 */
public class ArticleRatingParser implements BulletinParserResult {

    @Override
    public Object parse(String s) throws ParseException {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // optJSONObject returns null when the key is absent, so that case returns null
            // before the keys() call below.
            JSONObject scores = jsonObject.optJSONObject("scores_map");
            if (scores == null) {
                return null;
            }
            Iterator<String> iterator = scores.keys();
            // only the first entry of the map is used
            while (iterator.hasNext()) {
                String productId = iterator.next();
                // The value stored under the first key is bound to ArticleRatingEntity, and the
                // method returns straight away.
                return JSON.parseObject(scores.optString(productId), ArticleRatingEntity.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when the JSON is malformed or the map has no entries.
        return null;
    }
}
