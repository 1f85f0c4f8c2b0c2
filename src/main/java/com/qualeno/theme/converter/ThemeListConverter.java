/*
 * Wraps a theme list into one entry of type 1 inside a section of type 1. Before wrapping, it adds
 * a full-theme entry in front of the themes.
 */
package com.qualeno.theme.converter;

import com.qualeno.theme.entity.ThemeEntity;
import com.qualeno.theme.entity.ThemeListEntity;
import com.qualeno.theme.entity.ThemeTabEntity;
import com.qualeno.theme.entity.ThemeTabListEntity;

import java.util.ArrayList;
import java.util.List;

public class ThemeListConverter {

    public ThemeTabListEntity toTabList(ThemeListEntity listEntity) {
        List<ThemeTabEntity> tabEntities = new ArrayList<>();
        ThemeTabEntity tabEntity = new ThemeTabEntity();
        ThemeEntity entity = ThemeEntity.fullThemeEntity();
        // This changes the caller's list in place, so converting the same list twice adds two
        // full-theme entries at the head.
        listEntity.getResults().add(0, entity);
        tabEntity.setType(1);
        tabEntity.setEntity(listEntity);
        tabEntities.add(tabEntity);
        ThemeTabListEntity tabListEntity = new ThemeTabListEntity();
        tabListEntity.setResults(tabEntities);
        tabListEntity.setType(1);
        return tabListEntity;
    }

}
