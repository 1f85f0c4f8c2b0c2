/*
 * Feeds fixed JSON responses through StockResponseParser and the converters that turn parsed rows
 * into chart entries. Each response names its columns once in a fields array and gives each
 * product's rows as arrays in that order, so values are checked by position. Quotes become
 * MarketNormalEntity rows, and intraday lines become HSTrendEntity points padded to fixed minute
 * slots. K lines become HSCandle records whose volume bars are marked up or down.
 */
package com.zaltenia.marketlibrary.rest.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltenia.marketlibrary.chart.data.ChartDataPoint;
import com.zaltenia.marketlibrary.chart.data.ChartEntries;
import com.zaltenia.marketlibrary.chart.data.ChartPoint;
import com.zaltenia.marketlibrary.chart.entity.VolumeEntry;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.hs.HSCandle;
import com.zaltenia.marketlibrary.model.hs.HSTrendEntity;
import com.zaltenia.marketlibrary.util.ChartDataConverter;
import com.zaltenia.marketlibrary.util.ChartItemFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StockResponseParserTest {

    /**
     * Two products under snapshot, each row matching the six fields in order.
     */
    private static final String QUOTE = "{\"code\":20000,\"data\":{\"snapshot\":{"
            + "\"fields\":[\"prod_name\",\"last_px\",\"px_change\",\"price_precision\",\"securities_type\",\"update_time\"],"
            + "\"600000.SS\":[\"浦发银行\",10.52,-0.08,2,\"stock\",1600000000],"
            + "\"000001.SZ\":[\"平安银行\",15.1,0.2,2,\"stock\",1600000000]}}}";

    /**
     * Two intraday lines giving tick time, last price, average price, volume and value, plus the
     * previous close.
     */
    private static final String TREND = "{\"code\":20000,\"data\":{\"candle\":{"
            + "\"fields\":[\"tick_at\",\"last_px\",\"avg_px\",\"turnover_volume\",\"turnover_value\"],"
            + "\"600000.SS\":{\"preclose_px\":10.6,\"lines\":[[1600000200,10.5,10.55,1000,10500],[1600000260,10.7,10.6,2000,21400]]}}}}";

    /**
     * Three daily candles; the last one closes at 10.2 straight after a 10.2 close.
     */
    private static final String KLINE = "{\"code\":20000,\"data\":{\"candle\":{"
            + "\"fields\":[\"tick_at\",\"open_px\",\"high_px\",\"low_px\",\"close_px\",\"turnover_volume\"],"
            + "\"600000.SS\":{\"lines\":[[1599955200,10,10.8,9.9,10.5,300],[1600041600,10.5,10.6,10.1,10.2,200],"
            + "[1600128000,10.2,10.4,10.1,10.2,100]]}}}}";

    @Test
    public void quoteRowsFollowTheFieldTableInResponseOrder() throws Exception {
        // Rows come back in the order the products appear, with the product code taken from each
        // row's key.
        List<MarketNormalEntity> list = StockResponseParser.parseList(QUOTE);
        assertEquals(2, list.size());
        assertEquals("600000.SS", list.get(0).prod_code);
        assertEquals("浦发银行", list.get(0).prod_name);
        assertEquals(10.52, list.get(0).last_px, 1e-9);
        assertEquals(1600000000L, list.get(0).update_time);
        // When given the second code, parseComposeList returns that product as its first row.
        assertEquals("平安银行", StockResponseParser.parseComposeList(QUOTE, "000001.SZ").get(0).prod_name);
    }

    @Test
    public void intradayPointsBecomeFixedTradingMinuteSlots() throws Exception {
        HSTrendEntity trend = StockResponseParser.parseTrend("600000.SS", TREND);
        assertEquals(10.6, trend.getPre_close_px(), 1e-9);
        // The last-price column is picked out of each trend point before slotting.
        List<ChartPoint> last = ChartDataConverter.toLineEntries(trend.getListEntity(), ChartDataConverter.TYPE_LAST_PX);
        // The stock type yields 241 slots; the second point's 10.7 lands in slot 1, and slot 0
        // keeps its volume of 1000.
        ChartEntries<ChartPoint> slots = ChartItemFactory.buildTrendEntries(last, "stock");
        assertEquals(241, slots.size());
        assertEquals(10.7f, slots.get(1).getValue(), 1e-6);
        assertEquals(1000, slots.get(0).getVolume(), 1e-9);
        // Slot 2 has no data and holds the gap marker, so the check is a bound rather than an
        // exact value.
        assertTrue(slots.get(2).getValue() < -999998);
        // The same points slotted for reverse_repo give 271 slots.
        assertEquals(271, ChartItemFactory.buildTrendEntries(last, "reverse_repo").size());
    }

    @Test
    public void kLinesBecomeCandlesAndColouredVolumeBars() throws Exception {
        // The third argument lists the moving averages requested alongside the K lines.
        List<HSCandle> candles = StockResponseParser.parseMa("600000.SS", KLINE, "ma5,ma10,ma20");
        assertEquals(3, candles.size());
        List<ChartDataPoint> volumes = ChartDataConverter.toVolumeEntries(candles);
        // The first candle is marked 1, and the second, closing at 10.2 after 10.5, is marked -1.
        assertEquals(1, ((VolumeEntry) volumes.get(0)).getChange());
        assertEquals(-1, ((VolumeEntry) volumes.get(1)).getChange());
        // a flat candle takes its colour from the close before it: 10.2 after 10.2 counts as down
        assertEquals(-1, ((VolumeEntry) volumes.get(2)).getChange());
        // The first line's high of 10.8 carries through to the candle entry.
        assertEquals(10.8, ChartDataConverter.toHSCandleEntries(candles).get(0).getHigh(), 1e-9);
    }
}
