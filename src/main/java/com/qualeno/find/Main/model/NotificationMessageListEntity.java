/*
 * Exposes its items list through BaseListEntity's getResults and setResults, which assign and
 * return one shared list reference.
 */
package com.qualeno.find.Main.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class NotificationMessageListEntity extends BaseListEntity<NotificationMessageEntity>{


    public List<NotificationMessageEntity> items;

    @Override
    public List<NotificationMessageEntity> getResults(){
        return items;
    }

    @Override
    public void setResults(List<NotificationMessageEntity> results) {
        items = results;
    }

}
