/*
 * Registers two fragments, a calendar JSON parser and a calendar adapter factory with
 * `ClassFactory` under string keys, so other code can obtain these classes by name.
 */
package com.qualeno.live;

import com.qualeno.global.factory.ClassFactory;
import com.qualeno.live.subview.adapter.CalendarAdapterFactory;
import com.qualeno.live.subview.model.calendar.CalendarJsonParser;
import com.qualeno.live.subview.ui.ForexCalendarFragment;
import com.qualeno.live.subview.ui.LiveSearchFragment;

public class RouteRegistry {

    public static void registerRoutes() {
        // Each key is the exact string the class is looked up by. Renaming a key here without
        // renaming it where it is looked up would break that lookup.
        ClassFactory.register("forexcalendarfragment", ForexCalendarFragment.class);
        ClassFactory.register("liveSearch", LiveSearchFragment.class);

        ClassFactory.register("CalendarParser", CalendarJsonParser.class);
        ClassFactory.register("CalendarFactory", CalendarAdapterFactory.class);
    }
}
