/*
 * Converts in two steps. toTrendItems flattens the different trend entities into TrendItem rows,
 * one per entity in the same order. toEarningPoints or toPricePoints then picks one value per row
 * and pairs it with the row's date. A row fills only the fields its entity type carries; all other
 * fields stay 0.
 */
package com.qualeno.weex.utils;

import com.qualeno.weex.entity.chart.EarningTrendEntity;
import com.qualeno.weex.entity.chart.NavMMTrendEntity;
import com.qualeno.weex.entity.chart.NavTrendEntity;
import com.qualeno.weex.entity.chart.TrendEntity;
import com.qualeno.weex.widget.trend.data.TrendPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the trend answers into chart points: a fund's earnings, its unit or adjusted NAV, or (no price
 * type) a money-market fund's seven-day yield.
 */
public class TrendDataUtil {
    /**
     * Chooses which field toPricePoints plots; passing null selects the seven-day yield instead.
     */
    public enum PriceType {
        NAV_PRICE, ADJUSTED_PRICE
    }

    /** One day of any trend answer, with the values its entity holds. */
    public static class TrendItem {
        long date;
        double earning;
        double navPrice;
        double adjustedPrice;
        double sevenDaysAnnualizedYield;
    }

    public static List<TrendItem> toTrendItems(List<TrendEntity> entities) {
        List<TrendItem> items = new ArrayList<>();
        for (TrendEntity entity : entities) {
            TrendItem item = new TrendItem();
            item.date = entity.getShowedDate();
            // The subtype checks decide which fields are set; an entity of any other TrendEntity
            // type keeps only its date, with every value 0.
            if (entity instanceof EarningTrendEntity) {
                item.earning = ((EarningTrendEntity) entity).getEarning();
            } else if (entity instanceof NavTrendEntity) {
                item.navPrice = ((NavTrendEntity) entity).getNavPrice();
                item.adjustedPrice = ((NavTrendEntity) entity).getAdjustedPrice();
            } else if (entity instanceof NavMMTrendEntity) {
                item.sevenDaysAnnualizedYield = ((NavMMTrendEntity) entity).getSevenDaysAnnualizedYield();
            }
            // Each entity adds exactly one item, so the input and output lists have the same size.
            items.add(item);
        }
        return items;
    }

    public static List<TrendPoint> toEarningPoints(List<TrendItem> items) {
        List<TrendPoint> points = new ArrayList<>();
        for (TrendItem item : items) {
            // Rows built from NAV or money-market entities have earning 0, so those lists plot as
            // a flat zero line.
            points.add(new TrendPoint(item.date, item.earning));
        }
        return points;
    }

    public static List<TrendPoint> toPricePoints(List<TrendItem> items, PriceType priceType) {
        List<TrendPoint> points = new ArrayList<>();
        for (TrendItem item : items) {
            // With a null priceType both comparisons fail and the yield is used: a
            // NavMMTrendEntity row with yield 2.5 becomes the point (date, 2.5), while a
            // NavTrendEntity row gives 0.
            double value = priceType == PriceType.NAV_PRICE ? item.navPrice
                    : priceType == PriceType.ADJUSTED_PRICE ? item.adjustedPrice : item.sevenDaysAnnualizedYield;
            points.add(new TrendPoint(item.date, value));
        }
        return points;
    }
}
