package com.qualeno.search.history;

import com.qualeno.helper.utils.cache.ObjectCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The news search's recent queries, newest first and each once, kept in the object cache under one
 * key. Changes stay in memory until save writes them.
 */
public class SearchHistory {

    private static final String SEARCH_KEY = "news_search_history";

    private static final int MAX_HISTORY = 10;

    private static SearchHistory instance;

    private final ArrayList<String> keywords;

    @SuppressWarnings("unchecked")
    private SearchHistory() {
        Object saved = ObjectCache.read(SEARCH_KEY);
        keywords = saved instanceof ArrayList ? (ArrayList<String>) saved : new ArrayList<>();
    }

    public static synchronized SearchHistory getInstance() {
        if (instance == null) {
            instance = new SearchHistory();
        }
        return instance;
    }

    /**
     * A repeated query moves to the front; the oldest ones drop off past MAX_HISTORY.
     */
    public void addKeyword(String keyword) {
        keywords.remove(keyword);
        keywords.add(0, keyword);
        while (keywords.size() > MAX_HISTORY) {
            keywords.remove(keywords.size() - 1);
        }
    }

    public void removeKeyword(String keyword) {
        keywords.remove(keyword);
    }

    public void clear() {
        keywords.clear();
    }

    public List<String> getKeywords() {
        return new ArrayList<>(keywords);
    }

    public void save() {
        ObjectCache.save(keywords, SEARCH_KEY);
    }
}
