/*
 * General quote model that adds public exchange, valuation, limit, depth and moving-average fields
 * to HSStockEntity, plus a map of every raw field. ForexInfoEntity.from copies all of the public
 * non-static, non-final fields here by reflection. A new public field added here is therefore
 * copied with no other change. The map is never null after construction or setMap.
 */
package com.zaltenia.marketlibrary.model;

import com.zaltenia.marketlibrary.data.model.HSStockEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 行情通用实体：字段名与接口返回的字段一一对应（价格为 double，时间为秒级时间戳），
 * 接口返回的全部原始字段另存于 map，便于读取未列出的字段
 */
public class MarketNormalEntity extends HSStockEntity {

    public String currency;
    public String ex_type;
    public String search_keyword;
    public String hq_type_code;
    /**
     * Comma-separated price, volume and count triples in the form GrpParser.parse reads.
     */
    public String bid_grp;
    public String offer_grp;
    public String cdr_prod_name;
    public String cdr_organization;
    public String asset_type;
    public String sub_type;
    public String key;
    public long ex_update_time;
    public long tick_at;
    public double close_px;
    public double avg_px;
    public double dyn_pb_rate;
    public double bps;
    public double circulation_shares;
    public double total_shares;
    public double last_3_pcp;
    public double last_5_pcp;
    public double volume_ratio;
    public double commission_ratio;
    public double raise_count;
    public double down_count;
    public double stable_count;
    public double raise_limit;
    public double down_limit;
    public double dyn_pe;
    public double static_pe;
    public double ex_last_px;
    public double ex_px_change;
    public double ex_px_change_rate;
    public double beta;
    public double eps;
    public double eps_ttm;
    public double week_52_high;
    public double week_52_low;
    public double cdr_amount;
    public double cdr_pre_amount;
    public double cdr_trans_base;
    public double cdr_close_px;
    public double cdr_px_change;
    public double cdr_px_change_rate;
    public double cdr_premium;
    public double ma5;
    public double ma10;
    public double ma20;

    /**
     * Starts as an empty map, so getMap never returns null on a new entity.
     */
    private Map<String, Object> map = new HashMap<>();

    /**
     * Returns the live map, not a copy, so callers' changes show in every entity that shares it.
     */
    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        // A null argument is replaced with a new empty map to keep the non-null rule; any other
        // map is stored by reference.
        this.map = map == null ? new HashMap<String, Object>() : map;
    }

}
