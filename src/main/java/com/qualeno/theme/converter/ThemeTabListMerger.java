/*
 * Merges several tab list sections into one flat list, ordered by section type.
 */
package com.qualeno.theme.converter;

import android.text.TextUtils;

import com.qualeno.theme.entity.ThemeTabEntity;
import com.qualeno.theme.entity.ThemeTabListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThemeTabListMerger {

    public ThemeTabListEntity mergeTabLists(List<ThemeTabListEntity> lists) {
        ThemeTabListEntity entity = new ThemeTabListEntity();
        entity.setResults(new ArrayList<>());
        try {
            // Sorts the caller's list in place by ascending type, with null sections last. A null
            // type would throw and end up in the catch below.
            Collections.sort(lists, (o1, o2) -> o1 == null ? (o2 == null ? 0 : 1)
                    : o2 == null ? -1 : o1.getType().compareTo(o2.getType()));
            for (ThemeTabListEntity list : lists) {
                if (list != null && !list.getResults().isEmpty()) {
                    // getMiddleEntity gets the section type and the number of entries merged so
                    // far. Any non-null result goes in before that section's own entries.
                    ThemeTabEntity tabEntity = entity.getMiddleEntity(list.getType(), entity.items.size());
                    if (tabEntity != null) {
                        entity.add(tabEntity);
                    }
                    // A type 6 section adds only its middle entry, never its own results.
                    if (list.getType() != 6) {
                        entity.addList(list.getResults());
                    }
                    // Each later non-empty cursor overwrites the last, so the last section in type
                    // order that has a cursor decides next_cursor.
                    if (!TextUtils.isEmpty(list.getNextCursor())) {
                        entity.next_cursor = list.getNextCursor();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

}
