/*
 * Small stock calculations: position value, profit and percent change, each rendered as a
 * two-decimal string, plus indexing a list of StockEntity by symbol.
 */
package me.wangyuwei.thoth.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.wangyuwei.thoth.entity.StockEntity;

/**
 * 股票的工具类
 */

public class StockUtils {
    private StockUtils() {
    }

    /**
     * 股票市值
     *
     * @param quotedPrice
     * @param number
     */
    public static String formatProduct(double quotedPrice, double number) {
        // For example, price 12.5 and 100 shares give "1250.00".
        return PriceFormatter.formatPrice(quotedPrice * number);
    }

    /**
     * 股票盈亏
     *
     * @param number
     * @param quotedPrice
     * @param costPrice
     */
    public static String formatProfit(double number, double quotedPrice, double costPrice) {
        // A loss comes out negative: 100 shares bought at 10 and quoted at 9.5 give "-50.00".
        return PriceFormatter.formatPrice(number * (quotedPrice - costPrice));
    }

    /**
     * 计算涨跌百分比
     *
     * @param price
     * @param closePrice
     */
    public static String formatPercentChange(double price, double closePrice) {
        double change = 0;
        // A zero or negative close skips the division and reports "0.00%"; price 11 over close 10
        // gives "10.00%".
        if (closePrice > 0) {
            change = (price - closePrice) / closePrice;
        }
        return String.format("%.2f%%", change * 100);
    }

    /**
     * 将股票列表按symbol映射
     *
     * @param list
     */
    public static Map<String, StockEntity> mapBySymbol(List<StockEntity> list) {
        Map<String, StockEntity> map = new HashMap<>();
        // A later entry with the same symbol replaces the earlier one; an empty list yields an
        // empty map.
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i).symbol, list.get(i));
        }
        return map;
    }

}
