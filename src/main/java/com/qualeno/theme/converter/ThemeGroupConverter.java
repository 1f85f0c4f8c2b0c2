/*
 * Wraps a whole theme group list into a single entry of type 7 inside a section of type 3. The
 * section is always returned, with empty results when the group list is null or has no items.
 */
package com.qualeno.theme.converter;

import com.qualeno.theme.entity.ThemeGroupListEntity;
import com.qualeno.theme.entity.ThemeTabEntity;
import com.qualeno.theme.entity.ThemeTabListEntity;

import java.util.ArrayList;
import java.util.List;

public class ThemeGroupConverter {

    public ThemeTabListEntity toTabList(ThemeGroupListEntity groupList) {
        ThemeTabListEntity listEntity = new ThemeTabListEntity();
        List<ThemeTabEntity> tabEntities = new ArrayList<>();
        if (groupList != null && groupList.items != null && !groupList.items.isEmpty()) {
            ThemeTabEntity tabEntity = new ThemeTabEntity();
            tabEntity.setType(7);
            tabEntity.setEntity(groupList);
            tabEntities.add(tabEntity);
        }
        listEntity.setResults(tabEntities);
        listEntity.setType(3);
        return listEntity;
    }

}
