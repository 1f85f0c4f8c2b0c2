package com.qualeno.quotes.fund;

import com.qualeno.quotes.R;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.model.stock.StockGroup;
import com.zaltenia.marketlibrary.model.wows.PlatesPoolEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The A-share overview as the presenter loads it (three main indices, leading and lagging
 * sectors, risers, fallers) and the shapes the screens show: sections (rise and fall groups) and
 * items (sector titles each followed by its sectors) for the quotes tab, themeItems (indices,
 * dividers and stocks in one list) for the rank screen.
 */
public class ThemeStockListBuilder {

    public static final String UP_THEME_TITLE = "领涨板块";
    public static final String DOWN_THEME_TITLE = "领跌板块";

    public Section topSection;
    public List<QuotesStockEntity> riseList;
    public List<QuotesStockEntity> fallList;
    public List<PlatesPoolEntity> riseThemes;
    public List<PlatesPoolEntity> downThemes;
    public List<StockGroup> sections = new ArrayList<>();
    public List<Object> items = new ArrayList<>();
    public List<Object> themeItems = new ArrayList<>();

    private boolean showHeaders;
    private List<QuotesStockEntity> builtRise, builtFall;

    public void setShowHeaders(boolean showHeaders) {
        this.showHeaders = showHeaders;
    }

    /** Rebuilds sections: the risers, then the fallers. */
    public void onRefresh() {
        sections.clear();
        sections.add(StockListSections.group(R.string.quotes_rise_list, riseList));
        sections.add(StockListSections.group(R.string.quotes_down_list, fallList));
    }

    /** Rebuilds items: each sector title followed by the list of its sectors. */
    public void buildThemeItems() {
        items.clear();
        items.add(UP_THEME_TITLE);
        items.add(riseThemes == null ? new ArrayList<>() : riseThemes);
        items.add(DOWN_THEME_TITLE);
        items.add(downThemes == null ? new ArrayList<>() : downThemes);
    }

    /**
     * Rebuilds themeItems: with headers the indices, then each list after its divider; without
     * them only the list loaded since the last build (the risers when both or neither changed).
     */
    public void buildItems() {
        themeItems.clear();
        if (showHeaders) {
            if (topSection != null) {
                themeItems.add(topSection);
            }
            themeItems.add(new Divider(true));
            StockListSections.addAll(themeItems, riseList);
            themeItems.add(new Divider(false));
            StockListSections.addAll(themeItems, fallList);
        } else {
            StockListSections.addAll(themeItems, fallList != builtFall && riseList == builtRise ? fallList : riseList);
        }
        builtRise = riseList;
        builtFall = fallList;
    }

    /** The Shanghai, Shenzhen and ChiNext indices. */
    public static class Section {
        public QuotesStockEntity first;
        public QuotesStockEntity second;
        public QuotesStockEntity third;
    }

    /** The row above the risers (rise) or the fallers. */
    public static class Divider {
        public final boolean rise;

        public Divider(boolean rise) {
            this.rise = rise;
        }
    }
}
