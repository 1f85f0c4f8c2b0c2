/*
 * Converts an ad entity's resources into calendar entries, one per resource and in the same order.
 * Each entry copies the resource key and type and keeps the resource itself.
 */
package com.qualeno.news.finance.util

import com.qualeno.advertisement.model.ad.IvankaAdEntity
import com.qualeno.news.finance.model.CalendarIvankaEntity

object CalendarMapper {
    fun toCalendarEntities(entity: IvankaAdEntity?): List<CalendarIvankaEntity> {
        val arrayList = arrayListOf<CalendarIvankaEntity>()
        // A null entity, null resources or an empty list all yield a new empty list.
        entity?.resources?.let {
            if (it.isNotEmpty()) {
                for (resource in it) {
                    val calendarEntity = CalendarIvankaEntity()
                    calendarEntity.calendar_key = resource.resource_key
                    calendarEntity.calendar_type = resource.resource_type
                    calendarEntity.ivanka = resource
                    arrayList.add(calendarEntity)
                }
            }
        }

        return arrayList
    }
}
