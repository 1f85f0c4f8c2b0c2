/*
 * Converts a page of theme detail items into a tab list section of type 5. News type 16 maps to
 * entry type 3 and every other item to type 2, as in ThemeDetailListConverter.
 */
package com.qualeno.theme.converter;

import com.qualeno.theme.entity.ThemeTabEntity;
import com.qualeno.theme.entity.ThemeTabListEntity;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;
import com.qualeno.theme.entity.detail.ThemeDetailListEntity;

import java.util.ArrayList;
import java.util.List;

public class ThemeDetailTabConverter {

    public ThemeTabListEntity toTabList(ThemeDetailListEntity listEntity) {
        List<ThemeTabEntity> tabEntities = new ArrayList<>();
        for (ThemeDetailEntity entity : listEntity.getResults()) {
            ThemeTabEntity tabEntity = new ThemeTabEntity();
            if (entity.getNewsType() == 16) {
                tabEntity.setType(3);
            } else {
                tabEntity.setType(2);
            }
            tabEntity.setEntity(entity);
            tabEntities.add(tabEntity);
        }
        // Unlike ThemeDetailListConverter, this builds a new section even when no results exist.
        // It always copies the cursor, read through getNextCursor().
        ThemeTabListEntity tabListEntity = new ThemeTabListEntity();
        tabListEntity.setResults(tabEntities);
        tabListEntity.setType(5);
        tabListEntity.next_cursor = listEntity.getNextCursor();
        return tabListEntity;
    }


}
