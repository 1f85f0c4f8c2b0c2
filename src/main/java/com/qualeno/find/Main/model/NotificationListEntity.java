/*
 * Adapts the items list to BaseListEntity, so getResults and setResults read and replace the same
 * list reference.
 */
package com.qualeno.find.Main.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class NotificationListEntity extends BaseListEntity<NotificationEntity>{


    public List<NotificationEntity> items;

    @Override
    public List<NotificationEntity> getResults(){
        return items;
    }

    @Override
    public void setResults(List<NotificationEntity> results) {
        items = results;
    }

}
