/*
 * Turns a JSON array of banner entries into a list of PremiumBannerEntity, each holding its
 * resource_type and a resource object that ResourceParser builds for that type.
 */
package com.qualeno.premium.sub.api;

import com.pelviza.network.ParseException;
import com.qualeno.premium.sub.model.paytab.PremiumBannerEntity;
import com.qualeno.rpc.ListResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerListParser extends ListResponseParser {


    public BannerListParser(Class cls) {
        super(cls);

    }

    @Override
    public Object parse(String responsetData) throws ParseException {
        List<PremiumBannerEntity> listResult = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(responsetData);
            ResourceParser resourceParser = new ResourceParser();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Entries with no "resource" object are skipped, so the list can be shorter than
                // the array.
                JSONObject resourceJsonObject = jsonObject.optJSONObject("resource");
                if (resourceJsonObject != null) {
                    PremiumBannerEntity entity = new PremiumBannerEntity();
                    entity.resource_type = jsonObject.optString("resource_type");
                    // The resource is turned back into text because parseResource takes a JSON
                    // string; one ResourceParser serves the whole array.
                    entity.resource = resourceParser.parseResource(entity.resource_type, resourceJsonObject.toString());
                    listResult.add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON becomes a ParseException carrying the message, and no partial list is
            // returned.
            throw new ParseException(e.getMessage());
        }
        return listResult;
    }
}
