/*
 * Turns an ads JSON reply into an AdListEntity through JsonModelParser, then passes each ad in its
 * results, with that ad's id, to AdLoader.load before handing the entity back.
 */
package com.qualeno.advertisement.request;

import com.pelviza.network.ParseException;
import com.qualeno.advertisement.resource.AdLoader;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.rpc.JsonModelParser;

public class AdListParser extends JsonModelParser {
    public AdListParser() {
        super(AdListEntity.class);
    }

    @Override
    public Object parseResponse(String jsonString) throws ParseException {
        AdListEntity entity = (AdListEntity) super.parseResponse(jsonString);
        for (AdEntity ad : entity.getResults())
            AdLoader.load(ad, ad.id);
        return entity;
    }
}
