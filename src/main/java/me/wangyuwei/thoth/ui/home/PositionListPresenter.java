/*
 * Builds and refreshes the home screen's position rows inside the view it holds. renderPositions
 * recreates one PositionItemView for each held stock, and updatePrices pushes each batch of quotes
 * to those rows.
 */
package me.wangyuwei.thoth.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.wangyuwei.thoth.R;
import me.wangyuwei.thoth.entity.HomeDataEntity;
import me.wangyuwei.thoth.entity.StockEntity;
import me.wangyuwei.thoth.ui.holder.WeakHolder;
import me.wangyuwei.thoth.utils.StockUtils;

/**
 * 用于主页面持仓股票列表
 */
public class PositionListPresenter extends WeakHolder<View> {

    private LinearLayout positionList;
    private Context context;

    public PositionListPresenter (Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    private List<PositionItemView> items = new ArrayList<>();

    @Override
    protected void init () {
        // Finds the row container in the held view; renderPositions needs it to be set.
        positionList = getReference().findViewById(R.id.lly_positon_list);
    }

    public void renderPositions (HomeDataEntity homeData) {
        // Both the views and items are cleared, so each home-data cycle rebuilds the rows without
        // duplicates.
        items.clear();
        positionList.removeAllViews();
        List<HomeDataEntity.StockBean> stockList = homeData.getStock();
        if (stockList != null) {
            for (HomeDataEntity.StockBean stock : stockList) {
                PositionItemView itemView = new PositionItemView(context, positionList);
                itemView.bind(stock);
                positionList.addView(itemView.getRootView());
                // A divider follows every row, the last included. items holds only the rows, in
                // stock-list order.
                View.inflate(context, R.layout.thoth_divider, positionList);
                items.add(itemView);
            }
        }
    }

    public void updatePrices (List<StockEntity> stocks) {
        if (stocks != null) {
            // The map is built once per batch and shared by all rows; a null batch leaves the rows
            // unchanged.
            Map<String, StockEntity> entityMap = StockUtils.mapBySymbol(stocks);
            for (int i = 0; i < items.size(); i++) {
                items.get(i).updatePrices(entityMap);
            }
        }
    }
}
