package com.qualeno.global.preferences;

import android.os.Parcelable;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;

/**
 * Makes the list adapter that fits a calendar item's type (registered as "CalendarFactory").
 */
public interface CalendarAdapterProvider {

    HeaderFooterAdapter createAdapter(Parcelable item);
}
