/*
 * Implements the unselect and reselect tab callbacks as empty no-ops, so an abstract subclass has
 * to supply only the listener's remaining methods.
 */
package com.qualeno.quotes.listener;

import com.obvilin.library.TabLayout;

public abstract class TabSelectionAdapter implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
