/*
 * Supplies the label/value rows of the more-info dialog for an index. Open, high, low and previous
 * close use the entity's own price precision, turnover goes through formatAmount, and amplitude is
 * shown at two decimals with a percent sign. When the entity is a MarketNormalEntity, counts of
 * rising, falling and unchanged members follow. A plain HSStockEntity therefore yields six rows
 * and a MarketNormalEntity nine.
 */
package com.zaltenia.marketlibrary.widget;

import android.content.Context;

import com.zaltenia.marketlibrary.data.model.HSStockEntity;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 指数的更多行情：开高低收、成交、振幅与涨跌平家数
 */
public class IndexMoreInfoDialog extends ABaseMoreInfoDialog {

    public IndexMoreInfoDialog(Context context, int uiStyleRes, HSStockEntity entity) {
        super(context, uiStyleRes, entity);
    }

    @Override
    protected List<String[]> buildRows(HSStockEntity e) {
        int p = e.price_precision;
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"今开", PriceFormatter.formatPrice(e.open_px, p)});
        rows.add(new String[]{"最高", PriceFormatter.formatPrice(e.high_px, p)});
        rows.add(new String[]{"最低", PriceFormatter.formatPrice(e.low_px, p)});
        rows.add(new String[]{"昨收", PriceFormatter.formatPrice(e.preclose_px, p)});
        rows.add(new String[]{"成交额", PriceFormatter.formatAmount(getContext(), e.turnover_value)});
        rows.add(new String[]{"振幅", PriceFormatter.formatPrice(e.amplitude, 2) + "%"});
        // Only this subtype carries the rise, fall and flat counts; they are formatted with 0
        // decimals.
        if (e instanceof MarketNormalEntity) {
            MarketNormalEntity m = (MarketNormalEntity) e;
            rows.add(new String[]{"上涨", PriceFormatter.formatCount(m.raise_count, 0)});
            rows.add(new String[]{"下跌", PriceFormatter.formatCount(m.down_count, 0)});
            rows.add(new String[]{"平盘", PriceFormatter.formatCount(m.stable_count, 0)});
        }
        return rows;
    }
}
