/*
 * Converts a page of theme detail items into a tab list section of type 5. Live items, news type
 * 16, become entries of type 3, and every other item becomes type 2.
 */
package com.qualeno.theme.converter;

import com.qualeno.theme.entity.ThemeTabEntity;
import com.qualeno.theme.entity.ThemeTabListEntity;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;
import com.qualeno.theme.entity.detail.ThemeDetailListEntity;

import java.util.ArrayList;
import java.util.List;

public class ThemeDetailListConverter {

    public ThemeTabListEntity toTabList(ThemeDetailListEntity listEntity) {
        List<ThemeTabEntity> tabEntities = new ArrayList<>();
        // getResults() must be non-null, because it is iterated with no check.
        for (ThemeDetailEntity detailEntity : listEntity.getResults()) {
            ThemeTabEntity tabEntity = new ThemeTabEntity();
            if (detailEntity.getNewsType() == 16) {
                tabEntity.setType(3);
            } else {
                tabEntity.setType(2);
            }
            tabEntity.setEntity(detailEntity);
            tabEntities.add(tabEntity);
        }
        // Only a non-empty section copies next_cursor. An empty page comes from
        // ThemeTabListEntity.empty() and gets no cursor.
        if (!tabEntities.isEmpty()) {
            ThemeTabListEntity tabListEntity = new ThemeTabListEntity();
            tabListEntity.setResults(tabEntities);
            tabListEntity.setType(5);
            tabListEntity.next_cursor = listEntity.next_cursor;
            return tabListEntity;
        } else {
            ThemeTabListEntity emptyEntity = ThemeTabListEntity.empty();
            emptyEntity.setType(5);
            return emptyEntity;
        }
    }



}
