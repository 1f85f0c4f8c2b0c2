/*
 * Builds the thirteen label/value rows of the more-info dialog for a single stock, in display
 * order. Prices use the entity's price precision. Volumes are divided by 100, ratios are shown at
 * two decimals, and amounts and market values go through formatAmount.
 */
package com.zaltenia.marketlibrary.widget;

import android.content.Context;

import com.zaltenia.marketlibrary.data.model.HSStockEntity;
import com.zaltenia.marketlibrary.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股的更多行情：开高低收、成交、换手、振幅、内外盘、市盈率与市值
 */
public class StockMoreInfoDialog extends ABaseMoreInfoDialog {

    public StockMoreInfoDialog(Context context, int uiStyleRes, HSStockEntity entity) {
        super(context, uiStyleRes, entity);
    }

    @Override
    protected List<String[]> buildRows(HSStockEntity e) {
        int p = e.price_precision;
        // Each of these two values falls back to its business_ field when the turnover field is 0.
        // For example, turnover_volume 0 with business_amount 150000 shows as 1500 with the 手
        // suffix.
        double volume = e.turnover_volume != 0 ? e.turnover_volume : e.business_amount;
        double amount = e.turnover_value != 0 ? e.turnover_value : e.business_balance;
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"今开", PriceFormatter.formatPrice(e.open_px, p)});
        rows.add(new String[]{"最高", PriceFormatter.formatPrice(e.high_px, p)});
        rows.add(new String[]{"最低", PriceFormatter.formatPrice(e.low_px, p)});
        rows.add(new String[]{"昨收", PriceFormatter.formatPrice(e.preclose_px, p)});
        rows.add(new String[]{"成交量", PriceFormatter.formatVolume(getContext(), volume / 100) + "手"});
        rows.add(new String[]{"成交额", PriceFormatter.formatAmount(getContext(), amount)});
        rows.add(new String[]{"换手率", PriceFormatter.formatPrice(e.turnover_ratio, 2) + "%"});
        rows.add(new String[]{"振幅", PriceFormatter.formatPrice(e.amplitude, 2) + "%"});
        // Outer and inner volume are divided by 100 like the total volume, but carry no 手 suffix.
        rows.add(new String[]{"外盘", PriceFormatter.formatVolume(getContext(), e.business_amount_out / 100)});
        rows.add(new String[]{"内盘", PriceFormatter.formatVolume(getContext(), e.business_amount_in / 100)});
        rows.add(new String[]{"市盈率", PriceFormatter.formatPrice(e.pe_rate, 2)});
        rows.add(new String[]{"总市值", PriceFormatter.formatAmount(getContext(), e.market_value)});
        rows.add(new String[]{"流通市值", PriceFormatter.formatAmount(getContext(), e.circulation_value)});
        return rows;
    }
}
