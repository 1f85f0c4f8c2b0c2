/*
 * Turns quote-service JSON into model objects. Every table-shaped response goes through table,
 * which picks the object that holds the fields array. From there it goes through either rows,
 * which gives one value array per code for snapshots and lists, or lines, which gives one code's
 * preclose and its rows of values for intraday and K-line data. zip pairs each value array with
 * the field names. The public parsers then map each name-to-value row onto entities: toEntity
 * fills same-named public fields by reflection, and toCandle reads fixed keys through num and
 * first. parseCodes and parseLhbStick read data directly instead of a field table.
 */
package com.zaltenia.marketlibrary.rest.parse;

import com.google.gson.Gson;
import com.zaltenia.marketlibrary.model.CodeUpdateEntity;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.NormalKTrendEntity;
import com.zaltenia.marketlibrary.model.forex.ForexKLineEntity;
import com.zaltenia.marketlibrary.model.hs.HSCandle;
import com.zaltenia.marketlibrary.model.hs.HSTrendEntity;
import com.zaltenia.marketlibrary.model.others.LHBStickEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情接口的解析。行情以“字段表”返回：data 下的 snapshot（实时）或 candle（分时、K 线）对象含
 * fields（字段名数组），其余每个键为一个证券代码：实时数据为与 fields 对应的取值数组，
 * 分时与 K 线为对象 {"preclose_px": 昨收, "lines": [[与 fields 对应的取值], ...]}。
 * 列表按代码在 JSON 中出现的顺序返回。
 */
public class StockResponseParser {

    private StockResponseParser() {
    }

    // ---------------------------------------------------------------- 字段表

    /**
     * data 下的 snapshot / candle，否则 data 本身（含 fields 时）或其下第一个含 fields 的对象
     */
    static JSONObject table(String json) throws JSONException {
        // Lookup order is a snapshot object, then a candle object, then data itself if it has
        // fields, then the first child object of data that has fields. If none match, data is
        // returned without fields and the later call to fields throws JSONException. A missing or
        // non-object data throws here already.
        JSONObject data = new JSONObject(json).getJSONObject("data");
        for (String key : new String[]{"snapshot", "candle"}) {
            if (data.optJSONObject(key) != null) {
                return data.getJSONObject(key);
            }
        }
        if (data.has("fields")) {
            return data;
        }
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            JSONObject value = data.optJSONObject(keys.next());
            if (value != null && value.has("fields")) {
                return value;
            }
        }
        return data;
    }

    /**
     * Reads the fields array as strings in order; throws JSONException when the table has no
     * fields array, so a response without a field table fails in rows and lines.
     */
    static List<String> fields(JSONObject table) throws JSONException {
        List<String> fields = new ArrayList<>();
        JSONArray array = table.getJSONArray("fields");
        for (int i = 0; i < array.length(); i++) {
            fields.add(array.getString(i));
        }
        return fields;
    }

    /**
     * 实时数据：代码 -> (字段 -> 值)，按出现顺序
     */
    static Map<String, Map<String, Object>> rows(String json) throws JSONException {
        JSONObject table = table(json);
        List<String> fields = fields(table);
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        Iterator<String> keys = table.keys();
        while (keys.hasNext()) {
            String code = keys.next();
            JSONArray values = table.optJSONArray(code);
            // The fields entry is itself an array, so it needs the name check; values that are not
            // arrays, such as numbers or objects, are skipped rather than zipped.
            if ("fields".equals(code) || values == null) {
                continue;
            }
            rows.put(code, zip(fields, values));
        }
        return rows;
    }

    /**
     * Pairs names and values by position up to the shorter of the two: fields [a,b,c] with values
     * [1,2] gives {a=1,b=2}, and extra values are dropped. A repeated field name keeps the later
     * value, and JSONObject.NULL cells are kept as they are.
     */
    static Map<String, Object> zip(List<String> fields, JSONArray values) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < fields.size() && i < values.length(); i++) {
            row.put(fields.get(i), values.opt(i));
        }
        return row;
    }

    /**
     * 分时与 K 线：code 的各行，及其昨收（没有时为 0）
     */
    static List<Map<String, Object>> lines(String json, String code, double[] preClose) throws JSONException {
        JSONObject table = table(json);
        List<String> fields = fields(table);
        // A null or absent code falls back to the first key whose value is an object; the fields
        // entry is an array, so it is never chosen.
        JSONObject item = code == null ? null : table.optJSONObject(code);
        if (item == null) {
            Iterator<String> keys = table.keys();
            while (keys.hasNext() && item == null) {
                item = table.optJSONObject(keys.next());
            }
        }
        List<Map<String, Object>> result = new ArrayList<>();
        if (item == null) {
            return result;
        }
        // preClose is an out-parameter: its first slot receives preclose_px, else pre_close_px,
        // else 0. Pass null to skip it.
        if (preClose != null) {
            preClose[0] = item.optDouble("preclose_px", item.optDouble("pre_close_px", 0));
        }
        JSONArray lines = item.optJSONArray("lines");
        // A missing lines array gives an empty list, and entries that are not arrays are skipped.
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONArray values = lines.optJSONArray(i);
            if (values != null) {
                result.add(zip(fields, values));
            }
        }
        return result;
    }

    /**
     * Converts a cell to double: numbers directly, numeric strings parsed ("3.5" gives 3.5), and
     * anything else, including a missing key, JSONObject.NULL or "abc", gives 0.
     */
    static double num(Map<String, Object> row, String key) {
        Object value = row.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    /**
     * 按同名的公有字段写入，类型不符的跳过；全部字段另存于 map
     */
    static MarketNormalEntity toEntity(String code, Map<String, Object> row) {
        MarketNormalEntity entity = new MarketNormalEntity();
        // prod_code and symbol start as the row's code; fill then overwrites them when the row
        // carries same-named non-null columns.
        entity.prod_code = code;
        entity.symbol = code;
        fill(entity, row);
        // The map gets every column, including those with no matching field or a mismatched type.
        entity.getMap().putAll(row);
        if (entity.prod_code == null) {
            entity.prod_code = code;
        }
        return entity;
    }

    /**
     * For each column, the public field of the same name on the target's runtime class is set.
     * String fields take String.valueOf of the value. Numeric primitives take the number or a
     * parsed numeric string, narrowed by cast, so 12.9 into an int field gives 12. Static fields,
     * null and JSONObject.NULL values, unknown names, non-numeric strings and other field types
     * leave the field unchanged.
     */
    static void fill(Object target, Map<String, Object> row) {
        for (Map.Entry<String, Object> entry : row.entrySet()) {
            try {
                Field field = target.getClass().getField(entry.getKey());
                if (Modifier.isStatic(field.getModifiers()) || entry.getValue() == null || entry.getValue() == JSONObject.NULL) {
                    continue;
                }
                Object value = entry.getValue();
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(target, String.valueOf(value));
                } else if (value instanceof Number || value instanceof String) {
                    double number = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble((String) value);
                    if (type == double.class) {
                        field.setDouble(target, number);
                    } else if (type == long.class) {
                        field.setLong(target, (long) number);
                    } else if (type == int.class) {
                        field.setInt(target, (int) number);
                    } else if (type == float.class) {
                        field.setFloat(target, (float) number);
                    }
                }
            } catch (NoSuchFieldException | IllegalAccessException | NumberFormatException ignored) {
            }
        }
    }

    static HSCandle toCandle(Map<String, Object> row) {
        HSCandle candle = new HSCandle();
        // The time comes from the first of these keys present in the row, truncated to long; with
        // none present it is 0.
        candle.setMinTime((long) first(row, "tick_at", "min_time", "time_stamp", "timestamp", "date_time"));
        candle.setOpenPx(num(row, "open_px"));
        candle.setHighPx(num(row, "high_px"));
        candle.setLowPx(num(row, "low_px"));
        candle.setClosePx(num(row, "close_px"));
        // Without a last_px column the last price falls back to close_px.
        candle.setLastPx(row.containsKey("last_px") ? num(row, "last_px") : num(row, "close_px"));
        candle.setAvgPx(first(row, "avg_px", "average_px"));
        candle.setBusinessAmount(first(row, "turnover_volume", "business_amount"));
        candle.setBusinessBalance(first(row, "turnover_value", "business_balance"));
        candle.setMa5(num(row, "ma5"));
        candle.setMa10(num(row, "ma10"));
        candle.setMa20(num(row, "ma20"));
        candle.px_change_rate = num(row, "px_change_rate");
        return candle;
    }

    /**
     * Returns num of the first key the row contains, even when that value does not parse, so later
     * keys are not tried: {tick_at="x", min_time=5} gives 0. With no key present it returns 0.
     */
    private static double first(Map<String, Object> row, String... keys) {
        for (String key : keys) {
            if (row.containsKey(key)) {
                return num(row, key);
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- 实时与列表

    public static List<MarketNormalEntity> parseList(String json) throws JSONException {
        List<MarketNormalEntity> list = new ArrayList<>();
        // One entity per code, in the map's order from rows.
        for (Map.Entry<String, Map<String, Object>> row : rows(json).entrySet()) {
            list.add(toEntity(row.getKey(), row.getValue()));
        }
        return list;
    }

    /**
     * Search, rank, index constituent and prevalent responses share the snapshot table layout, so
     * each of them delegates to parseList.
     */
    public static List<MarketNormalEntity> parseSearch(String json) throws JSONException {
        return parseList(json);
    }

    public static List<MarketNormalEntity> parseRank(String json) throws JSONException {
        return parseList(json);
    }

    public static List<MarketNormalEntity> parseIndexStocks(String json) throws JSONException {
        return parseList(json);
    }

    public static List<MarketNormalEntity> parsePrevalent(String json) throws JSONException {
        return parseList(json);
    }

    /**
     * 自选等组合列表：按 codes（逗号分隔）的顺序返回，接口没有返回的代码跳过
     */
    public static List<MarketNormalEntity> parseComposeList(String json, String codes) throws JSONException {
        Map<String, Map<String, Object>> rows = rows(json);
        if (codes == null || codes.isEmpty()) {
            return parseList(json);
        }
        List<MarketNormalEntity> list = new ArrayList<>();
        // Codes are split on commas and trimmed, so "600000, 000001" matches both keys. A code
        // listed twice yields two entities.
        for (String code : codes.split(",")) {
            Map<String, Object> row = rows.get(code.trim());
            if (row != null) {
                list.add(toEntity(code.trim(), row));
            }
        }
        return list;
    }

    /**
     * 单个证券的实时数据（第一行）；没有数据时抛出异常
     */
    public static MarketNormalEntity parseQuote(String json) throws JSONException {
        List<MarketNormalEntity> list = parseList(json);
        // Only the first row is used; any later codes in the response are ignored.
        if (list.isEmpty()) {
            throw new JSONException("no quote in response");
        }
        return list.get(0);
    }

    public static MarketNormalEntity parseMarketNormal(String json) throws JSONException {
        return parseQuote(json);
    }

    /**
     * 代码变更：data 为 {旧代码: 新代码}，只返回 codes（逗号分隔）中有变更的
     */
    public static List<CodeUpdateEntity> parseCodes(String codes, String json) throws JSONException {
        JSONObject data = new JSONObject(json).getJSONObject("data");
        List<CodeUpdateEntity> list = new ArrayList<>();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String code = keys.next();
            String newCode = data.optString(code);
            // Both sides are wrapped in commas so a code matches only a whole entry: with codes
            // "A,B", ",A,B," contains ",B," but not ",AB,". Entries are not trimmed, so "A, B"
            // does not match B. Null or empty codes keep every entry.
            if (codes != null && !codes.isEmpty() && !(("," + codes + ",").contains("," + code + ","))) {
                continue;
            }
            CodeUpdateEntity entity = new CodeUpdateEntity();
            entity.code = code;
            entity.new_code = newCode;
            list.add(entity);
        }
        return list;
    }

    // ---------------------------------------------------------------- 分时与 K 线

    public static HSTrendEntity parseTrend(String code, String json) throws JSONException {
        // A one-slot array lets lines return the preclose alongside the rows.
        double[] preClose = new double[1];
        List<HSCandle> candles = new ArrayList<>();
        for (Map<String, Object> row : lines(json, code, preClose)) {
            candles.add(toCandle(row));
        }
        HSTrendEntity entity = new HSTrendEntity();
        entity.prod_code = code;
        entity.setPre_close_px(preClose[0]);
        entity.setListEntity(candles);
        // market_type, securities_type and sub_type are read from data itself, not from the field
        // table, and stay null when absent.
        JSONObject data = new JSONObject(json).getJSONObject("data");
        entity.market_type = data.optString("market_type", null);
        entity.securities_type = data.optString("securities_type", null);
        entity.sub_type = data.optString("sub_type", null);
        return entity;
    }

    /**
     * K 线（含均线字段 maFields）
     */
    public static List<HSCandle> parseMa(String code, String json, String maFields) throws JSONException {
        List<HSCandle> candles = new ArrayList<>();
        // Passing null for preClose skips reading the preclose.
        for (Map<String, Object> row : lines(json, code, null)) {
            candles.add(toCandle(row));
        }
        return candles;
    }

    public static List<ForexKLineEntity> parseKLinesMa(String code, String json, String maFields) throws JSONException {
        List<ForexKLineEntity> list = new ArrayList<>();
        for (Map<String, Object> row : lines(json, code, null)) {
            // Going through toCandle gives the same key fallbacks as parseMa; the average price,
            // turnover value and px_change_rate are not carried over to the forex entity.
            HSCandle candle = toCandle(row);
            ForexKLineEntity entity = new ForexKLineEntity();
            entity.timeStamp = candle.getMinTime();
            entity.openPx = candle.getOpenPx();
            entity.highPx = candle.getHighPx();
            entity.lowPx = candle.getLowPx();
            entity.closePx = candle.getClosePx();
            entity.businessAmount = candle.getBusinessAmount();
            entity.ma5 = candle.getMa5();
            entity.ma10 = candle.getMa10();
            entity.ma20 = candle.getMa20();
            list.add(entity);
        }
        return list;
    }

    public static NormalKTrendEntity parseKTrend(String code, String json) throws JSONException {
        double[] preClose = new double[1];
        List<MarketNormalEntity> points = new ArrayList<>();
        for (Map<String, Object> row : lines(json, code, preClose)) {
            // Each line becomes a full entity via toEntity, so every column is kept in its map and
            // prod_code defaults to code.
            points.add(toEntity(code, row));
        }
        NormalKTrendEntity entity = new NormalKTrendEntity();
        entity.code = code;
        entity.preclose_px = preClose[0];
        entity.items = points;
        return entity;
    }

    /**
     * 龙虎榜 K 线：data.<code>（没有时取 data），字段同 LHBStickEntity
     */
    public static LHBStickEntity parseLhbStick(String code, String json) throws JSONException {
        JSONObject data = new JSONObject(json).getJSONObject("data");
        // When data has no object under code, data itself is deserialised.
        JSONObject item = data.optJSONObject(code) != null ? data.optJSONObject(code) : data;
        // Gson maps JSON keys onto LHBStickEntity fields and ignores keys without a matching
        // field.
        LHBStickEntity entity = new Gson().fromJson(item.toString(), LHBStickEntity.class);
        if (entity.prod_code == null) {
            entity.prod_code = code;
        }
        return entity;
    }

    public static NormalKTrendEntity parseKTrendMa(String code, String json, String maFields) throws JSONException {
        return parseKTrend(code, json);
    }
}
