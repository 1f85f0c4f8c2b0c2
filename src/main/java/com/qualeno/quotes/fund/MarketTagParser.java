/*
 * Turns a JSON object keyed by product codes into a map of label groups, one group per code in the
 * comma-separated prodCode. For each code the matching array's objects become group items.
 */
package com.qualeno.quotes.fund;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelviza.network.ParseException;
import com.qualeno.quotes.model.QuotesGroupEntity;
import com.qualeno.quotes.model.QuotesGroupMapEntity;
import com.qualeno.rpc.JsonModelParser;

public class MarketTagParser extends JsonModelParser {
    private final String prodCode;

    @Override
    public Object parseResponse(String s) throws ParseException {
        return parse(s);
    }

    public MarketTagParser(String prodCode) {
        super(QuotesGroupMapEntity.class);
        this.prodCode = prodCode;
    }

    public QuotesGroupMapEntity parse(String response) throws ParseException {
        QuotesGroupMapEntity mapEntity = new QuotesGroupMapEntity();
        mapEntity.groupsById = new HashMap<>();
        // An empty code list gives an empty map without looking at the response.
        if (TextUtils.isEmpty(prodCode)) {
            return mapEntity;
        }
        final String[] split = prodCode.split(",");
        try {
            JSONObject jsonObject = new JSONObject(response);

            for (String id : split) {
                // getJSONArray throws when a requested code is missing, which turns into a
                // ParseException below.
                JSONArray fields = jsonObject.getJSONArray(id);
                QuotesGroupEntity groupEntity = new QuotesGroupEntity();
                groupEntity.items = new ArrayList<>();
                for (int i = 0; i < fields.length(); i++) {
                    JSONObject item = fields.getJSONObject(i);
                    QuotesGroupEntity.QuotesGroupItem groupItem = new QuotesGroupEntity.QuotesGroupItem();
                    // Missing keys give empty strings. The mapping is name to label, small_icon to
                    // code and big_icon to link.
                    groupItem.label = item.optString("name");
                    groupItem.code = item.optString("small_icon");
                    groupItem.link = item.optString("big_icon");
                    groupEntity.items.add(groupItem);
                }
                mapEntity.groupsById.put(id, groupEntity);
            }
        } catch (Exception e) {
            // Errors fail the whole parse; no partially filled map is returned.
            e.printStackTrace();
            throw new ParseException(e.getMessage());
        }
        return mapEntity;
    }
}
