/*
 * Plain data for a titled group of items, each with a code, label and link, all in public fields.
 */
package com.qualeno.quotes.model;

import java.util.List;

public class QuotesGroupEntity {
    public String title;
    public List<QuotesGroupItem> items;

    public static class QuotesGroupItem {
        public String code;
        public String label;
        public String link;
    }
}
