/*
 * Turns a depth string into two parallel lists, prices and volumes, holding at most five levels.
 */
package com.zaltenia.marketlibrary.rest.parse;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 五档盘口的解析：bid_grp / offer_grp 为逗号分隔的 “价格,数量,笔数” 三元组，自一档起依次排列
 */
public class GrpParser {

    /**
     * 各档的价格与数量（原始字符串，数量单位为股）
     */
    public static class Result {
        public final List<String> prices = new ArrayList<>();
        public final List<String> volumes = new ArrayList<>();
    }

    private GrpParser() {
    }

    public static Result parse(String grp) {
        Result result = new Result();
        // Null or empty input gives an empty Result, never null.
        if (TextUtils.isEmpty(grp)) {
            return result;
        }
        String[] parts = grp.split(",");
        // Steps three items at a time, skips the count and needs both a price and a volume. For
        // example, "10.5,200,3,10.4,100,1,10.3" gives prices [10.5, 10.4] and volumes [200, 100];
        // the lone trailing 10.3 is dropped.
        for (int i = 0; i + 1 < parts.length && result.prices.size() < 5; i += 3) {
            result.prices.add(parts[i].trim());
            result.volumes.add(parts[i + 1].trim());
        }
        return result;
    }
}
