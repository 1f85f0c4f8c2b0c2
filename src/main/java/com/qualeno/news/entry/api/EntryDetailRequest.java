/*
 * Builds the request for one entry's detail and turns the raw response text into an
 * EntryDetailEntity. The URL comes from the entry id plus an optional sub id, and the parser
 * returns the mapped object with the response string attached.
 */
package com.qualeno.news.entry.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.news.entry.model.EntryDetailEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class EntryDetailRequest extends ParamRequest<EntryDetailEntity> {

    private String entryId;
    private String subId;

    public EntryDetailRequest(RequestCallback<EntryDetailEntity> requestCallback, String entryId, String subId) {
        super(requestCallback);
        this.entryId = entryId;
        this.subId = subId;
    }

    @Override
    public String getRequestUrl() {
        // An empty or null subId drops the suffix: entry "42" with subId "" gives
        // apiv1/baike/entry/42, and with subId "7" gives apiv1/baike/entry/42/7.
        return "apiv1/baike/entry/" + entryId + (TextUtils.isEmpty(subId) ? "" : "/" + subId);
    }

    @Override
    public BulletinParserResult getParser() {
        return new EntryDetailParser(EntryDetailEntity.class);
    }


    public static class EntryDetailParser extends JsonModelParser {

        public EntryDetailParser(Class modelClass) {
            super(modelClass);
        }

        @Override
        public Object parse(String webContent) throws ParseException {
            EntryDetailEntity detailEntity = JSON.parseObject(webContent, EntryDetailEntity.class);
            // The full response body is kept on the entity after fastjson has mapped its fields.
            detailEntity.webContent = webContent;
            return detailEntity;
        }
    }
}
