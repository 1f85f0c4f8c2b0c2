package com.qualeno.quotes;

import com.qualeno.global.factory.ClassFactory;
import com.qualeno.quotes.fragment.SearchResultFragment;

/**
 * Registers the search result fragment with ClassFactory under the name "QuotesSearch".
 */
public class QuotesRouteRegistry {
    public static void registerSearchRoute() {
        ClassFactory.register("QuotesSearch", SearchResultFragment.class);
    }
}
