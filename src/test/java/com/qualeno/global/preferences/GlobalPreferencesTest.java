/*
 * Exercises two preference helpers against the application's real SharedPreferences: PageTracker's
 * per-file read marks, and DetailVisitCounter's count of detail visits before a rating prompt.
 */
package com.qualeno.global.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.qualeno.helper.utils.UtilsContextManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalPreferencesTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers the application with UtilsContextManager before each test, ahead of any helper
        // call.
        UtilsContextManager.getInstance().init(app);
    }

    @Test
    public void readItemsAreKeptPerListInTheirPreferencesFile() {
        assertFalse(PageTracker.isRead("readed_news_list.pref", "3612345"));
        // Marked with an int id yet found by its string form, stored as a boolean under that id in
        // the named file; another file does not see it.
        PageTracker.markRead("readed_news_list.pref", 3612345);
        PageTracker.record("readed_news_list.pref", null);

        assertTrue(PageTracker.contains("readed_news_list.pref", "3612345"));
        assertFalse(PageTracker.contains("readed_special_list.pref", "3612345"));
        assertTrue(app.getSharedPreferences("readed_news_list.pref", Context.MODE_PRIVATE).getBoolean("3612345", false));
    }

    @Test
    public void ratingIsDueAfterEnoughDetailVisitsAndAnAnswerRestartsTheCount() {
        // Counts up to RATING_AFTER, checking before each step that the rating is not yet due.
        for (int i = 0; i < DetailVisitCounter.RATING_AFTER; i++) {
            assertFalse(DetailVisitCounter.shouldShowRating());
            if (!DetailVisitCounter.isStopped()) {
                DetailVisitCounter.setCount(DetailVisitCounter.getCount() + 1);
            }
        }
        assertTrue(DetailVisitCounter.shouldShowRating());
        assertTrue(DetailVisitCounter.isCountDisabled());

        // A negative start count puts the visit count at -500 and makes the rating no longer due.
        DetailVisitCounter.setStartCount(-500);
        assertFalse(DetailVisitCounter.shouldShowRating());
        assertEquals(-500, DetailVisitCounter.getVisitCount());
    }
}
