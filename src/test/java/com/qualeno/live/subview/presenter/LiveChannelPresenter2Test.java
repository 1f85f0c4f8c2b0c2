/*
 * Checks the live-news channel presenter's paging against the stub server, and what the page hears
 * when the server is unreachable. A test fills the server's "lives" table through live and wires a
 * Page, which records what the presenter delivers into the shared fields shown, pages, finished
 * and failed. onDataLoaded(true) asks for the first page and onDataLoaded(false) for the next;
 * await pumps the main looper until the wanted field changes. After each test the process-wide
 * socket manager is disconnected, and each test unsubscribes its presenter.
 */
package com.qualeno.live.subview.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.live.subview.callback.LiveListView;
import com.qualeno.live.subview.model.LiveChannelEntity;
import com.qualeno.live.subview.model.LiveEntity;
import com.qualeno.live.subview.stream.LiveWebSocketManager;
import com.qualeno.alien.StartedApp;
import com.qualeno.stubserver.ApiServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveChannelPresenter2Test {

    private ApiServer server;
    /**
     * Holds the list reference given to the last setData; a notifyDataRangeChange leaves it as it
     * is, so later assertions then read that same list as it stands afterwards.
     */
    private List<LiveEntity> shown;
    private boolean finished;
    /**
     * Counts both setData and notifyDataRangeChange calls, so a wait on it ends on either kind of
     * update.
     */
    private int pages;
    private boolean failed;

    @Rule
    public final StartedApp start = new StartedApp();

    @Before
    public void startServer() {
        server = start.server;
        // Only this test's items.
        server.store().all("lives").clear();
    }

    @After
    public void stopServer() throws Exception {
        LiveWebSocketManager.getInstance().disconnect();
    }

    /**
     * Every item is in "global-channel" with score 1; ids are strings on the wire. display_time is
     * in seconds, and the caller chooses it to order the items.
     */
    private void live(int id, long time) {
        JSONObject live = new JSONObject();
        live.put("id", String.valueOf(id));
        live.put("title", "");
        live.put("content", "<p>快讯" + id + "</p>");
        live.put("display_time", time);
        live.put("score", 1);
        live.put("channels", Collections.singletonList("global-channel"));
        server.store().insert("lives", live);
    }

    /**
     * Polls the condition for up to ten seconds, running the main looper's queued tasks between
     * checks so that callbacks posted there can change the fields.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The list as the channel's page shows it. */
    private class Page implements LiveListView {
        @Override
        public void setData(List<LiveEntity> data, boolean isMore) {
            shown = data;
            pages++;
        }

        @Override
        public void notifyDataRangeChange() {
            pages++;
        }

        @Override
        public void isListFinish(boolean isFinish) {
            finished = isFinish;
        }

        @Override
        public void onResponseError(int errorCode) {
            failed = true;
        }

        @Override
        public void onLiveDataChange(int id, int count) {
        }
    }

    @Test
    public void theFeedPagesByTimeSoAnItemPublishedBetweenPagesShiftsNothing() throws Exception {
        // Thirty items, one minute apart, so a higher id is always newer: id 129 has time
        // 1_700_000_000 + 29 * 60 and is the latest.
        for (int i = 0; i < 30; i++) {
            live(100 + i, 1_700_000_000L + i * 60);
        }
        LiveChannelEntity channel = new LiveChannelEntity();
        channel.channel = "global-channel";
        channel.type = 1;
        LiveChannelPresenter2 presenter = new LiveChannelPresenter2(channel);
        Page page = new Page();
        presenter.setReference(page);

        presenter.onDataLoaded(true);
        await(() -> pages == 1);
        // The first page holds 25 items, newest first, ids 129 down to 105; five remain, so the
        // list is not finished.
        assertEquals(25, shown.size());
        assertEquals("129", shown.get(0).id);
        assertFalse(finished);

        // A newer item arrives before the next page is asked for.
        live(200, 1_700_000_000L + 3600);
        // Item 200, an hour after the base time, is newer than all others. The second page must
        // still hold exactly the five older items, 104 down to 100, with nothing repeated.
        presenter.onDataLoaded(false);
        await(() -> pages == 2);
        // Every item once (the newer one may also have come over the live socket).
        List<String> ids = idsOf(shown);
        // A set of the ids as large as the list means no id appears twice.
        assertEquals(ids.size(), new HashSet<>(ids).size());
        for (int i = 0; i < 30; i++) {
            assertTrue(ids.contains(String.valueOf(100 + i)));
        }
        // The oldest item, 100, ends the list, and all 30 loaded means the list is finished.
        assertEquals("100", ids.get(ids.size() - 1));
        assertTrue(finished);
        presenter.unsubscribe();
    }

    @Test
    public void aPageThatCannotLoadIsToldSoItCanOfferARetry() throws Exception {
        LiveChannelEntity channel = new LiveChannelEntity();
        channel.channel = "global-channel";
        channel.type = 1;
        LiveChannelPresenter2 presenter = new LiveChannelPresenter2(channel);
        presenter.setReference(new Page());
        // Offline: nothing answers.
        server.shutdown();

        presenter.onDataLoaded(true);
        await(() -> failed);
        // No pages means the failure reached the view only through onResponseError, with neither
        // setData nor notifyDataRangeChange.
        assertEquals(0, pages);
        presenter.unsubscribe();
    }

    private static List<String> idsOf(List<LiveEntity> lives) {
        List<String> ids = new ArrayList<>();
        for (LiveEntity live : lives) {
            ids.add(live.id);
        }
        return ids;
    }
}
