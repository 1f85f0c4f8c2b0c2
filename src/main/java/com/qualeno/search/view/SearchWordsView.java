/*
 * Declares the callback through which a presenter delivers loaded search words, or null on
 * failure, for display.
 */
package com.qualeno.search.view;

import java.util.List;

public interface SearchWordsView {
    void showWords(List<String> result);
}
