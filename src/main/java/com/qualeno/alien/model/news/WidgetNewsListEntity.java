/*
 * Wraps the widget news list that getResults and setResults expose to BaseListEntity; the list
 * starts empty, and setResults stores the given list itself, null included.
 */
package com.qualeno.alien.model.news;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.ArrayList;
import java.util.List;

public class WidgetNewsListEntity extends BaseListEntity<WidgetNewsEntity> {

    public List<WidgetNewsEntity> items = new ArrayList<>();

    @Override
    public List<WidgetNewsEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<WidgetNewsEntity> data) {
        items = data;
    }
}
