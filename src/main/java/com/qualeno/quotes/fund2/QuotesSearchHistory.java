/*
 * Keeps recent quote searches in one static list, loaded from ObjectCache when the class is first
 * used and written back to the cache in full after each change. The newest entry is kept at index
 * 0.
 */
package com.qualeno.quotes.fund2;

import com.qualeno.helper.utils.cache.ObjectCache;
import com.qualeno.quotes.model.QuotesSearchHistoryEntity;

import java.util.ArrayList;

public class QuotesSearchHistory {

    private static final int MAX_HISTORY = 5;

    private static final String SEARCH_KEY = "quotes_search";

    private static ArrayList<QuotesSearchHistoryEntity> historyList;
    /**
     * Scratch buffer for getHistory; it is emptied after each use.
     */
    private static ArrayList<QuotesSearchHistoryEntity> tempList = new ArrayList<>();

    /**
     * Keeps only the first five entries, so seven stored entries shrink to the newest five, then
     * saves and returns the shared list itself, so callers see later changes.
     */
    public static ArrayList<QuotesSearchHistoryEntity> getHistory() {
        for (int i = 0; i < historyList.size(); i++) {
            if (i < MAX_HISTORY){
                tempList.add(historyList.get(i));
            }
        }
        historyList.clear();
        historyList.addAll(tempList);
        tempList.clear();
        ObjectCache.save(historyList,SEARCH_KEY);
        return historyList;
    }

    public static void clearHistory() {
        historyList.clear();
        ObjectCache.save(historyList, SEARCH_KEY);
    }

    public static void addHistory(QuotesSearchHistoryEntity historyEntity) {
        // Equality decides duplicates: a repeated entry is moved to the front rather than added
        // twice.
        if (!historyList.contains(historyEntity)) {
            historyList.add(0, historyEntity);
            ObjectCache.save(historyList, SEARCH_KEY);
        } else {
            historyList.remove(historyEntity);
            historyList.add(0, historyEntity);
            ObjectCache.save(historyList, SEARCH_KEY);
        }
    }

    public static void removeHistory(QuotesSearchHistoryEntity entity){
        historyList.remove(entity);
        ObjectCache.save(historyList, SEARCH_KEY);
    }

    static {
        historyList = (ArrayList<QuotesSearchHistoryEntity>) ObjectCache.read(SEARCH_KEY);
        if (historyList == null) {
            historyList = new ArrayList<>();
            ObjectCache.save(historyList, SEARCH_KEY);
        }
    }

}
