/*
 * Turns a chosen-article list into a tab list section of type 2, wrapping each article as an entry
 * of type 6. The section always gets a non-null results list.
 */
package com.qualeno.theme.converter;

import com.qualeno.theme.entity.ThemeChosenArticleListEntity;
import com.qualeno.theme.entity.ThemeTabEntity;
import com.qualeno.theme.entity.ThemeTabListEntity;
import com.qualeno.theme.entity.detail.ResourceArticleEntity;

import java.util.ArrayList;
import java.util.List;

public class ThemeChosenArticleConverter {

    /**
     * Returns an empty list of type 2 when there are no items. Otherwise returns a list of type 2
     * holding at most three entries of type 6.
     */
    public ThemeTabListEntity toTabList(ThemeChosenArticleListEntity listEntity) {
        // A null wrapper, a null items list and an empty items list all lead to the same empty
        // section.
        if (listEntity == null || listEntity.items == null || listEntity.items.isEmpty()) {
            ThemeTabListEntity empty = new ThemeTabListEntity();
            empty.setType(2);
            empty.setResults(new ArrayList<>());
            return empty;
        } else {
            List<ThemeTabEntity> tabEntities = new ArrayList<>();
            int size = listEntity.items.size();
            for (int i = 0; i < size; i++) {
                ResourceArticleEntity entity = listEntity.items.get(i);
                ThemeTabEntity tabEntity = new ThemeTabEntity();
                tabEntity.setEntity(entity);
                tabEntity.setType(6);
                tabEntities.add(tabEntity);
                // Stops after the third entry is added, so with five items only the first three,
                // in their original order, are kept.
                if (tabEntities.size() >= 3) {
                    break;
                }
            }
            ThemeTabListEntity tabListEntity = new ThemeTabListEntity();
            tabListEntity.setType(2);
            tabListEntity.setResults(tabEntities);
            return tabListEntity;
        }
    }

}
