/*
 * Checks that the calendar presenter asks the stub server for economic releases and shows only
 * those of the day and importances chosen in the shared filter store. The test seeds the server's
 * "calendar_economic" table through release and wires a list view whose setData records each
 * delivered batch's ids into shown. load then asks the presenter for a fresh list and pumps the
 * main looper until a new batch arrives. The filter store is a singleton, so its day and
 * importances are set before a load and stay in force for every later load.
 */
package com.qualeno.live.subview.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.live.Main.model.CalendarFilterItemEntity;
import com.qualeno.live.Main.model.CalendarFilterStore;
import com.qualeno.news.finance.model.CalendarFDEntity;
import com.qualeno.alien.StartedApp;
import com.qualeno.stubserver.ApiServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarFdPresenterTest {

    private ApiServer server;
    /**
     * One entry per setData call, in arrival order; load watches its size to tell that an answer
     * came, so entries 0, 1 and 2 belong to the first, second and third load.
     */
    private final List<List<String>> shown = new ArrayList<>();

    @Rule
    public final StartedApp start = new StartedApp();

    @Before
    public void startServer() {
        server = start.server;
        // Only this test's items.
        server.store().all("calendar_economic").clear();
    }

    private void release(String id, Calendar day, int hour, int importance) {
        // The clone leaves the caller's day unchanged; only the hour is replaced, so minutes and
        // seconds come from the day as it was.
        Calendar at = (Calendar) day.clone();
        at.set(Calendar.HOUR_OF_DAY, hour);
        JSONObject item = new JSONObject();
        item.put("id", id);
        item.put("title", "指标" + id);
        item.put("importance", importance);
        // public_date is sent in whole seconds since the epoch, hence the division of the
        // millisecond time by 1000.
        item.put("public_date", at.getTimeInMillis() / 1000);
        server.store().insert("calendar_economic", item);
    }

    private void load(CalendarFdPresenter presenter) throws InterruptedException {
        // The size before the call is the baseline: the wait ends only once setData has added a
        // batch. An error ends the test at once, through fail in onResponseError.
        int before = shown.size();
        presenter.loadCalendarFd(true);
        long end = System.currentTimeMillis() + 10_000;
        while (shown.size() == before) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            // Running the main looper's queued tasks lets a callback posted there reach the view;
            // the short sleep gives the request's own thread time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void showsTheChosenDaysReleasesAtTheFilteredImportance() throws Exception {
        Calendar day = Calendar.getInstance();
        Calendar next = (Calendar) day.clone();
        next.add(Calendar.DAY_OF_MONTH, 1);
        release("1", day, 9, 3);
        release("2", day, 15, 1);
        release("3", day, 21, 3);
        release("4", next, 10, 3);

        CalendarFdPresenter presenter = new CalendarFdPresenter();
        presenter.setReference(new ListDataView<CalendarFDEntity>() {
            @Override
            public void setData(List<CalendarFDEntity> data, boolean isMore) {
                List<String> ids = new ArrayList<>();
                for (CalendarFDEntity entity : data) {
                    ids.add(entity.id);
                }
                shown.add(ids);
            }

            @Override
            public void onResponseError(int errorCode) {
                fail("error " + errorCode);
            }

            @Override
            public void notifyDataRangeChange() {
            }

            @Override
            public void isListFinish(boolean isFinish) {
            }
        });

        CalendarFilterStore.INSTANCE.setCalendar(day);
        // An empty importance list filters nothing out: the next assertion expects all three of
        // the day's releases, including release 2 at importance 1.
        CalendarFilterStore.INSTANCE.setSelectedImportances(new ArrayList<>());
        load(presenter);
        // Release 4 falls on the next day and is left out; 1, 2, 3 follow their hours 9, 15 and
        // 21.
        assertEquals(Arrays.asList("1", "2", "3"), shown.get(0));

        CalendarFilterItemEntity important = new CalendarFilterItemEntity();
        important.key = "3";
        // With importance "3" chosen, release 2 (importance 1) drops out while 1 and 3 remain.
        CalendarFilterStore.INSTANCE.setSelectedImportances(new ArrayList<>(Arrays.asList(important)));
        load(presenter);
        assertEquals(Arrays.asList("1", "3"), shown.get(1));

        // The importance "3" filter from the previous step still applies; release 4 has importance
        // 3, so it alone is shown.
        CalendarFilterStore.INSTANCE.setCalendar(next);
        load(presenter);
        assertEquals(Arrays.asList("4"), shown.get(2));
    }
}
