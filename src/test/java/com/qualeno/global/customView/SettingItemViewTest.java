/*
 * Checks SettingItemView as a switch row: the checkbox is shown and the arrow hidden, only a
 * user's click reaches the change listener, and switching to the check type swaps the checkbox for
 * the check mark.
 */
package com.qualeno.global.customView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.qualeno.global.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingItemViewTest {

    @Test
    public void switchRowTellsItsListenerOnlyOfTheUsersFlips() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingItemView row = new SettingItemView(activity);
        // This id is what the flipped checkbox later carries as its tag.
        row.setId(R.id.setting_item_left);
        row.setSettingType(SettingItemView.TYPE_SWITCH);
        assertEquals(View.VISIBLE, row.getCheckbox().getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.setting_item_arrow).getVisibility());

        List<Object> calls = new ArrayList<>();
        row.setCheckChangListener((v, checked) -> {
            calls.add(v);
            calls.add(checked);
        });
        // Setting the state in code changes it without calling the listener.
        row.setCheckboxChecked(true);
        assertTrue(row.isChecked());
        assertTrue(calls.isEmpty());

        // A click flips true to false and calls the listener once, with the checkbox and the new
        // value.
        row.getCheckbox().performClick();
        assertFalse(row.isChecked());
        assertEquals(2, calls.size());
        View flipped = (View) calls.get(0);
        assertSame(row.getCheckbox(), flipped);
        assertEquals(R.id.setting_item_left, (int) (Integer) flipped.getTag());
        assertEquals(false, calls.get(1));

        row.setSettingType(SettingItemView.TYPE_CHECK);
        assertEquals(View.GONE, row.getCheckbox().getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.setting_item_check).getVisibility());
    }
}
