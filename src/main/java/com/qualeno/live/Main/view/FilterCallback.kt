/*
 * Lets the filter view hand back the chosen countries and importances.
 */
package com.qualeno.live.Main.view

import com.qualeno.live.Main.model.CalendarFilterItemEntity

interface FilterCallback {
    fun onFilterConfirmed(countries: ArrayList<CalendarFilterItemEntity>?, importances: ArrayList<CalendarFilterItemEntity>?)
}
