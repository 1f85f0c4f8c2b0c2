/*
 * Turns a quote response into StockEntity objects, one for each symbol key. The response is
 * expected as data, then the symbolsStr object, holding a "fields" array of column names and one
 * value array per symbol. Each value array is matched to the column names by index. Any missing
 * key, or a value of the wrong JSON type, surfaces as an IllegalArgumentException.
 */
package me.wangyuwei.thoth.rest.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.wangyuwei.thoth.entity.StockEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockParser {
    public static List<StockEntity> parseStocks(String response, String symbolsStr) {
        List<StockEntity> results = new ArrayList<StockEntity>();
        try {
            StockEntity stock;
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // symbolsStr is used as a key inside data, not split into single symbols.
            JSONObject stockObject = dataObject.getJSONObject(symbolsStr);

            Iterator<String> stockIterator = stockObject.keys();
            // Column names are read first because every value array below is decoded by position
            // against them.
            List<String> fields = new ArrayList<String>();
            JSONArray fieldsArray = stockObject.getJSONArray("fields");
            for (int i = 0; i < fieldsArray.length(); i++) {
                fields.add(i, fieldsArray.getString(i));
            }

            while (stockIterator.hasNext()) {
                String key = stockIterator.next();
                // The "fields" key is also read here before being skipped, which works because it
                // is an array; any other key must also hold an array or a JSONException is thrown.
                JSONArray value1 = stockObject.getJSONArray(key);
                Map<String, Object> subStockMap = new HashMap<String, Object>();
                if (key.equals("fields")) {
                    continue;
                }
                // Example: fields ["prod_name","last_px","preclose_px","price_precision"] and
                // "ABC":["Abc",10.5,10.2,2] map to lastPx 10.5, preclosePx 10.2, pricePrecision 2.
                // An array longer than fields raises IndexOutOfBoundsException, and neither that
                // nor the errors thrown by the parse calls below is wrapped.
                for (int i = 0; i < value1.length(); i++) {
                    subStockMap.put(fields.get(i), value1.get(i));
                }
                stock = new StockEntity();
                stock.symbol = key;
                stock.prodName = subStockMap.get("prod_name").toString();
                // 最新价
                stock.lastPx = Double.parseDouble(subStockMap.get("last_px").toString());
                // 昨收
                stock.preclosePx = Double.parseDouble(subStockMap.get("preclose_px").toString());
                // The precision value must be integer text; "2.0" throws NumberFormatException.
                stock.pricePrecision = Integer.parseInt(subStockMap.get("price_precision").toString());
                results.add(stock);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Malformed stock response", e);
        }
        return results;
    }
}
