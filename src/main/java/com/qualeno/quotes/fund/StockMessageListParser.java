/*
 * Parses a table-shaped JSON reply into stock message entities: a "fields" array names the columns
 * and "items" holds rows of values in the same positions. Each row is paired with the header into
 * a map, and id, pub_date, title and source are copied into a new entity when present. Top-level
 * keys other than "items" are ignored. Any exception is printed and the messages gathered so far
 * are returned, so parse returns a result instead of throwing.
 */
package com.qualeno.quotes.fund;

import com.pelviza.network.ParseException;
import com.qualeno.quotes.model.QuotesStockMessageEntity;
import com.qualeno.quotes.model.QuotesStockMessageListEntity;
import com.qualeno.rpc.JsonModelParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockMessageListParser extends JsonModelParser {
    @Override
    public Object parseResponse(String s) throws ParseException {
        return parse(s);
    }

    public StockMessageListParser() {
        super(QuotesStockMessageListEntity.class);
    }

    public QuotesStockMessageListEntity parse(String response) throws ParseException {
        QuotesStockMessageListEntity list = new QuotesStockMessageListEntity();
        List<QuotesStockMessageEntity> messageList = new ArrayList<QuotesStockMessageEntity>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // "fields" is required; if it is absent, the exception is caught and an empty list is
            // returned.
            JSONArray fields = jsonObject.getJSONArray("fields");
            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Map<Object, Object> extractMap = new HashMap<Object, Object>();
                if (key.equals("items")) {
                    JSONArray jsonArray = jsonObject.getJSONArray(key);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray Items = jsonArray.getJSONArray(i);
                        // each row holds values in the same order as the "fields" header
                        for (int j = 0; j < Items.length(); j++) {
                            // Example: fields ["id","title"] and row [7,"A"] give the map id to 7
                            // and title to "A", so the entity gets id "7" and title "A".
                            extractMap.put(fields.get(j), Items.get(j));
                        }
                        QuotesStockMessageEntity stockMessageEntity = new QuotesStockMessageEntity();
                        if (extractMap.containsKey("id")) {
                            stockMessageEntity.setId(extractMap.get("id").toString());
                        }
                        if (extractMap.containsKey("pub_date")) {
                            // pub_date is parsed from its string form, so a non-numeric value
                            // throws and ends parsing at that row.
                            stockMessageEntity.setPub_date(Long.parseLong(extractMap.get("pub_date").toString()));
                        }
                        if (extractMap.containsKey("title")) {
                            stockMessageEntity.setTitle(extractMap.get("title").toString());
                        }
                        if (extractMap.containsKey("source")) {
                            stockMessageEntity.setSource(extractMap.get("source").toString());
                        }

                        messageList.add(stockMessageEntity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The collected list is attached even when parsing stopped early.
        list.mList = messageList;
        return list;
    }
}
