/*
 * A five-level order book showing five sell levels above five buy levels. setData lets only
 * "stock", "bond" and "fund" through to setFiveGrpData and hides the view for any other type.
 * setFiveGrpData parses offer_grp and bid_grp with GrpParser and fills each level's price, volume
 * and price colour. hideItems and showItems switch between a one-level and a five-level display.
 * Colours are applied 50 ms after construction, from the base class's fields as they stand then.
 */
package com.zaltenia.marketlibrary.ui.national;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.rest.parse.GrpParser;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.util.PriceFormatter;
import com.zaltenia.marketlibrary.widget.AFiveGrpItemView;

public class FiveGrpView extends BaseChartView {

    private View topDivider;
    private View bottomDivider;
    /**
     * Index 0 holds level one and index 4 holds level five, on both sides. The i-th parsed entry
     * is written to index i.
     */
    private AFiveGrpItemView[] sellItems;
    private AFiveGrpItemView[] buyItems;

    private AFiveGrpItemView sellFiveItem;
    private AFiveGrpItemView sellFourItem;
    private AFiveGrpItemView sellThreeItem;
    private AFiveGrpItemView sellTwoItem;
    private AFiveGrpItemView sellOneItem;

    private AFiveGrpItemView buyOneItem;
    private AFiveGrpItemView buyTwoItem;
    private AFiveGrpItemView buyThreeItem;
    private AFiveGrpItemView buyFourItem;
    private AFiveGrpItemView buyFiveItem;

    private TextView titleView;
    private ImageView arrowView;

    public FiveGrpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveGrpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_five_grp,this);
        sellFiveItem = (AFiveGrpItemView) findViewById(R.id.view_sell_five);
        sellFourItem = (AFiveGrpItemView) findViewById(R.id.view_sell_four);
        sellThreeItem = (AFiveGrpItemView) findViewById(R.id.view_sell_three);
        sellTwoItem = (AFiveGrpItemView) findViewById(R.id.view_sell_two);
        sellOneItem = (AFiveGrpItemView) findViewById(R.id.view_sell_one);

        topDivider = findViewById(R.id.line1);
        buyOneItem = (AFiveGrpItemView) findViewById(R.id.view_buy_one);
        buyTwoItem = (AFiveGrpItemView) findViewById(R.id.view_buy_two);
        buyThreeItem = (AFiveGrpItemView) findViewById(R.id.view_buy_three);
        buyFourItem = (AFiveGrpItemView) findViewById(R.id.view_buy_four);
        buyFiveItem = (AFiveGrpItemView) findViewById(R.id.view_buy_five);
        bottomDivider = findViewById(R.id.line2);
        titleView = (TextView) findViewById(R.id.tv_mingxi_title);
        arrowView = (ImageView) findViewById(R.id.view_mingxi_arrow);


        // The arrays list level one first, even though the fields are looked up from the layout
        // starting with sell level five.
        sellItems = new AFiveGrpItemView[] {sellOneItem, sellTwoItem, sellThreeItem, sellFourItem, sellFiveItem};
        buyItems = new AFiveGrpItemView[] {buyOneItem, buyTwoItem, buyThreeItem, buyFourItem, buyFiveItem};

        scheduleColors();
    }

    private void scheduleColors() {
        // The colours are set once, 50 ms after construction. Later changes to the base colour
        // fields are not applied again here.
        postDelayed(this::applyColors, 50);
    }

    private void applyColors(){
        topDivider.setBackgroundColor(lineColor);
        bottomDivider.setBackgroundColor(lineColor);
        titleView.setTextColor(chartTextColor);
        for (AFiveGrpItemView item : sellItems) {
            item.setTvFiveItemTitleColor(chartTextColor);
            item.setTvFiveItemVolColor(chartTextColor);
        }
        for (AFiveGrpItemView item : buyItems) {
            item.setTvFiveItemTitleColor(chartTextColor);
            item.setTvFiveItemVolColor(chartTextColor);
        }
    }




    /**
     * Each side is parsed in its own try block, so a failure on the offer side still lets the bid
     * side be filled. More than five prices throws at index 5, which leaves the first five levels
     * filled. A volumes list shorter than prices also throws. Levels without a parsed entry keep
     * their earlier text.
     */
    private void setFiveGrpData(MarketNormalEntity entity) {

        try {
            GrpParser.Result info = GrpParser.parse(entity.offer_grp);

            for (int i = 0; i < info.prices.size(); i++) {

                // Prices always use 2 decimals; the digitNum used by the charts plays no part
                // here.
                sellItems[i].setTvFiveItemPrice(PriceFormatter.formatPrice((Double.parseDouble(info.prices.get(i))), 2));
                // The raw volume is divided by 100 and shown with 0 decimals below 10000 and 1
                // decimal from there up. For example, 250000 becomes 2500 with 0 decimals, and
                // 1500000 becomes 15000 with 1 decimal.
                double volume = Double.parseDouble(info.volumes.get(i)) / 100;
                sellItems[i].setTvFiveItemVol(PriceFormatter.formatVolume(getContext(), volume, volume < 10000 ? 0 : 1));
                // The price is parsed again and passed with preclose_px and the positive, negative
                // and halt colours to PriceFormatter.getPriceColor.
                sellItems[i].setTvFiveItemPriceColor(PriceFormatter.getPriceColor(getContext(), Double.parseDouble(info.prices.get(i)), entity.preclose_px, positiveColor,
                        negativeColor, haltInfoColor));
            }

        } catch (Exception e) {
            // A parse failure stops the rest of the offer side and is only logged.
            e.printStackTrace();
        }

        try {
            GrpParser.Result info = GrpParser.parse(entity.bid_grp);

            for (int i = 0; i < info.prices.size(); i++) {
                // The bid side follows the same steps as the offer side: a 2-decimal price, volume
                // divided by 100, and the same colour rule.
                buyItems[i].setTvFiveItemPrice(PriceFormatter.formatPrice((Double.parseDouble(info.prices.get(i))), 2));
                double volume = Double.parseDouble(info.volumes.get(i)) / 100;
                buyItems[i].setTvFiveItemVol(PriceFormatter.formatVolume(getContext(), volume, volume < 10000 ? 0 : 1));
                buyItems[i].setTvFiveItemPriceColor(PriceFormatter.getPriceColor(getContext(), Double.parseDouble(info.prices.get(i)), entity.preclose_px, positiveColor,
                        negativeColor, haltInfoColor));
            }
        } catch (Exception e) {
            // A parse failure stops the rest of the bid side and is only logged.
            e.printStackTrace();
        }

    }

    /**
     * 只有股票、基金、债券显示五档，其余隐藏
     */
    public void setData(MarketNormalEntity stockInfo) {
        // A null type hides the view and returns before the switch, which would otherwise throw on
        // null. Nothing in this method makes the view visible again, so the caller has to do that
        // before each update.
        String securitiesType = stockInfo.securities_type;
        if (securitiesType == null) {
            setVisibility(GONE);
            return;
        }
        switch (securitiesType) {
            case "stock":
            case "bond":
            case "fund":
                setFiveGrpData(stockInfo);
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }


    /**
     * Sell and buy level one, the bottom divider and the title stay visible. Levels two to five on
     * both sides and the top divider are hidden, and the arrow points down.
     */
    public void hideItems() {
        sellFiveItem.setVisibility(GONE);
        sellFourItem.setVisibility(GONE);
        sellThreeItem.setVisibility(GONE);
        sellTwoItem.setVisibility(GONE);
        topDivider.setVisibility(View.GONE);
        buyTwoItem.setVisibility(GONE);
        buyThreeItem.setVisibility(GONE);
        buyFourItem.setVisibility(GONE);
        buyFiveItem.setVisibility(GONE);
        arrowView.setImageResource(R.drawable.triangle_down);
    }

    /**
     * This undoes hideItems: levels two to five and the top divider are shown again, and the arrow
     * points up.
     */
    public void showItems() {

        sellFiveItem.setVisibility(View.VISIBLE);
        sellFourItem.setVisibility(View.VISIBLE);
        sellThreeItem.setVisibility(View.VISIBLE);
        sellTwoItem.setVisibility(View.VISIBLE);
        topDivider.setVisibility(View.VISIBLE);
        buyTwoItem.setVisibility(View.VISIBLE);
        buyThreeItem.setVisibility(View.VISIBLE);
        buyFourItem.setVisibility(View.VISIBLE);
        buyFiveItem.setVisibility(View.VISIBLE);
        arrowView.setImageResource(R.drawable.triangle_up);
    }



}
