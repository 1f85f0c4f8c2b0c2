/*
 * Fits a premium stream list response to BaseListEntity by backing getResults and setResults with
 * the same items field.
 */
package com.qualeno.find.Main.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class PremiumContentListEntity extends BaseListEntity<PremiumContentEntity> {
    public List<PremiumContentEntity> items;

    @Override
    public List<PremiumContentEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<PremiumContentEntity> list) {
        this.items = list;
    }
}
