package com.qualeno.voicecloud.ui.voice;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.StartedApp;
import com.qualeno.voicecloud.R;
import com.qualeno.voicecloud.service.VBService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class VoiceActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    /**
     * Coordinates come from the row's position inside the list and are dispatched to the list
     * itself, so the RecyclerView's own touch handling picks the row. The up event comes 50 ms
     * after the down event at the same point, which makes it a tap and not a drag.
     */
    private static void tap(RecyclerView list, View row) {
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger on the middle of a view as it shows in the window. */
    private static void tapOn(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Android grants what the screen asks for and binds it the read-aloud service it declares. */
    private void readerBound() {
        // Both permissions are granted before the screen is built; the first-start test leaves
        // this step out so that they are still being asked for.
        shadowOf(start.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // setupService creates the service, and the binder it returns is registered for the
        // service intent, so the screen's bindService connects to this instance.
        VBService service = Robolectric.setupService(VBService.class);
        shadowOf(start.app).setComponentNameAndServiceForBindServiceForIntent(new Intent(start.app, VBService.class),
                new ComponentName(start.app, VBService.class), service.onBind(null));
    }

    @Test
    public void theNewsAreListedNewestFirstAndReadAloudFromTheTappedOneToTheEnd() throws Exception {
        readerBound();
        List<JSONObject> articles = start.server.store().all("articles");
        // Sorts by display_time, largest first, so index 0 is the newest article; times 300, 100
        // and 200 end up in the order 300, 200, 100.
        articles.sort((a, b) -> Long.compare(b.getLongValue("display_time"), a.getLongValue("display_time")));
        JSONObject carousel = start.server.store().find("articles", "carousel", true);

        VoiceActivity screen = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        View page = screen.getWindow().getDecorView();
        // Waits for the second-newest title, because the newest one also shows in the playing
        // title and so would not prove the list had loaded.
        waitFor(() -> texts(page).contains(articles.get(1).getString("title")));
        assertTrue(texts(page).contains(articles.get(0).getString("title")));
        assertTrue(texts(page).contains(carousel.getString("title")));
        TextView playing = page.findViewById(R.id.tv_tittle);
        // Before any tap, the playing title holds the newest article.
        assertEquals(articles.get(0).getString("title"), playing.getText().toString());

        // The second news row is tapped: it is read, then each one after it, to the end of the list.
        RecyclerView list = page.findViewById(R.id.rv_list);
        // Child 2 is the second news row, so one child comes before the news rows; this row holds
        // articles.get(1), as the next assertion checks.
        tap(list, list.getChildAt(2));
        assertEquals(articles.get(1).getString("title"), playing.getText().toString());
        waitFor(() -> "暂无播放".contentEquals(playing.getText()));
        // Reading ended at the last index: with five articles the last spoken position is 4.
        assertEquals(articles.size() - 1, screen.getLastSpeakPosition());
    }

    @Test
    public void atTheFirstStartTheNewsShowWhileThePermissionsAreStillAsked() throws Exception {
        List<JSONObject> articles = start.server.store().all("articles");
        articles.sort((a, b) -> Long.compare(b.getLongValue("display_time"), a.getLongValue("display_time")));

        VoiceActivity screen = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        View page = screen.getWindow().getDecorView();
        waitFor(() -> texts(page).contains(articles.get(1).getString("title")));
        TextView playing = page.findViewById(R.id.tv_tittle);
        assertEquals(articles.get(0).getString("title"), playing.getText().toString());
    }

    @Test
    public void aRefreshWhileTheCarouselIsReadKeepsTheCarouselToReadNext() throws Exception {
        readerBound();
        // Only the carousel articles, ordered newest first like the list.
        List<JSONObject> carousel = start.server.store().where("articles", a -> a.getBooleanValue("carousel"));
        carousel.sort((a, b) -> Long.compare(b.getLongValue("display_time"), a.getLongValue("display_time")));
        // the texts of the second and third carousel articles stay on their way: the second is
        // being read while the list is refreshed
        for (JSONObject later : carousel.subList(1, 3)) {
            // With NO_RESPONSE the server never answers the request for these posts' text.
            // subList(1, 3) covers the second and third carousel articles, so at least three must
            // be seeded.
            start.server.route("GET", "v2/posts/" + later.getString("id"),
                    ex -> new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        }

        VoiceActivity screen = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        View page = screen.getWindow().getDecorView();
        // Waits until the banner pager has attached at least one page, so that the tap lands on a
        // page.
        waitFor(() -> page.findViewById(R.id.vp_banner) != null && ((ViewPager) page.findViewById(R.id.vp_banner)).getChildCount() > 0);
        TextView playing = page.findViewById(R.id.tv_tittle);
        tapOn(page.findViewById(R.id.vp_banner));
        // The banner tap starts carousel reading, and reading reaches the second carousel article,
        // whose text stays unanswered.
        waitFor(() -> carousel.get(1).getString("title").contentEquals(playing.getText()));
        SwipeRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        // The refreshing flag is set and onRefresh is called directly, as a pull gesture would do.
        // The wait for the flag to clear marks the end of the reload.
        refresh.setRefreshing(true);
        screen.onRefresh();
        waitFor(() -> !refresh.isRefreshing());

        // "next" goes on to the third carousel article
        tapOn(page.findViewById(R.id.start));
        // Runs the tasks the tap posted on the main looper before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The third carousel article comes next, so the carousel queue outlived the refresh.
        assertEquals(carousel.get(2).getString("title"), playing.getText().toString());
    }

    @Test
    public void tappingTheCarouselPageShownKeepsItShown() throws Exception {
        readerBound();
        VoiceActivity screen = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        View page = screen.getWindow().getDecorView();
        waitFor(() -> page.findViewById(R.id.vp_banner) != null && ((ViewPager) page.findViewById(R.id.vp_banner)).getChildCount() > 0);
        ViewPager carousel = page.findViewById(R.id.vp_banner);
        // page 1 is the first carousel article (page 0 repeats the last one)
        assertEquals(1, carousel.getCurrentItem());
        tapOn(carousel);
        // The tap leaves the pager on page 1 instead of moving it.
        assertEquals(1, carousel.getCurrentItem());
    }
}
