/*
 * Gson fills these fields by name from the topic JSON; with no setters a parsed topic is
 * read-only, and any field missing from the answer stays null or 0.
 */
package com.qualeno.weex.entity;

import java.util.List;

/**
 * A fund topic: a theme with its banner, icon, explanation, reasons and its funds' count.
 */
public class TopicEntity extends BaseEntity {
    private String id;
    private String name;
    private String explanation;
    /**
     * Read from the answer as given; nothing here counts a fund list.
     */
    private int relatedFundCount;
    private int viewCount;
    private String banner;
    private String icon;
    private List<String> recommendedReasons;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getExplanation() {
        return explanation;
    }

    public int getRelatedFundCount() {
        return relatedFundCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getBanner() {
        return banner;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getRecommendedReasons() {
        return recommendedReasons;
    }
}
