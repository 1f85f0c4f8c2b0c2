/*
 * Converts JSON response strings, read with org.json, into market model objects: plate snapshots,
 * intraday trend lines, plate pools with a leading stock, dragon-tiger average lines, candles and
 * bubble-chart entries. Each method is static and stateless and builds a fresh result before
 * parsing. Parsing errors are caught inside the method, so a caller gets a partly filled or
 * shorter result rather than an exception. Fractional ratios such as core_avg_pcp, change_percent,
 * mtm and dt_board_and_limit_avg_pcp are multiplied by 100, so 0.0123 becomes 1.23, while
 * close_pcp and price_change are copied unscaled.
 */
package com.zaltenia.marketlibrary.rest.parse;

import com.zaltenia.marketlibrary.model.hs.BubbleDataEntity;
import com.zaltenia.marketlibrary.model.hs.HSCandle;
import com.zaltenia.marketlibrary.model.hs.HSPlateRealEntity;
import com.zaltenia.marketlibrary.model.hs.HSTrendEntity;
import com.zaltenia.marketlibrary.model.others.LHBLineEntity;
import com.zaltenia.marketlibrary.model.wows.PlatesPoolEntity;
import com.zaltenia.marketlibrary.model.wows.PlatesPoolTopStockEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketDataParser {
    /**
     * Reads the object under data keyed by prod_code; any getter that finds no key throws, so
     * fields set before the failure keep their values and later ones stay at their defaults.
     */
    public static HSPlateRealEntity parsePlateReal(String json, String prod_code) {
        HSPlateRealEntity entity = new HSPlateRealEntity();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            JSONObject item = data.getJSONObject(prod_code);
            entity.plate_name = item.getString("plate_name");
            entity.core_avg_pcp = item.getDouble("core_avg_pcp") * 100;
            entity.fund_flow = item.getDouble("fund_flow");
            entity.rise_count = item.getDouble("rise_count");
            entity.fall_count = item.getDouble("fall_count");
            entity.stay_count = item.getDouble("stay_count");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }


    /**
     * Fills the previous close and one candle per items entry, with time as the minute time and
     * index as the last price; errors are dropped silently, so when items cannot be read the list
     * is never set.
     */
    public static HSTrendEntity parseTrend(String json, String prod_code) {
        HSTrendEntity entity = new HSTrendEntity();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.getJSONObject("data");
            if (data != null) {
                entity.setPre_close_px(data.getDouble("prev_close_idx"));
            }
            JSONArray array = data.getJSONArray("items");
            List<HSCandle> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject arrayObj = array.getJSONObject(i);

                HSCandle temp = new HSCandle();
                temp.setMinTime(arrayObj.getLong("time"));
                temp.setLastPx(arrayObj.getDouble("index"));
                items.add(temp);
            }
            entity.setListEntity(items);

        } catch (Exception e) {
        }
        return entity;
    }

    /**
     * One PlatesPoolEntity per data entry; a missing plate_id gives 0 and a missing plate_name
     * gives an empty string through the opt getters.
     */
    public static List<PlatesPoolEntity> parsePlatesPool(final String json) {
        List<PlatesPoolEntity> platesPoolList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray array = obj.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                PlatesPoolEntity sectorData = new PlatesPoolEntity();
                sectorData.plateId = object.optLong("plate_id");
                sectorData.plateName = object.optString("plate_name");
                // pcp is read only when present, so an absent key leaves the field's default
                // instead of throwing and ending the loop.
                if (object.has("pcp")) {
                    sectorData.corePcp = object.getDouble("pcp");
                }

                // A stock entity is always attached, even when led_stocks is absent or empty, so
                // callers get an empty entity rather than null.
                PlatesPoolTopStockEntity mStockEntity = new PlatesPoolTopStockEntity();
                JSONArray innerArray = object.optJSONArray("led_stocks");
                if (innerArray != null && innerArray.length() > 0) {
                    // Only the first led stock is used; if that entry is not an object, the
                    // exception ends the loop and the list keeps only the plates added before it.
                    JSONObject innerObject = innerArray.optJSONObject(0);
                    mStockEntity.code = innerObject.optString("symbol");
                    mStockEntity.prodName = innerObject.optString("stock_chi_name");
                    if (innerObject.has("change_percent")) {
                        mStockEntity.pcp = innerObject.getDouble("change_percent") * 100;
                    }
                    if (innerObject.has("price_change")) {
                        mStockEntity.pcp_limit = innerObject.getDouble("price_change");
                    }
                }
                sectorData.mStockEntity = mStockEntity;
                platesPoolList.add(sectorData);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return platesPoolList;
    }

    /**
     * Only JSONException is caught here; whatever items were built before a failure are still
     * stored on the result.
     */
    public static LHBLineEntity parseLhbLine(final String json) {
        LHBLineEntity lhbLineEntity = new LHBLineEntity();
        List<LHBLineEntity.LhbLineItem> dataList = new ArrayList<>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            JSONArray dataArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                LHBLineEntity.LhbLineItem item = new LHBLineEntity.LhbLineItem();
                // Entries that are not objects still add an item with zero values, so list
                // positions stay aligned with the data array.
                item.avgPcp = 0.0;
                item.timestamp = 0L;
                JSONObject object = dataArray.optJSONObject(i);
                if (object != null) {
                    // optDouble returns NaN for a missing key, and NaN times 100 stays NaN, so a
                    // missing average shows up as NaN rather than 0.
                    item.avgPcp = object.optDouble("dt_board_and_limit_avg_pcp") * 100;
                    item.timestamp = object.optLong("timestamp");
                }
                dataList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        lhbLineEntity.data = dataList;
        return lhbLineEntity;
    }

    /**
     * The candle's time comes from date_time; high, open, low and close are required, so one
     * incomplete entry ends parsing and the candles before it are returned.
     */
    public static List<HSCandle> parseCandles(String json) {
        List<HSCandle> items = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray array = obj.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                HSCandle temp = new HSCandle();
                JSONObject itemObj = array.getJSONObject(i);
                temp.setMinTime(itemObj.getLong("date_time"));

                temp.setHighPx(itemObj.getDouble("high"));
                temp.setOpenPx(itemObj.getDouble("open"));
                temp.setLowPx(itemObj.getDouble("low"));
                temp.setClosePx(itemObj.getDouble("close"));
                // Defaults to 0 when close_pcp is missing and, unlike the other percentages, is
                // not scaled by 100.
                temp.px_change_rate = itemObj.optDouble("close_pcp", 0);
                items.add(temp);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Every field is required, so the first entry missing one stops the loop; pcp and pcr are
     * scaled by 100, the volume ratio is not.
     */
    public static List<BubbleDataEntity> parseBubbles(final String json) {
        List<BubbleDataEntity> bubbleDataEntityList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray array = obj.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                BubbleDataEntity bubbleDataEntity = new BubbleDataEntity();
                JSONObject jsonObject = array.getJSONObject(i);
                bubbleDataEntity.setCode(jsonObject.getString("symbol"));
                bubbleDataEntity.setProdName(jsonObject.getString("stock_chi_name"));
                bubbleDataEntity.setLastPx(jsonObject.getDouble("price"));
                bubbleDataEntity.setPcp(jsonObject.getDouble("change_percent") * 100);
                bubbleDataEntity.setPcr(jsonObject.getDouble("mtm") * 100);
                bubbleDataEntity.setTraddVolumeRatio(jsonObject.getDouble("volume_bias_ratio"));
                bubbleDataEntityList.add(bubbleDataEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bubbleDataEntityList;
    }

}
