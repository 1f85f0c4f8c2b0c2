/*
 * Holds the rows of the theme tab screen as ThemeTabEntity items, plus an optional list-level type
 * code. empty() builds a list whose only row is an EMPTY_VIEW placeholder, and getMiddleEntity
 * creates MIDDLE_VIEW rows that wrap a MiddleEntity with a title, subtitle and link for a given
 * section code. The codes here are list codes and are separate from ThemeTabEntity's row codes.
 */
package com.qualeno.theme.entity;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.global.model.MiddleEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UriUtils;
import com.qualeno.theme.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeTabListEntity extends BaseListEntity<ThemeTabEntity> {
    /**
     * Boxed, so it stays null until setType is called, and getType can return null.
     */
    private Integer type;
    public List<ThemeTabEntity> items;
    /**
     * Only HOT_THEME has the same value as the ThemeTabEntity constant of that name;
     * SELECT_ARTICLE is 2 here but 6 on a row, and EMPTY_VIEW is 6 here but 5 on a row.
     */
    public static final int HOT_THEME = 1;
    public static final int SELECT_ARTICLE = 2;
    public static final int SELECT_TOPIC = 3;
    public static final int INTERACTIVT = 4;
    public static final int MY_SUBSCRIPTION = 5;
    public static final int EMPTY_VIEW = 6;

    /**
     * Null rows are ignored, so a null result from getMiddleEntity can be passed straight in;
     * items must already be set, because getResults returns it without a check.
     */
    public void add(ThemeTabEntity entityTemp) {
        if (entityTemp != null) {
            getResults().add(entityTemp);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    @Override
    public List<ThemeTabEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ThemeTabEntity> results) {
        this.items = results;
    }

    /**
     * Returns a list holding one ThemeTabEntity.EMPTY_VIEW row and marked with list type
     * EMPTY_VIEW, so readers get a one-row list instead of an empty one.
     */
    public static ThemeTabListEntity empty() {
        ThemeTabListEntity tabList = new ThemeTabListEntity();
        List<ThemeTabEntity> list = new ArrayList<>();
        ThemeTabEntity tab = new ThemeTabEntity();
        tab.setType(ThemeTabEntity.EMPTY_VIEW);
        list.add(tab);
        tabList.setResults(list);
        tabList.setType(EMPTY_VIEW);
        return tabList;
    }

    /**
     * Uses the index as the MiddleEntity id, so index 3 gives id "3". Only SELECT_ARTICLE,
     * SELECT_TOPIC and MY_SUBSCRIPTION produce a row; every other code, HOT_THEME included,
     * returns null.
     */
    public ThemeTabEntity getMiddleEntity(int type, int index) {
        ThemeTabEntity entity = new ThemeTabEntity();
        entity.setType(ThemeTabEntity.MIDDLE_VIEW);
        MiddleEntity middleEntity = new MiddleEntity();
        middleEntity.id = String.valueOf(index);
        switch (type) {
            case SELECT_ARTICLE:
                middleEntity.title = ResourceUtils.getString(R.string.theme_select_article);
                middleEntity.subTitle = ResourceUtils.getString(R.string.theme_view_more);
                middleEntity.url = "wscn://qualeno.com/theme/chosen/article";
                break;
            case SELECT_TOPIC:
                // Clears iconResource and uses a text icon instead; this section sets no subtitle
                // and no url.
                middleEntity.iconResource = 0;
                middleEntity.iconText = ResourceUtils.getString(R.string.icon_news_topic);
                middleEntity.title = ResourceUtils.getString(R.string.theme_group_header_title);
                break;
            case MY_SUBSCRIPTION:
                middleEntity.subTitle = ResourceUtils.getString(R.string.theme_administration_text);
                middleEntity.title = ResourceUtils.getString(R.string.theme_my_subscribe);
                // Marks the entry as needing login; its link carries the query parameter
                // flag=false.
                middleEntity.isNeedLogin = true;
                middleEntity.url = UriUtils.appendQueryParameter("wscn://qualeno.com/user/themes", "flag", "false");
                break;
                default:
                    return null;
        }
        entity.setEntity(middleEntity);
        return entity;
    }
}
