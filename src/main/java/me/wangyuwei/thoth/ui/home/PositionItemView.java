/*
 * Represents one row of the position list. bind shows a held security's name, quantities and cost,
 * stores the position as the row's tag and makes the row open a details screen. updatePrices later
 * reads that tag back to fill in the current price, market value, profit and profit rate from a
 * symbol-keyed quote map, so bind must run before any call to updatePrices.
 */
package me.wangyuwei.thoth.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;
import java.util.Map;

import me.grantland.widget.AutofitTextView;
import me.wangyuwei.thoth.R;
import me.wangyuwei.thoth.entity.HomeDataEntity;
import me.wangyuwei.thoth.entity.StockEntity;
import me.wangyuwei.thoth.ui.holder.BaseItemView;
import me.wangyuwei.thoth.utils.PriceFormatter;
import me.wangyuwei.thoth.utils.StockUtils;
import me.wangyuwei.thoth.utils.ThothUIHelper;

public class PositionItemView extends BaseItemView<HomeDataEntity.StockBean> {

    public AutofitTextView securityText;
    public AutofitTextView sellText;
    public AutofitTextView valueText;
    public AutofitTextView positionText;
    public AutofitTextView costText;
    public AutofitTextView currentText;
    public AutofitTextView profitText;
    public AutofitTextView profitRateText;

    public PositionItemView(Context context) {
        super(context);
    }

    public PositionItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getLayoutRes () {
        return R.layout.item_a_main_stock;
    }

    @Override
    protected void initViews () {

        securityText = findView(R.id.security);
        valueText =  findView(R.id.value);
        positionText = findView(R.id.position);
        sellText =  findView(R.id.sell);
        currentText =  findView(R.id.current);
        costText =  findView(R.id.cost);
        profitText =  findView(R.id.tv_profit);
        profitRateText = findView(R.id.tv_profit_rate);
    }

    @Override
    public void bind (final HomeDataEntity.StockBean stock) {
        securityText.setText(stock.getSecuName());
        // Quantities arrive as strings and are shown with no decimals; for example "1200.00"
        // becomes "1200".
        positionText.setText(String.format(Locale.getDefault(), "%.0f", Double.valueOf(stock.getMktQty())));
        sellText.setText(String.format(Locale.getDefault(), "%.0f", Double.valueOf(stock.getShareAvl())));
        costText.setText(String.valueOf(stock.getCostPrice()));
        // The tag is the only link between the row and its position, and updatePrices depends on
        // it.
        getRootView().setTag(stock);
        //点击进入要股详情
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                Bundle bundle = new Bundle();
                // The symbol extra carries the full security code. The action string is prefixed
                // with the app's package name, and the context is cast to an Activity.
                bundle.putString("symbol", stock.getSecuCodeFull());
                ThothUIHelper.startActivity((Activity) getContext(),
                        getContext().getPackageName() + ".market.ACTION_LOGIN_ACTIVITY", bundle);
            }
        });
    }

    public void updatePrices (Map<String, StockEntity> entityMap) {
        HomeDataEntity.StockBean stock = (HomeDataEntity.StockBean) getRootView().getTag();
        String symbol = stock.getSecuCodeFull();
        // Rows without a quote keep their previous text.
        StockEntity stockEntity = entityMap.get(symbol);
        if (stockEntity != null) {
            double lastPx = entityMap.get(symbol).lastPx;
            int decimals = entityMap.get(symbol).pricePrecision;
            // The decimals come from the quote's price precision; for example precision 2 and 12.3
            // give "12.30". This format call uses the default locale.
            currentText.setText(String.format("%." + decimals + "f", lastPx));
            valueText.setText(StockUtils.formatProduct(
                    Double.valueOf(stock.getMktQty()), lastPx));
            profitText.setText(StockUtils.formatProfit(Double.valueOf(stock.getMktQty()), lastPx,
                    Double.valueOf(stock.getCostPrice())));
            profitRateText.setText(StockUtils.formatPercentChange(lastPx,
                    Double.valueOf(stock.getCostPrice())));
            // Profit and rate share one colour, taken from comparing the last price with the cost
            // as floats.
            int profitColor = PriceFormatter.getChangeColor((float) lastPx,
                    Float.parseFloat(stock.getCostPrice()));
            profitText.setTextColor(profitColor);
            profitRateText.setTextColor(profitColor);
        }
    }
}
