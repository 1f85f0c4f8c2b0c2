/*
 * Groups one day's finance entries for display and finds the one to scroll to. Each entry's time
 * is compared with 12:02 on the given calendar's date. Past entries come first, undated ones next
 * and later ones last, with each group keeping its input order. The result also carries the sorted
 * index of the first entry that is still pending.
 */
package com.qualeno.live.Util;

import android.text.TextUtils;

import com.qualeno.news.finance.model.CalendarFDEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarEventSorter {

    /**
     * Returns a two-element array holding the new list and an Integer index, which is -1 when no
     * entry is pending. For example, input [future F, past P, undated U] ends up as [P, U, F].
     */
    public static Object[] buildSortedEventList(Calendar calendar, List<CalendarFDEntity> data) {
        long instance = getMiddayMillis(calendar);
        int pastEventIndex = 0;
        int futureEventIndex = 0;
        int nextEventIndex = -1;
        List<CalendarFDEntity> sortedList = new ArrayList<>();
        //确定pendingEvent位置,以及构建dataList
        CalendarFDEntity entity;
        for (int i = 0; i < data.size(); i++) {
            entity = data.get(i);
            if (entity.public_date <= 0) {
                // An undated release stands at midday, in seconds as public_date is.
                entity.public_date = instance / 1000;
                sortedList.add(futureEventIndex, entity);
                futureEventIndex++;
            } else if (entity.public_date > 0) {
                if (entity.public_date * 1000 > instance) {
                    sortedList.add(entity);
                } else {
                    // Past entries go in front of every undated one. Raising futureEventIndex as
                    // well keeps the undated insertion point just after the shifted group.
                    sortedList.add(pastEventIndex, entity);
                    pastEventIndex++;
                    futureEventIndex++;
                }
            }

            if (nextEventIndex < 0 && isPendingEvent(entity)) {
                nextEventIndex = i;
            }
        }
        // The scroll target is the pending event's place in the sorted list, not in the input.
        if (nextEventIndex >= 0) {
            nextEventIndex = sortedList.indexOf(data.get(nextEventIndex));
        }

        return new Object[]{sortedList, nextEventIndex};
    }

    private static boolean isPendingEvent(CalendarFDEntity entity) {
        if (!TextUtils.isEmpty(entity.actual)) {
            return false;
        }

        long publicSeconds = entity.public_date > 0 ? entity.public_date : entity.public_date / 1000;
        // Integer division truncates toward zero. An entry published up to 59 seconds ago still
        // gives 0 and counts as pending, while one published 90 seconds ago gives 1 and does not.
        long timeDiffMinute = (System.currentTimeMillis() / 1000 - publicSeconds) / 60;
        return timeDiffMinute <= 0;
    }

    private static long getMiddayMillis(Calendar instance) {
        // The caller's Calendar itself is moved to 12:02, and its seconds and milliseconds keep
        // their old values.
        instance.set(Calendar.HOUR_OF_DAY, 12);
        instance.set(Calendar.MINUTE, 02);
        return instance.getTimeInMillis();
    }

}
