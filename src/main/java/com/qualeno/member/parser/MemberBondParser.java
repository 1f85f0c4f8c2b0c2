/*
 * Converts a JSON array response into MemberBondEntity objects. Each entity gets its string fields
 * copied, its tags parsed with fastjson, and its "fund_lines" string parsed into a list of
 * MemberBondFundEntity points. While reading the points, the highest and lowest unit_nv are
 * tracked and stored on the entity. Entities are appended one by one, so a JSONException returns
 * only the entities completed before it.
 */
package com.qualeno.member.parser;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.ParseException;
import com.qualeno.member.model.MemberBondEntity;
import com.qualeno.member.model.MemberBondFundEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberBondParser {

    //解析基金数据
    public List<MemberBondEntity> parseBondList(String response) throws ParseException {
        List<MemberBondEntity> bondList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject bondObject = array.optJSONObject(i);
                MemberBondEntity entity = new MemberBondEntity();
                entity.category = bondObject.optString("category");
                // The entity's name comes from the "full_name" key.
                entity.name = bondObject.optString("full_name");
                entity.url = bondObject.optString("url");
                entity.reason = bondObject.optString("reason");
                entity.stat_img = bondObject.optString("stat_img");
                entity.tilnow_income = bondObject.optString("tilnow_income");
                entity.wscn_code = bondObject.optString("wscn_code");
                entity.year3_pcp = bondObject.optString("year3_pcp");
                entity.year_income = bondObject.optString("year_income");
                // The "tags" value is read as text and then parsed by fastjson into a list of
                // strings.
                entity.tags = JSON.parseArray(bondObject.optString("tags"), String.class);
                String fundLines = bondObject.optString("fund_lines");
                // A missing "fund_lines" gives an empty string, which makes JSONArray throw
                // JSONException, and that ends parsing for this entity and every later one.
                JSONArray lineArray = new JSONArray(fundLines);
                int lineSize = lineArray.length();
                List<MemberBondFundEntity> fundList = new ArrayList<>();
                // Zero serves as the starting max and as "unset" for min. For unit_nv values 1.2,
                // 0.9 and 1.5, min becomes 1.2, then 0.9, and max ends at 1.5. With no points,
                // both stay 0.
                double maxPrice = 0;
                double minPrice = 0;
                for (int j = 0; j < lineSize; j++) {
                    JSONObject lineObject = lineArray.optJSONObject(j);
                    MemberBondFundEntity fundEntity = new MemberBondFundEntity();
                    fundEntity.accu_unit_nv = lineObject.optDouble("accu_unit_nv");
                    fundEntity.adj_unit_nv = lineObject.optDouble("adj_unit_nv");
                    fundEntity.unit_nv = lineObject.optDouble("unit_nv");
                    // tick_at is read from the "ticket_at" key.
                    fundEntity.tick_at = lineObject.optLong("ticket_at");
                    if (fundEntity.unit_nv > maxPrice) {
                        maxPrice = fundEntity.unit_nv;
                    }
                    // A min that is zero or negative counts as unset, so the next value replaces
                    // it.
                    if (minPrice <= 0 || minPrice > fundEntity.unit_nv) {
                        minPrice = fundEntity.unit_nv;
                    }
                    fundList.add(fundEntity);
                }
                entity.maxPrice = maxPrice;
                entity.minPrice = minPrice;
                entity.fund_lines = fundList;
                bondList.add(entity);
            }
        } catch (JSONException e) {
            // The exception is logged, and the entities parsed so far are returned.
            e.printStackTrace();
        }

        return bondList;
    }
}
