/*
 * Exercises the Live tab's calendar of data releases under Robolectric with the stub API server.
 * One test taps a release and opens its indicator page with the history chart. One sets a reminder
 * that is written into a fake device calendar provider and survives a restart. One taps the
 * reminder before calendar permissions are granted, which requests them. Every test reaches the
 * list through openReleases. That method clears the cached calendar pages, opens the Live tab,
 * selects its second tab, taps a date cell when the day is not today, and returns the releases
 * fragment's view. The helpers await, text and row poll the main looper and search the shown views
 * by their text.
 */
package com.qualeno.live.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.obvilin.library.TabLayout;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StartedApp;
import com.qualeno.live.Main.model.CalendarFilterStore;
import com.qualeno.live.R;
import com.qualeno.stubserver.ApiServer;
import com.qualeno.theme.ThemeTestSupport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class CalendarDetailActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ApiServer server;

    // CalendarFilterStore.INSTANCE lives for the whole process, so a day or importance filter set
    // by an earlier test would otherwise carry into this one.
    @Before
    public void startServer() throws Exception {
        Application app = start.app;
        server = start.server;
        // The calendar opens on today with every importance, as at the app's start.
        CalendarFilterStore.INSTANCE.setCalendar(Calendar.getInstance());
        CalendarFilterStore.INSTANCE.setSelectedImportances(new ArrayList<>());
    }

    // The screen is closed before the stub server is shut down.
    @After
    public void stopServer() throws Exception {
        MainScreen.close();
        server.shutdown();
    }

    // Each pass checks the condition first, then idles the main looper so posted work and
    // delivered responses run, then sleeps 5 ms. The test fails after 15 s of wall-clock time.
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not shown in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    // Depth-first, parent before child; an invisible view and its children add nothing.
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // Texts are joined with "|" so an assertion can match neighbouring texts in order, as in
    // "GDP季率|单位：%|" followed by a date.
    private static String text(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return String.join("|", out);
    }

    /** The row of a shown list whose text holds what. */
    private static View row(View view, String what) {
        // A list is searched row by row first, and the first child row whose joined text contains
        // what is returned. Only rows currently attached, that is on screen, can match.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i)).contains(what)) {
                    return list.getChildAt(i);
                }
            }
        }
        // Otherwise, or when no row matched, the search recurses into visible children and returns
        // the first hit, or null when none matches.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aDataReleaseOfTheCalendarOpensItsIndicatorsHistoryChart() throws Exception {
        View root = openReleases();

        // Today's coming GDP release opens the indicator's page.
        await(() -> row(root, "GDP季率") != null);
        // The row is looked up again rather than kept, because the list may rebind its views
        // between the wait and the click.
        row(root, "GDP季率").performClick();
        // getNextStartedActivity hands back the intent the click started, which Robolectric
        // records instead of launching it.
        Intent next = shadowOf(start.app).getNextStartedActivity();
        assertEquals(CalendarDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DEGDPQOQ", next.getStringExtra("wscn_ticker"));

        // It shows the indicator, its description and its history chart, from the oldest release
        // (two quarters ago) on.
        CalendarDetailActivity detail = Robolectric.buildActivity(CalendarDetailActivity.class, next).setup().get();
        View page = detail.getWindow().getDecorView();
        await(() -> text(page).contains("国内生产总值环比变化"));
        Calendar oldest = Calendar.getInstance();
        // 182 days back from today is the date expected on the chart's first point; with Locale.US
        // the yyyy-MM-dd form uses ASCII digits.
        oldest.add(Calendar.DAY_OF_MONTH, -182);
        String shown = text(page);
        assertTrue(shown, shown.contains("GDP季率|单位：%|" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(oldest.getTime())));
        // The empty-content placeholder must not appear next to the chart.
        assertTrue(shown, !shown.contains("暂无内容"));
    }

    /** The device's calendar: keeps the events and alarms apps insert. */
    public static class DeviceCalendar extends ContentProvider {
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The data releases: the Live tab's calendar, at its first page (routed as wscn://qualeno.com/fragment/honghuan). */
    private View openReleases() throws Exception {
        // Today needs no tap in the date strip.
        return openReleases(Calendar.getInstance());
    }

    /** The data releases of a day: the user taps the day in the calendar's date strip when it is not today. */
    private View openReleases(Calendar day) throws Exception {
        // the calendar's pages are kept once a process: an earlier screen holds none of them
        ReflectionHelpers.setField(CalendarFilterStore.INSTANCE, "tabs", null);
        // MainScreen.tab opens the bottom tab labelled 快讯 and returns its fragment.
        LiveCalendarTabFragment live = MainScreen.tab(start.app, "快讯", LiveCalendarTabFragment.class);
        TabLayout tabs = live.getView().findViewById(R.id.tabLayout);
        // The inner tabs arrive asynchronously; index 1 is the calendar tab.
        await(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        // Only the day of the year is compared with today; a different day has to be picked by
        // tapping its cell.
        if (day.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            // MainScreen.await polls until the supplier returns a non-null value and then returns
            // that value.
            View cell = MainScreen.await(() -> dayCell(live.getView(), day));
            cell.performClick();
        }
        // The releases page is a child fragment that appears only after the tab switch, so the
        // test waits for the fragment and its view.
        return MainScreen.await(() -> {
            Fragment releases = ThemeTestSupport.find(live.getChildFragmentManager(), com.qualeno.live.subview.ui.CalendarFragment.class);
            return releases != null ? releases.getView() : null;
        });
    }

    /** The date strip's cell of a day (its tag is the day's time). */
    private static View dayCell(View view, Calendar day) {
        // A Long tag is read as epoch milliseconds, and a view matches when year and day of year
        // both equal the wanted day. Visibility is not checked, and the first match in depth-first
        // order wins.
        if (view.getTag() instanceof Long) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis((Long) view.getTag());
            if (at.get(Calendar.YEAR) == day.get(Calendar.YEAR) && at.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayCell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aReminderSetOnAComingReleaseGoesToTheCalendarAndIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With both permissions granted the reminder can be written at once instead of being asked
        // for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Registers DeviceCalendar under the calendar provider's authority, so the app's inserts
        // reach rows.
        Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");
        // rows is static and may still hold an earlier test's inserts.
        DeviceCalendar.rows.clear();
        JSONObject release = new JSONObject();
        release.put("id", "9101");
        release.put("title", "英国失业率");
        release.put("country", "英国");
        release.put("importance", 3);
        release.put("calendar_type", "FD");
        // ten minutes ahead (near midnight on the next day, which the user then picks in the date strip)
        long when = System.currentTimeMillis() / 1000 + 600;
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(when * 1000);
        release.put("public_date", when);
        server.store().insert("calendar_economic", release);
        // The filled reminder icon's text, which the reminder button shows once a reminder is set.
        String solid = app.getString(R.string.icon_add_reminder_solid);

        View root = openReleases(day);
        await(() -> row(root, "英国失业率") != null);
        row(root, "英国失业率").findViewById(R.id.remind).performClick();
        // One tap inserts two rows, and the first is the event whose title holds the release's
        // title.
        assertEquals(2, DeviceCalendar.rows.size());
        assertTrue(DeviceCalendar.rows.get(0).getAsString(CalendarContract.Events.TITLE).contains("英国失业率"));
        // The row is fetched again so the check reads the rebound button's text.
        assertEquals(solid, ((TextView) row(root, "英国失业率").findViewById(R.id.remind)).getText().toString());

        // Shown again (the app left and started anew), the release keeps its reminder, and a second
        // tap adds none.
        MainScreen.close();
        View again = openReleases(day);
        await(() -> row(again, "英国失业率") != null);
        TextView remind = row(again, "英国失业率").findViewById(R.id.remind);
        assertEquals(solid, remind.getText().toString());
        remind.performClick();
        assertEquals(2, DeviceCalendar.rows.size());
    }

    // Neither permission is granted and no provider is set up, so the tap must end in a permission
    // request.
    @Test
    public void aReminderTappedBeforeTheCalendarIsAllowedAsksForIt() throws Exception {
        JSONObject release = new JSONObject();
        release.put("id", "9102");
        release.put("title", "英国失业率");
        release.put("country", "英国");
        release.put("importance", 3);
        release.put("calendar_type", "FD");
        // Ten minutes ahead in seconds, with day derived as in the test above.
        long when = System.currentTimeMillis() / 1000 + 600;
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(when * 1000);
        release.put("public_date", when);
        server.store().insert("calendar_economic", release);

        View root = openReleases(day);
        await(() -> row(root, "英国失业率") != null);
        View remind = row(root, "英国失业率").findViewById(R.id.remind);
        remind.performClick();
        // the system asks the user for both calendar permissions
        assertEquals(Arrays.asList(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                Arrays.asList(shadowOf((Activity) remind.getContext()).getLastRequestedPermission().requestedPermissions));
    }
}
