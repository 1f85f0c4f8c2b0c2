package com.qualeno.quotes.fund;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.model.stock.StockGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The Hong Kong overview as the presenter loads it (main indices, risers, fallers) and the two
 * shapes the screens show: sections (rise and fall groups) for the quotes tab, items (one flat
 * list) for the rank screen.
 */
public class StockListSections {

    public Section topSection;
    public List<QuotesStockEntity> riseList;
    public List<QuotesStockEntity> fallList;
    public List<StockGroup> sections = new ArrayList<>();
    public List<Object> items = new ArrayList<>();

    private boolean showHeaders;
    /** The lists of the last buildItems, to tell which one was loaded since. */
    private List<QuotesStockEntity> builtRise, builtFall;

    public void setShowHeaders(boolean showHeaders) {
        this.showHeaders = showHeaders;
    }

    /** Rebuilds sections: the risers, then the fallers, each a group that starts expanded. */
    public void onRefresh() {
        sections.clear();
        sections.add(group(R.string.quotes_hk_rise_list, riseList));
        sections.add(group(R.string.quotes_hk_down_list, fallList));
    }

    static StockGroup group(int nameId, List<QuotesStockEntity> stocks) {
        StockGroup group = new StockGroup();
        group.groupName = ResourceUtils.getString(nameId);
        group.stocks = stocks == null ? new ArrayList<>() : stocks;
        return group;
    }

    /**
     * Rebuilds items: with headers both lists; without them (one list loaded at a time) the list
     * loaded since the last build, the risers when both or neither changed.
     */
    public void buildItems() {
        items.clear();
        if (showHeaders) {
            addAll(items, riseList);
            addAll(items, fallList);
        } else {
            addAll(items, fallList != builtFall && riseList == builtRise ? fallList : riseList);
        }
        builtRise = riseList;
        builtFall = fallList;
    }

    static void addAll(List<Object> items, List<QuotesStockEntity> stocks) {
        if (stocks != null) {
            items.addAll(stocks);
        }
    }

    /** A market's main indices, shown above the groups. */
    public static class Section {
        public String title;
        public List<QuotesStockEntity> stocks;
    }
}
